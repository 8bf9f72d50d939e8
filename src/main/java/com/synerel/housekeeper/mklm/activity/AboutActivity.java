/*
 * A static page whose only data is the phone number passed in by the caller, filled in by
 * initViews.
 */
package com.synerel.housekeeper.mklm.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.synerel.housekeeper.mklm.BaseActivity;
import com.synerel.housekeeper.mklm.R;

/**
 * About the app, with the company's phone from the "companytel" extra.
 */
public class AboutActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        setTitleShow("关于我们");
    }

    /**
     * The text is built by concatenation, so an absent extra shows as the word null after the
     * label.
     */
    @Override
    protected void initViews(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.about_tel)).setText("客服电话：" + getIntent().getStringExtra("companytel"));
    }
}
