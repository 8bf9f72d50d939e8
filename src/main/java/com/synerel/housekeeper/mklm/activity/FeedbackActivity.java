/*
 * Reads the feedback text when the submit button is tapped and refuses it locally when it is empty
 * after trimming. Otherwise it posts the text as content to the feedback address. On success the
 * backend's msg is shown and the screen closes; the super call keeps the header back button
 * working.
 */
package com.synerel.housekeeper.mklm.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.synerel.housekeeper.mklm.BaseActivity;
import com.synerel.housekeeper.mklm.R;
import com.synerel.housekeeper.mklm.utils.ToastUtil;
import com.synerel.housekeeper.mklm.utils.okhttp.HttpUtilNew;
import com.synerel.housekeeper.mklm.utils.okhttp.JsonRequestCallBack;
import com.synerel.housekeeper.mklm.utils.okhttp.RequestParams;
import com.synerel.housekeeper.mklm.utils.okhttp.UrlConfigManager;

import org.json.JSONObject;

/**
 * Sends the user's feedback text; an empty one is refused.
 */
public class FeedbackActivity extends BaseActivity {
    private EditText contentEt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        setTitleShow("意见反馈");
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        contentEt = findViewById(R.id.feedback_et);
        findViewById(R.id.submit_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() != R.id.submit_btn) {
            return;
        }
        // Trimming means text made only of spaces or line breaks is refused like empty text.
        String content = contentEt.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showShort(this, "反馈内容不能为空");
            return;
        }
        RequestParams params = new RequestParams();
        params.addBodyParameter("content", content);
        HttpUtilNew.send(this, UrlConfigManager.getURLData(this, "feedback"), params, new JsonRequestCallBack(this) {
            @Override
            protected void onSuccess(JSONObject answer) {
                // The toast uses this activity as context just before finish closes it.
                ToastUtil.showShort(FeedbackActivity.this, answer.optString("msg"));
                finish();
            }
        });
    }
}
