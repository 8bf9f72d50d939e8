/*
 * Drives MainActivity through Robolectric against the reset test backend. The tests cover tab
 * switching and the intents that pick a tab, paging and reloading of the privilege list, what a
 * tapped row opens, and what a failed first load leaves on screen. Lists are read through row()
 * and waitFor, which run the main looper until the data loaded over HTTP has been bound.
 */
package com.synerel.housekeeper.mklm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.synerel.housekeeper.mklm.activity.GoodsDetailActivity;
import com.synerel.housekeeper.mklm.activity.HtmlActivity_RightShow;
import com.synerel.housekeeper.mklm.bean.RefreshEvent;
import com.synerel.housekeeper.mklm.utils.PreferencesUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class MainActivityTest extends BackendTest {

    /**
     * 21 items are the first page of twenty rows plus the load-more footer, which
     * failLoadMoreThenRetry takes to be the last item.
     */
    private static RecyclerView loadedList(MainActivity activity) {
        RecyclerView list = activity.findViewById(R.id.assign_record_rv);
        waitFor(() -> list.getAdapter().getItemCount() == 21);
        return list;
    }

    @Test
    public void theTabsSwitchAndTheMeTabShowsForTypeThreeUntilTheLogoutBroadcast() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        ViewPager pager = activity.findViewById(R.id.main_vp);
        assertEquals(0, pager.getCurrentItem());
        assertTrue(activity.findViewById(R.id.tab_privilege).isSelected());
        activity.findViewById(R.id.tab_me).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertTrue(activity.findViewById(R.id.tab_me).isSelected());
        activity.findViewById(R.id.tab_privilege).performClick();
        assertEquals(0, pager.getCurrentItem());

        // Only type "3" moves the pager; type "2" leaves it on the first page.
        controller.newIntent(new Intent(activity, MainActivity.class).putExtra("type", "2"));
        assertEquals(0, pager.getCurrentItem());
        controller.newIntent(new Intent(activity, MainActivity.class).putExtra("type", "3"));
        assertEquals(1, pager.getCurrentItem());
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("MAINACTIVITYBACKAPPTHENSETVIEW"));
        // The local broadcast is delivered on the main thread, so the pager is polled with waitFor
        // rather than checked at once.
        waitFor(() -> pager.getCurrentItem() == 0);
    }

    @Test
    public void thePrivilegeListPagesByTwentyAndReloadsOnItsEvent() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = loadedList(activity);
        assertEquals("特权1", ((TextView) row(list, 0).findViewById(R.id.name_txt)).getText().toString());
        failLoadMoreThenRetry(list);
        // The retried page adds three rows: 23 rows plus the footer make 24.
        waitFor(() -> list.getAdapter().getItemCount() == 24);
        assertEquals("特权23", ((TextView) row(list, 22).findViewById(R.id.name_txt)).getText().toString());
        row(list, 0);
        // RefreshEvent(3) reloads from the first page, so the count drops back to 21.
        EventBus.getDefault().post(new RefreshEvent(3));
        waitFor(() -> list.getAdapter().getItemCount() == 21);
    }

    @Test
    public void aRowsTagDecidesWhatItOpens() throws Exception {
        // Logging in first stores the ssid that the opened page URLs are expected to carry.
        login(USER, USER_PWD);
        String ssid = PreferencesUtils.getString(RuntimeEnvironment.getApplication(), "ssid");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = loadedList(activity);

        row(list, 0).performClick();
        // getNextStartedActivity takes the intent off Robolectric's queue, so each check sees only
        // what its own click started, and null means the click started nothing.
        Intent goods = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals("m2", goods.getStringExtra("goodsid"));
        row(list, 1).performClick();
        assertEquals("3", shadowOf(activity).getNextStartedActivity().getStringExtra("type"));
        row(list, 2).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        row(list, 3).performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(HtmlActivity_RightShow.class.getName(), page.getComponent().getClassName());
        // Row 3's link takes the ssid after "?", while row 7's expected URL adds it after "&"
        // behind its from=app query.
        assertEquals(MyApplication.BASE_URL + "/page/goods/t4?ssid=" + ssid, page.getStringExtra("webUrl"));
        row(list, 7).performClick();
        assertEquals(MyApplication.BASE_URL + "/page/goods/t8?from=app&ssid=" + ssid,
                shadowOf(activity).getNextStartedActivity().getStringExtra("webUrl"));
    }

    @Test
    public void aFailedLoadLeavesTheEmptyView() {
        // Points the app at port 9 on the loopback address so that the first load fails.
        MyApplication.BASE_URL = "http://127.0.0.1:9";
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitForToast("网络异常，请稍后尝试");
        assertEquals("暂无记录", ((TextView) activity.findViewById(R.id.text_nodata)).getText().toString());
    }
}
