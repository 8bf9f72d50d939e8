/*
 * Supplies pages for a looping RollPagerView banner, one page per banner entry, each an inflated
 * banner_item1 holding a picture loaded by Glide. The LoopPagerAdapter base is given the pager,
 * and getRealCount tells it how many distinct pages there are.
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
import com.synerel.housekeeper.mklm.bean.HomeOilEntity;

import java.util.List;

public class OilBannerAdapter extends LoopPagerAdapter {
    private List<HomeOilEntity.BannerlistBean> dataSource;
    private Context context;

    public OilBannerAdapter(Context context,List<HomeOilEntity.BannerlistBean> dataSource, RollPagerView viewPager) {
        super(viewPager);
        this.context=context;
        this.dataSource = dataSource;
    }

    @Override
    public int getRealCount() {
        return dataSource.size();
    }

    /**
     * A new view is inflated on every call, with no reuse. position indexes dataSource directly,
     * so it must lie between 0 and getRealCount() - 1.
     */
    @Override
    public View getView(ViewGroup container, int position) {
        View bannerView = LayoutInflater.from(container.getContext()).inflate(
                R.layout.banner_item1, container, false);
        final ImageView imageView = bannerView
                .findViewById(R.id.banner_img);

        // fitCenter scales the picture to fit inside the view while keeping its aspect ratio. No
        // disk cache strategy is set, so Glide's default applies.
        Glide.with(context)
                .load(dataSource.get(position).getPic())
                .asBitmap()
                .fitCenter()
                .dontAnimate()
                .into(imageView);
        return bannerView;
    }
}
