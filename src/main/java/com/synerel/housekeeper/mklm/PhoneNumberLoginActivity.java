/*
 * Validates the two fields, posts them to the login address and reads the answer as JSON with a
 * numeric result code. The backend's msg is shown for every parsed answer. Only result 0 stores
 * the session through HelpInfo.keepSession, posts RefreshDataEvent(8) and returns to MainActivity.
 * BaseActivity's setContentView runs initViews, so the fields exist before any click.
 */
package com.synerel.housekeeper.mklm;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.synerel.housekeeper.mklm.bean.RefreshDataEvent;
import com.synerel.housekeeper.mklm.utils.HelpInfo;
import com.synerel.housekeeper.mklm.utils.ToastUtil;
import com.synerel.housekeeper.mklm.utils.okhttp.HttpUtilNew;
import com.synerel.housekeeper.mklm.utils.okhttp.RequestCallBack;
import com.synerel.housekeeper.mklm.utils.okhttp.RequestParams;
import com.synerel.housekeeper.mklm.utils.okhttp.UrlConfigManager;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Logs in with a phone number and password, keeps the session and returns to MainActivity, whose
 * "me" tab reloads.
 */
public class PhoneNumberLoginActivity extends BaseActivity {
    private EditText phoneEt;
    private EditText pwdEt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        setTitleShow("登录");
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        phoneEt = findViewById(R.id.login_phone);
        pwdEt = findViewById(R.id.login_pwd);
        findViewById(R.id.login_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Lets the header back button finish the screen before the login check below.
        super.onClick(v);
        if (v.getId() != R.id.login_btn) {
            return;
        }
        // Both values are trimmed, so input made only of spaces counts as empty and is refused
        // below.
        final String phone = phoneEt.getText().toString().trim();
        final String pwd = pwdEt.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showShort(this, "手机号不能为空");
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            ToastUtil.showShort(this, "密码不能为空");
            return;
        }
        RequestParams params = new RequestParams();
        params.addBodyParameter("cardno", phone);
        params.addBodyParameter("cardpwd", pwd);
        // The address comes from UrlConfigManager under the key login; the phone is sent as cardno
        // and the password as cardpwd.
        HttpUtilNew.send(this, UrlConfigManager.getURLData(this, "login"), params, new RequestCallBack<String>() {
            @Override
            public void onFailure(Exception exception, String msg) {
                ToastUtil.showShort(PhoneNumberLoginActivity.this, "网络异常，请稍后尝试");
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    ToastUtil.showShort(PhoneNumberLoginActivity.this, object.optString("msg"));
                    // optInt yields 0 when result is absent or not numeric, so such an answer is
                    // also taken as a success.
                    if (object.optInt("result") == 0) {
                        HelpInfo.keepSession(PhoneNumberLoginActivity.this, object, phone, pwd);
                        // The "me" tab reloads with the new session.
                        EventBus.getDefault().post(new RefreshDataEvent(8));
                        Intent intent = new Intent(PhoneNumberLoginActivity.this, MainActivity.class);
                        // CLEAR_TOP finishes the screens above an existing MainActivity, and
                        // SINGLE_TOP hands it this intent through onNewIntent instead of
                        // recreating it. With no type extra, MainActivity stays on its current
                        // tab.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intent);
                        finish();
                    }
                } catch (JSONException e) {
                    ToastUtil.showShort(PhoneNumberLoginActivity.this, "网络异常，请稍后尝试");
                }
            }
        });
    }
}
