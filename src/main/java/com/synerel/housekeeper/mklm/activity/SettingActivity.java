/*
 * Fills the avatar and nickname from the launching intent in initViews; nothing is sent or saved
 * here.
 */
package com.synerel.housekeeper.mklm.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.synerel.housekeeper.mklm.BaseActivity;
import com.synerel.housekeeper.mklm.R;

/**
 * The user's settings: the avatar ("head" extra, or the default one) and the nickname.
 */
public class SettingActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        setTitleShow("设置");
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        ImageView head = findViewById(R.id.setting_head);
        String url = getIntent().getStringExtra("head");
        // A null or empty address shows the built-in icon_head1 without a Glide request.
        if (TextUtils.isEmpty(url)) {
            head.setImageResource(R.mipmap.icon_head1);
        } else {
            // The same icon stands in while the image loads.
            Glide.with(this).load(url).placeholder(R.mipmap.icon_head1).into(head);
        }
        ((TextView) findViewById(R.id.setting_nickname)).setText(getIntent().getStringExtra("nickname"));
    }
}
