/*
 * Feeds a RollPagerView's looping pager. The real count is the size of the given list, and each
 * page inflates banner_item1 and loads the picture at that position into banner_img with Glide,
 * center-cropped.
 */
package com.synerel.housekeeper.mklm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.LoopPagerAdapter;
import com.synerel.housekeeper.mklm.R;

import java.util.List;

/**
 * The looping carousel of a goods item's pictures, from the list it was given; notify it after
 * the list changes.
 */
public class GoodsDetailBannerAdapter extends LoopPagerAdapter {
    /**
     * The caller's list is kept by reference, not copied, so the caller's later edits take effect
     * after notifyDataSetChanged; GoodsDetailAdapter relies on this.
     */
    private final List<String> pictures;
    private final Context context;

    public GoodsDetailBannerAdapter(RollPagerView viewPager, List<String> pictures, Context context) {
        super(viewPager);
        this.pictures = pictures;
        this.context = context;
    }

    @Override
    public int getRealCount() {
        return pictures.size();
    }

    @Override
    public View getView(ViewGroup container, int position) {
        // Inflated with the container as parent but not attached (false), so the pager adds the
        // page itself.
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.banner_item1, container, false);
        // Glide is tied to the context given at construction, not to the container's context.
        Glide.with(context).load(pictures.get(position)).centerCrop().into((ImageView) view.findViewById(R.id.banner_img));
        return view;
    }
}
