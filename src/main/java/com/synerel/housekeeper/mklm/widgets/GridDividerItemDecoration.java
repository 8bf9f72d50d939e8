/*
 * Works out each item's offsets in a RecyclerView grid from its adapter position: the column is
 * the position modulo the span count, and the last row is found from the adapter's item count.
 * Builder resolves the colour and dimension resources once, when build() is called, into the pixel
 * spans and flags the decoration keeps, and the colour goes to the base class.
 */
package com.synerel.housekeeper.mklm.widgets;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Lines in a colour between the rows (horizontal span) and the columns (vertical span) of a list
 * or grid, each span a dimension resource; Builder says whether a line follows the last row and
 * whether lines stand left of the first and right of the last column.
 */
public class GridDividerItemDecoration extends GridDividerItemDecoration1 {
    private final int horizontalSpan;
    private final int verticalSpan;
    private final boolean showLastLine;
    private final boolean showFirstVerticalLine;
    private final boolean showLastVerticalLine;

    private GridDividerItemDecoration(Builder builder) {
        // The colour resource is resolved here and handed to the base class together with 0; the
        // Builder's default colour is transparent.
        super(0, builder.context.getResources().getColor(builder.colorRes));
        this.horizontalSpan = pixels(builder.context, builder.horizontalSpanRes);
        this.verticalSpan = pixels(builder.context, builder.verticalSpanRes);
        this.showLastLine = builder.showLastLine;
        this.showFirstVerticalLine = builder.showFirstVerticalLine;
        this.showLastVerticalLine = builder.showLastVerticalLine;
    }

    private static int pixels(Context context, int dimenRes) {
        // A span that was never set stays resource id 0 and becomes 0 pixels instead of a failed
        // lookup.
        return dimenRes == 0 ? 0 : context.getResources().getDimensionPixelSize(dimenRes);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int spanCount = spanCount(parent);
        int position = parent.getChildAdapterPosition(view);
        // A view being removed reports NO_POSITION (-1) and gets no offsets.
        if (position < 0) {
            return;
        }
        int column = position % spanCount;
        // Integer division rounds down to the first position of the last row: 10 items in 3
        // columns give (9 / 3) * 3 = 9, so only position 9 is in the last row.
        int lastRowStart = (state.getItemCount() - 1) / spanCount * spanCount;
        outRect.bottom = position >= lastRowStart && !showLastLine ? 0 : horizontalSpan;
        // Inner columns get half a span on each side, so two neighbours add up to one full span: a
        // 10 px span gives 5 + 5, while an odd 11 px span gives 5 + 5 = 10.
        outRect.left = column == 0 ? (showFirstVerticalLine ? verticalSpan : 0) : verticalSpan / 2;
        outRect.right = column == spanCount - 1 ? (showLastVerticalLine ? verticalSpan : 0) : verticalSpan / 2;
    }

    public static class Builder {
        private final Context context;
        private int colorRes = android.R.color.transparent;
        private int horizontalSpanRes;
        private int verticalSpanRes;
        private boolean showLastLine = true;
        private boolean showFirstVerticalLine = true;
        private boolean showLastVerticalLine = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setColorResource(int colorRes) {
            this.colorRes = colorRes;
            return this;
        }

        public Builder setHorizontalSpan(int dimenRes) {
            this.horizontalSpanRes = dimenRes;
            return this;
        }

        public Builder setVerticalSpan(int dimenRes) {
            this.verticalSpanRes = dimenRes;
            return this;
        }

        public Builder setShowLastLine(boolean show) {
            this.showLastLine = show;
            return this;
        }

        public Builder setShowFirstVerticalLine(boolean show) {
            this.showFirstVerticalLine = show;
            return this;
        }

        public Builder setShowLastVerticalLine(boolean show) {
            this.showLastVerticalLine = show;
            return this;
        }

        public GridDividerItemDecoration build() {
            return new GridDividerItemDecoration(this);
        }
    }
}
