/*
 * Fills the banner carousel's picture list from a map keyed by index strings, then refreshes the
 * carousel. The list is the same object the superclass reads for its count and pages, so changes
 * made here show up there.
 */
package com.synerel.housekeeper.mklm.adapter;

import android.content.Context;

import com.jude.rollviewpager.RollPagerView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The looping carousel of a goods item's pictures held by their index ("0", "1", ...).
 */
public class GoodsDetailAdapter extends GoodsDetailBannerAdapter {
    private final ArrayList<String> pictures;

    public GoodsDetailAdapter(RollPagerView viewPager) {
        this(viewPager, new ArrayList<String>());
    }

    private GoodsDetailAdapter(RollPagerView viewPager, ArrayList<String> pictures) {
        // The same list goes to the superclass and is kept here, so setData's clear-and-refill is
        // what the superclass shows.
        super(viewPager, pictures, viewPager.getContext());
        this.pictures = pictures;
    }

    public void setData(HashMap<String, String> picinfo, Context context) {
        pictures.clear();
        // Reads the keys "0", "1", and so on, stopping at the first missing one. For example, keys
        // "0", "1" and "3" give two pictures, and an empty map gives none.
        for (int i = 0; picinfo.containsKey(i + ""); i++) {
            pictures.add(picinfo.get(i + ""));
        }
        notifyDataSetChanged();
    }
}
