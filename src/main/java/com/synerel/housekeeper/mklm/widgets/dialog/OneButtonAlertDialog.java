/*
 * An AlertDialog used with only its positive button, whose text setContent keeps for later.
 */
package com.synerel.housekeeper.mklm.widgets.dialog;

import android.content.Context;
import android.view.View;

/**
 * A notice with a title, a message and one button.
 */
public class OneButtonAlertDialog extends AlertDialog {
    private String buttonText;

    public OneButtonAlertDialog(Context context) {
        super(context);
    }

    /**
     * Returns this subclass, so a chain that starts at builder() can reach its own methods.
     */
    @Override
    public OneButtonAlertDialog builder() {
        super.builder();
        return this;
    }

    public void setContent(String title, String msg, String buttonText) {
        setTitle(title);
        setMsg(msg);
        this.buttonText = buttonText;
    }

    /**
     * Reads the text kept by setContent, so setContent has to be called first.
     */
    public void setPositiveButton(View.OnClickListener listener) {
        setPositiveButton(buttonText, listener);
    }
}
