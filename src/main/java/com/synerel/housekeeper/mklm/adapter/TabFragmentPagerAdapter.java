/*
 * Serves a fixed list of fragments to a ViewPager in list order, and keeps their pages attached
 * once they have been created.
 */
package com.synerel.housekeeper.mklm.adapter;

import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.synerel.housekeeper.mklm.BaseFragment;

import java.util.List;

public class TabFragmentPagerAdapter extends FragmentPagerAdapter {
    private List<BaseFragment> mlist;

    public TabFragmentPagerAdapter(FragmentManager fm, List<BaseFragment> list) {
        super(fm);
        // The list reference itself is kept, so getCount follows its current size.
        this.mlist = list;
    }

    @Override
    public BaseFragment getItem(int position) {
        return mlist.get(position);
    }

    @Override
    public int getCount() {
        return mlist.size();
    }

    /**
     * Leaving this empty skips FragmentPagerAdapter's default work of detaching a fragment when
     * its page moves out of range, so pages that were created keep their views.
     */
    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // 不销毁页面
    }
}
