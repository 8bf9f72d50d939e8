/*
 * Fills the balance and explanation from the launching intent in initViews. On submit it sends the
 * trimmed amount to the withdraw address. The only local check is emptiness; number format and
 * limits are left to the backend, whose msg is shown on success before the screen closes.
 */
package com.synerel.housekeeper.mklm.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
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
 * Withdraws gold: shows the "gold" and "withdrawExplain" extras and sends the amount; the backend
 * checks it against the balance. A withdrawal changes the "me" tab, which MessageEvent(5) reloads.
 */
public class AgentWithdrawalActivity extends BaseActivity {
    private EditText moneyEt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdrawal);
        setTitleShow("金币提现");
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.gold_txt)).setText("可提现金币：" + getIntent().getStringExtra("gold"));
        ((TextView) findViewById(R.id.explain_txt)).setText(getIntent().getStringExtra("withdrawExplain"));
        moneyEt = findViewById(R.id.money_et);
        findViewById(R.id.submit_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Keeps the header back button working before the submit check.
        super.onClick(v);
        if (v.getId() != R.id.submit_btn) {
            return;
        }
        // The amount is sent as typed after trimming; for example "50 " goes as "50".
        String money = moneyEt.getText().toString().trim();
        if (TextUtils.isEmpty(money)) {
            ToastUtil.showShort(this, "提现金额不能为空");
            return;
        }
        RequestParams params = new RequestParams();
        params.addBodyParameter("money", money);
        HttpUtilNew.send(this, UrlConfigManager.getURLData(this, "withdraw"), params, new JsonRequestCallBack(this) {
            @Override
            protected void onSuccess(JSONObject answer) {
                // The event goes out first. The toast then uses this activity as context before
                // finish closes it.
                EventBus.getDefault().post(new MessageEvent(5));
                ToastUtil.showShort(AgentWithdrawalActivity.this, answer.optString("msg"));
                finish();
            }
        });
    }
}
