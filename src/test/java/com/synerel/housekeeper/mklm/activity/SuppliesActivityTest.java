/*
 * Robolectric test of the supplies screen against the backend. It waits for the hot block and the
 * full list to load and checks their rows. The hot row, a section's header and a tile of the
 * section's nested grid must each open the goods detail with their own id, and a pull to refresh
 * must leave both lists at the same size.
 */
package com.synerel.housekeeper.mklm.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.synerel.housekeeper.mklm.BackendTest;
import com.synerel.housekeeper.mklm.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SuppliesActivityTest extends BackendTest {

    /**
     * Clicks the view and expects the next activity the screen started to be the goods detail,
     * carrying the id in the goodsid extra.
     */
    private static void assertOpensGoods(SuppliesActivity activity, View view, String goodsid) {
        view.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(goodsid, detail.getStringExtra("goodsid"));
    }

    @Test
    public void showsTheHotBlockAndTheFullListWhoseGoodsOpenTheirDetail() throws Exception {
        SuppliesActivity activity = Robolectric.buildActivity(SuppliesActivity.class).setup().get();
        RecyclerView hot = activity.findViewById(R.id.hot_rv);
        RecyclerView all = activity.findViewById(R.id.supplies_rv);
        waitFor(() -> hot.getAdapter().getItemCount() == 2 && all.getAdapter().getItemCount() == 2);
        assertEquals("热门物料", ((TextView) activity.findViewById(R.id.name_txt)).getText().toString());
        View hotRow = row(hot, 0);
        assertEquals("¥ 21.00元", ((TextView) hotRow.findViewById(R.id.goods_price_txt)).getText().toString());
        View block = row(all, 0);
        assertEquals("物料3", ((TextView) block.findViewById(R.id.goods_name_txt)).getText().toString());
        RecyclerView grid = block.findViewById(R.id.item_rv);
        assertEquals(3, grid.getAdapter().getItemCount());

        assertOpensGoods(activity, hotRow, "m1");
        assertOpensGoods(activity, block.findViewById(R.id.shop_rl), "m3");
        assertOpensGoods(activity, row(grid, 1), "m5");

        // A refresh replaces rather than appends: after it ends, both lists still hold 2 items.
        pullToRefresh(activity.findViewById(R.id.refresh_layout));
        waitFor(() -> !((SwipeRefreshLayout) activity.findViewById(R.id.refresh_layout)).isRefreshing());
        assertEquals(2, hot.getAdapter().getItemCount());
        assertEquals(2, all.getAdapter().getItemCount());
    }
}
