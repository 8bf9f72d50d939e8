/*
 * Stateless static helpers for screen width, dp-to-pixel rounding, turning a JSONObject into a
 * string map, copying text to the clipboard and closing the soft keyboard; each works only on the
 * Context or Activity it is given.
 */
package com.synerel.housekeeper.mklm.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

/**
 * Small helpers the screens share.
 */
public class HelpClass {
    public static int getPhoneWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel instead of truncating: 3 dp at
        // density 1.5 is 4.5, plus 0.5 is 5.0, so 5 px rather than 4.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Each key of the object with its value as text; a nested object or array as its JSON. */
    public static HashMap<String, String> getMap(JSONObject object) {
        HashMap<String, String> map = new HashMap<>();
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // Keys are unique within a JSONObject, so no entry overwrites another.
            map.put(key, object.optString(key));
        }
        return map;
    }

    public static void CopyContext(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText("MsgLabel", text));
    }

    public static void hideSoftKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        // With no focused view there is no window token to pass, so nothing is hidden.
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }
}
