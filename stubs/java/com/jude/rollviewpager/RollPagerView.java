/*
 * Stand-in for RollPagerView of the RollViewPager library (com.jude.rollviewpager), which no
 * registry here serves: a ViewPager that turns its pages by itself every play delay, with the
 * given page-turn duration, and an optional row of dots that follows the page.
 */
package com.jude.rollviewpager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import com.jude.rollviewpager.adapter.LoopPagerAdapter;
import com.jude.rollviewpager.hintview.ColorPointHintView;

import java.lang.reflect.Field;

/**
 * Turns pages by reposting one Runnable on this view every play delay, and shows only
 * ColorPointHintView dots as its hint, which this stub takes in place of the library's general
 * hint view type.
 */
public class RollPagerView extends RelativeLayout {
    private final ViewPager viewPager;
    private ColorPointHintView hintView;
    private int delay;
    private int duration = 250;

    private final Runnable turnPage = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = viewPager.getAdapter();
            if (adapter != null && adapter.getCount() > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % adapter.getCount(), true);
            }
            schedule();
        }
    };

    public RollPagerView(Context context) {
        this(context, null);
    }

    /**
     * This stub passes attrs only to RelativeLayout, so unlike the library it reads no play-delay
     * or hint settings from XML: autoplay stays off until setPlayDelay is called, and no dots show
     * until setHintView is given some.
     */
    public RollPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        viewPager.setId(android.R.id.list);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showHint();
            }
        });
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    /** Milliseconds between two automatic page turns; 0 or less stops them. */
    public void setPlayDelay(int delay) {
        this.delay = delay;
        schedule();
    }

    public void setAnimationDurtion(final int duration) {
        this.duration = duration;
        try {
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            field.set(viewPager, new Scroller(getContext(), new DecelerateInterpolator()) {
                @Override
                public void startScroll(int startX, int startY, int dx, int dy, int ignored) {
                    super.startScroll(startX, startY, dx, dy, RollPagerView.this.duration);
                }
            });
        } catch (ReflectiveOperationException e) {
            // The pager keeps its own duration.
        }
    }

    /** Shows the given dots under the pages, or none for null. */
    public void setHintView(ColorPointHintView hintView) {
        if (this.hintView != null) {
            removeView(this.hintView);
        }
        this.hintView = hintView;
        if (hintView != null) {
            LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            lp.addRule(ALIGN_PARENT_BOTTOM);
            hintView.setGravity(Gravity.CENTER);
            addView(hintView, lp);
            showHint();
        }
    }

    public void setAdapter(PagerAdapter adapter) {
        viewPager.setAdapter(adapter);
        dataSetChanged();
    }

    /** Called when the adapter's pages change: starts again on the first real page. */
    public void dataSetChanged() {
        PagerAdapter adapter = viewPager.getAdapter();
        if (adapter instanceof LoopPagerAdapter) {
            viewPager.setCurrentItem(((LoopPagerAdapter) adapter).getStartPosition(), false);
        }
        showHint();
        schedule();
    }

    private void showHint() {
        PagerAdapter adapter = viewPager.getAdapter();
        if (hintView == null || adapter == null) {
            return;
        }
        int count = adapter instanceof LoopPagerAdapter ? ((LoopPagerAdapter) adapter).getRealCount() : adapter.getCount();
        hintView.setCurrent(count, count == 0 ? 0 : viewPager.getCurrentItem() % count);
    }

    private void schedule() {
        removeCallbacks(turnPage);
        if (delay > 0) {
            postDelayed(turnPage, delay);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(turnPage);
    }
}
