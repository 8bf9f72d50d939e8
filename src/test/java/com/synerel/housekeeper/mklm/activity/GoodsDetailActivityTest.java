/*
 * Tests GoodsDetailActivity against the test backend: the fields, pictures and HTML detail it
 * shows for goods m1, the intent its buy button starts, and the toast for an unknown id. The first
 * test waits for the name text before reading anything, because the goods arrive over HTTP after
 * setup.
 */
package com.synerel.housekeeper.mklm.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Paint;
import android.webkit.WebView;
import android.widget.TextView;

import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.LoopPagerAdapter;
import com.synerel.housekeeper.mklm.BackendTest;
import com.synerel.housekeeper.mklm.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class GoodsDetailActivityTest extends BackendTest {

    private static String text(GoodsDetailActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheMallGoodsAndItsBuyOpensTheOrderConfirmation() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class).putExtra("goodsid", "m1");
        GoodsDetailActivity activity = Robolectric.buildActivity(GoodsDetailActivity.class, intent).setup().get();
        waitFor(() -> text(activity, R.id.namte_txt).length() > 0);
        assertEquals("物料1", text(activity, R.id.namte_txt));
        assertEquals("￥21.00", text(activity, R.id.price_txt));
        assertEquals("商品原价￥31.00", text(activity, R.id.bprice_txt));
        // The original price is struck through by a paint flag, not by anything in its text.
        assertTrue((((TextView) activity.findViewById(R.id.bprice_txt)).getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        assertEquals("地推物料1", text(activity, R.id.content_txt));
        assertEquals("已售10份", text(activity, R.id.sold_nums_txt));
        RollPagerView pictures = activity.findViewById(R.id.rollpageview_commoditydetail);
        // getRealCount counts the two pictures themselves, not the looping pages the adapter
        // serves.
        assertEquals(2, ((LoopPagerAdapter) pictures.getViewPager().getAdapter()).getRealCount());
        // The picture banner is as tall as the screen is wide.
        assertEquals(pictures.getLayoutParams().height, activity.getResources().getDisplayMetrics().widthPixels);
        // The detail HTML is loaded as data with a base URL, not fetched from a URL.
        assertEquals("<p>物料1的详情</p>", shadowOf((WebView) activity.findViewById(R.id.detail_wv)).getLastLoadDataWithBaseURL().data);

        activity.findViewById(R.id.push_tv).performClick();
        Intent order = shadowOf(activity).getNextStartedActivity();
        assertEquals(ConfirmationOrderActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("m1", order.getStringExtra("goodsid"));
        // The same goodsid and int type 1 that ConfirmationOrderActivityTest passes when it opens
        // that screen.
        assertEquals(1, order.getIntExtra("type", 0));
    }

    @Test
    public void unknownGoodsShowTheMessage() {
        // An id the backend has no goods for. Setup alone starts the request, so the test only
        // waits for its toast.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class).putExtra("goodsid", "none");
        Robolectric.buildActivity(GoodsDetailActivity.class, intent).setup();
        waitForToast("商品不存在");
    }
}
