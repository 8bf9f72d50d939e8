package com.synerel.housekeeper.mklm.widgets;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.synerel.housekeeper.mklm.R;

/**
 * The WeChat share choices: as text (type 2 only), as a link, and to the moments. Each tap goes
 * to the given listener; while the popup is up the screen behind it is dimmed.
 */
public class RewritePopwindow extends PopupWindow {
    private final Activity context;

    public RewritePopwindow(final Activity context, View.OnClickListener itemsOnClick, int type) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.pop_rewrite, null);
        View text = view.findViewById(R.id.li_wechat_writtenwords);
        text.setVisibility(type == 2 ? View.VISIBLE : View.GONE);
        text.setOnClickListener(itemsOnClick);
        view.findViewById(R.id.li_wechat_link).setOnClickListener(itemsOnClick);
        view.findViewById(R.id.li_wechatmoments).setOnClickListener(itemsOnClick);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0));
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(context, 1f);
            }
        });
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        backgroundAlpha(context, 0.5f);
        super.showAtLocation(parent, gravity, x, y);
    }

    /** Dims (below 1) or restores (1) the activity's window. */
    public void backgroundAlpha(Activity context, float alpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = alpha;
        context.getWindow().setAttributes(lp);
    }
}
