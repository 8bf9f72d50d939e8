/*
 * Sends an empty sign request on each tap of the submit button and shows the point total and msg
 * from the answer. The screen stays open after success, so further taps send further requests, and
 * the display shows whatever each answer holds.
 */
package com.synerel.housekeeper.mklm.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.synerel.housekeeper.mklm.BaseActivity;
import com.synerel.housekeeper.mklm.R;
import com.synerel.housekeeper.mklm.bean.MessageEvent;
import com.synerel.housekeeper.mklm.utils.ToastUtil;
import com.synerel.housekeeper.mklm.utils.okhttp.HttpUtilNew;
import com.synerel.housekeeper.mklm.utils.okhttp.JsonRequestCallBack;
import com.synerel.housekeeper.mklm.utils.okhttp.RequestParams;
import com.synerel.housekeeper.mklm.utils.okhttp.UrlConfigManager;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * The daily sign-in; the backend counts it once a day. Signing in changes the points on the "me"
 * tab, which MessageEvent(5) reloads.
 */
public class MakePointActivity extends BaseActivity {
    private TextView pointTxt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_make_point);
        setTitleShow("每日签到");
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        pointTxt = findViewById(R.id.point_txt);
        findViewById(R.id.submit_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() != R.id.submit_btn) {
            return;
        }
        HttpUtilNew.send(this, UrlConfigManager.getURLData(this, "sign"), new RequestParams(), new JsonRequestCallBack(this) {
            @Override
            protected void onSuccess(JSONObject answer) {
                // optString gives an empty string when point is missing, so the label then ends
                // right after the colon.
                pointTxt.setText("积分：" + answer.optString("point"));
                ToastUtil.showShort(MakePointActivity.this, answer.optString("msg"));
                // Posted after the display is updated; the screen itself is not closed.
                EventBus.getDefault().post(new MessageEvent(5));
            }
        });
    }
}
