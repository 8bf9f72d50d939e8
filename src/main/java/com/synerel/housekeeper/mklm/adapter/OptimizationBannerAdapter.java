/*
 * Supplies pages for a looping RollPagerView banner built from banner entries. Each page inflates
 * optimization_banner_item, sets the picture's height from the width HelpClass.getPhoneWidth
 * returns, and loads the picture with Glide. getRealCount gives the LoopPagerAdapter base the
 * number of distinct pages.
 */
package com.synerel.housekeeper.mklm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.LoopPagerAdapter;
import com.synerel.housekeeper.mklm.R;
import com.synerel.housekeeper.mklm.bean.OptimizationEntity;
import com.synerel.housekeeper.mklm.utils.HelpClass;

import java.util.List;

public class OptimizationBannerAdapter extends LoopPagerAdapter {
    private List<OptimizationEntity.BannerBean> dataSource;
    private Context context;

    public OptimizationBannerAdapter(Context context, List<OptimizationEntity.BannerBean> dataSource, RollPagerView viewPager) {
        super(viewPager);
        this.context=context;
        this.dataSource = dataSource;
    }

    @Override
    public int getRealCount() {
        return dataSource.size();
    }

    @Override
    public View getView(ViewGroup container, int position) {
        View bannerView = LayoutInflater.from(container.getContext()).inflate(
                R.layout.optimization_banner_item, container, false);
        final ImageView imageView = bannerView
                .findViewById(R.id.banner_img);
        // The height is 37.8% of the width, cut down by the int cast: 1080 gives 408.24, so 408
        // px. The width is left as the layout defines it. The cast needs banner_img's parent to be
        // a LinearLayout.
        int phoneWidth = HelpClass.getPhoneWidth(context);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
        layoutParams.height = (int) (phoneWidth * 0.378);
        imageView.setLayoutParams(layoutParams);

        // position indexes dataSource directly, so it must be below getRealCount(). SOURCE keeps
        // only the original download in the disk cache.
        Glide.with(context)
                .load(dataSource.get(position).getPic())
                .asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .dontAnimate()
                .into(imageView);
        return bannerView;
    }
}
