/*
 * Shows two fragment pages in a ViewPager driven by two tab labels. Tab clicks move the pager, and
 * the pager's page listener marks the matching label, so the labels also follow swipes. Index 0 is
 * PrivilegeLifeFragment and index 1 is MeFragment1 in both the tabs array and the fragments list,
 * so the two must keep the same order. The back receiver lives from onCreate to onDestroy.
 */
package com.synerel.housekeeper.mklm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.synerel.housekeeper.mklm.adapter.TabFragmentPagerAdapter;
import com.synerel.housekeeper.mklm.fragment.MeFragment1;
import com.synerel.housekeeper.mklm.fragment.PrivilegeLifeFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The launcher: the privilege-life tab and the "me" tab. Opened again with the "type" extra "3"
 * it shows the "me" tab; the MAINACTIVITYBACKAPPTHENSETVIEW broadcast, sent on logging out,
 * brings back the first tab.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    private ViewPager viewPager;
    private TextView[] tabs;

    private final BroadcastReceiver backReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            viewPager.setCurrentItem(0);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        viewPager = findViewById(R.id.main_vp);
        tabs = new TextView[]{findViewById(R.id.tab_privilege), findViewById(R.id.tab_me)};
        List<BaseFragment> fragments = new ArrayList<>();
        fragments.add(new PrivilegeLifeFragment());
        fragments.add(new MeFragment1());
        viewPager.setAdapter(new TabFragmentPagerAdapter(getSupportFragmentManager(), fragments));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showSelectedTab(position);
            }
        });
        for (TextView tab : tabs) {
            tab.setOnClickListener(this);
        }
        // The listener fires only on a change of page, so the label for the initial page 0 is
        // marked by hand.
        showSelectedTab(0);
        // Runs after the adapter is set, so moving to page 1 has a page to select and fires the
        // listener.
        showTab(getIntent());
        LocalBroadcastManager.getInstance(this).registerReceiver(backReceiver,
                new IntentFilter("MAINACTIVITYBACKAPPTHENSETVIEW"));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent keeps getIntent in step with the latest launch.
        setIntent(intent);
        showTab(intent);
    }

    private void showTab(Intent intent) {
        // Only the exact string "3" switches pages. A missing or different value leaves the
        // current page, so a plain relaunch keeps whichever tab was showing.
        if ("3".equals(intent.getStringExtra("type"))) {
            viewPager.setCurrentItem(1);
        }
    }

    private void showSelectedTab(int position) {
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i == position);
        }
    }

    @Override
    public void onClick(View v) {
        // Any id other than tab_me, which here is tab_privilege, selects page 0.
        viewPager.setCurrentItem(v.getId() == R.id.tab_me ? 1 : 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(backReceiver);
    }
}
