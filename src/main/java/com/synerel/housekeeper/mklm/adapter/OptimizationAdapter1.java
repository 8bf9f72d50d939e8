/*
 * Feeds a ViewPager with category fragments. The page count and tab titles come from the category
 * list, and the page content comes from a parallel fragment list. setListTitle swaps the title
 * list and asks the pager to refresh.
 */
package com.synerel.housekeeper.mklm.adapter;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.synerel.housekeeper.mklm.bean.OptimizationEntity;

import java.util.List;

public class OptimizationAdapter1 extends FragmentStatePagerAdapter {
    private List<Fragment> listFragment;
    private List<OptimizationEntity.GoodscateBean> listTitle;


    public OptimizationAdapter1(FragmentManager fm, List<Fragment> listFragment, List<OptimizationEntity.GoodscateBean> listTitle) {
        super(fm);
        this.listFragment = listFragment;
        this.listTitle = listTitle;
    }

    @Override
    public Fragment getItem(int position) {
        // Uses the same position as listTitle, so listFragment must hold at least as many
        // fragments as there are titles, or this throws IndexOutOfBoundsException.
        return listFragment.get(position);
    }


    @Override
    public int getCount() {
        return listTitle.size();
    }

    /**
     * The body is empty and the superclass is not called, so fragments leaving the retained range
     * are not removed and their state is not saved by the pager.
     */
    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return listTitle.get(position).getName();
    }

    /**
     * Only the titles change here and the fragment list stays as it was, so it must already cover
     * the new count.
     */
    public void setListTitle(List<OptimizationEntity.GoodscateBean> listTitle){
        this.listTitle=listTitle;
        notifyDataSetChanged();
    }

}
