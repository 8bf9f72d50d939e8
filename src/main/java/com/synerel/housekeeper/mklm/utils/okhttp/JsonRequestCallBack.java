package com.synerel.housekeeper.mklm.utils.okhttp;

import android.content.Context;

import com.synerel.housekeeper.mklm.utils.HelpInfo;
import com.synerel.housekeeper.mklm.utils.PreferencesUtils;
import com.synerel.housekeeper.mklm.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The answer handling the app's screens share: result 0 goes to onSuccess, 97 (no valid session)
 * logs in again with the stored card, any other result shows its msg, and a failure shows the
 * network message.
 */
public abstract class JsonRequestCallBack implements RequestCallBack<String> {
    private final Context context;

    public JsonRequestCallBack(Context context) {
        this.context = context;
    }

    protected abstract void onSuccess(JSONObject answer) throws JSONException;

    @Override
    public void onFailure(Exception exception, String msg) {
        ToastUtil.showShort(context, "网络异常，请稍后尝试");
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject answer = new JSONObject(response);
            int result = answer.optInt("result");
            if (result == 0) {
                onSuccess(answer);
            } else if (result == 97) {
                HelpInfo.tosumbitData(context, 2, PreferencesUtils.getString(context, "cardno", ""),
                        PreferencesUtils.getString(context, "cardpwd", ""));
            } else {
                ToastUtil.showShort(context, answer.optString("msg"));
            }
        } catch (JSONException e) {
            ToastUtil.showShort(context, "网络异常，请稍后尝试");
        }
    }
}
