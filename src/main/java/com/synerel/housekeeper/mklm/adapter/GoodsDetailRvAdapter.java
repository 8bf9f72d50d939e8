package com.synerel.housekeeper.mklm.adapter;

import android.content.Context;

import java.util.List;

/**
 * A goods item's detail pictures, one a row: the same rows as MetarialDetailAdapter.
 */
public class GoodsDetailRvAdapter extends MetarialDetailAdapter {
    public GoodsDetailRvAdapter(Context context, List<String> data) {
        super(context, data);
    }
}
