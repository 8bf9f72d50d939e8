/*
 * Wraps a Dialog built from the dialog_alert layout behind chained setters. builder() inflates the
 * layout, keeps its title, message and two button views and creates the dialog, so it has to run
 * before any setter or show(), which all use those fields. Each setter returns the same object.
 * The button setters wrap the caller's listener so that the listener runs first and the dialog is
 * dismissed after it.
 */
package com.synerel.housekeeper.mklm.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.synerel.housekeeper.mklm.R;

/**
 * A question with a title, a message and two buttons; either button runs its listener and closes
 * the dialog. Build it with builder() and chain the setters.
 */
public class AlertDialog {
    private final Context context;
    private Dialog dialog;
    private TextView txtTitle;
    private TextView txtMsg;
    private TextView btnPos;
    private TextView btnNeg;

    public AlertDialog(Context context) {
        this.context = context;
    }

    public AlertDialog builder() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_alert, null);
        txtTitle = view.findViewById(R.id.txt_title);
        txtMsg = view.findViewById(R.id.txt_msg);
        btnPos = view.findViewById(R.id.btn_pos);
        btnNeg = view.findViewById(R.id.btn_neg);
        dialog = new Dialog(context, R.style.DialogStyleCenter);
        dialog.setContentView(view);
        return this;
    }

    public AlertDialog setTitle(String title) {
        txtTitle.setText(title);
        return this;
    }

    public AlertDialog setTitleVisable(boolean visible) {
        txtTitle.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public AlertDialog setMsg(String msg) {
        txtMsg.setText(msg);
        // A null or empty message hides the message view, and any other text shows it again.
        txtMsg.setVisibility(msg == null || msg.isEmpty() ? View.GONE : View.VISIBLE);
        return this;
    }

    public AlertDialog setPositiveButton(String text, View.OnClickListener listener) {
        bind(btnPos, text, listener);
        return this;
    }

    public AlertDialog setNegativeButton(String text, View.OnClickListener listener) {
        bind(btnNeg, text, listener);
        return this;
    }

    private void bind(TextView button, String text, final View.OnClickListener listener) {
        button.setText(text);
        // Setting a button is what makes it visible; a button that is never set keeps whatever
        // visibility the layout gives it.
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
                dialog.dismiss();
            }
        });
    }

    public void show() {
        dialog.show();
    }
}
