/*
 * Builds five order pages: four from OrderBaseFragment, each with a status string, and one
 * RateOrderFragment. It binds them to a TabLayout through TabAdapter and opens on the tab passed
 * to actionStart.
 */
package com.synerel.housekeeper.mklm.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.synerel.housekeeper.mklm.BaseActivity;
import com.synerel.housekeeper.mklm.R;
import com.synerel.housekeeper.mklm.adapter.TabAdapter;
import com.synerel.housekeeper.mklm.fragment.OrderBaseFragment;
import com.synerel.housekeeper.mklm.fragment.RateOrderFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The user's orders in five tabs: 0 all, 1 to pay, 2 to ship, 3 to receive, 4 to rate.
 */
public class OrderListActivity extends BaseActivity {

    /**
     * tab is the page index used by initViews; ConfirmationOrderActivity passes 1.
     */
    public static void actionStart(Context context, int tab) {
        Intent intent = new Intent(context, OrderListActivity.class);
        intent.putExtra("tab", tab);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_list);
        setTitleShow("我的订单");
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        TabLayout tabLayout = findViewById(R.id.order_tab);
        ViewPager viewPager = findViewById(R.id.order_vp);
        // Each tab's order status; the rate tab's is RateOrderFragment's own.
        List<Fragment> fragments = new ArrayList<>();
        for (String status : new String[]{"", "0", "1", "2"}) {
            fragments.add(OrderBaseFragment.newInstance(status));
        }
        fragments.add(new RateOrderFragment());
        // A limit of five keeps every page alive, so switching tabs does not destroy a page's
        // view.
        viewPager.setOffscreenPageLimit(fragments.size());
        // The titles must stay in the same order as the fragments list.
        viewPager.setAdapter(new TabAdapter(getSupportFragmentManager(), fragments,
                Arrays.asList("全部", "待付款", "待发货", "待收货", "待评价")));
        tabLayout.setupWithViewPager(viewPager);
        // ViewPager clamps the index to the pages it has, so an out-of-range tab lands on the
        // first or last page. This runs after setupWithViewPager so that the tab strip follows.
        viewPager.setCurrentItem(getIntent().getIntExtra("tab", 0));
    }
}
