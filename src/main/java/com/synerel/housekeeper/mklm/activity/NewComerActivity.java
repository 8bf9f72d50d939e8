/*
 * Shows one tab, titled for the beginner tutorial, whose page is a SkillFragment held in a
 * ViewPager through TabAdapter.
 */
package com.synerel.housekeeper.mklm.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.synerel.housekeeper.mklm.BaseActivity;
import com.synerel.housekeeper.mklm.R;
import com.synerel.housekeeper.mklm.adapter.TabAdapter;
import com.synerel.housekeeper.mklm.fragment.SkillFragment;

import java.util.ArrayList;
import java.util.List;

public class NewComerActivity extends BaseActivity {
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private TabAdapter tabAdapter;
    private List<String> listTitle;
    private List<Fragment> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_comer);
        setTitleShow("新手学院");
    }

    @Override
    protected void initVariables() {
        super.initVariables();
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        tabLayout = findViewById(R.id.comer_tab);
        viewPager = findViewById(R.id.comer_vp);
        initData();
    }

    /**
     * list and listTitle are paired by index, so each fragment added needs a title added at the
     * same position.
     */
    private void initData() {
        list = new ArrayList<>();
        listTitle = new ArrayList<>();
        listTitle.add("新手教程");
        list.add(new SkillFragment());
        // The tabs take their titles from TabAdapter, which gets listTitle at the matching
        // positions.
        tabLayout.setupWithViewPager(viewPager);
        tabAdapter = new TabAdapter(getSupportFragmentManager(),list,listTitle);
        viewPager.setAdapter(tabAdapter);
    }
}
