/*
 * Robolectric tests of the order list screen against the backend the tests talk to. A test logs
 * in, starts the screen on a tab through its actionStart helper, then reads the list inside the
 * fragment the pager holds for a tab. They check the opened tab, paging after a failed load, the
 * empty text, and which tab reloads after a stop.
 */
package com.synerel.housekeeper.mklm.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.synerel.housekeeper.mklm.BackendTest;
import com.synerel.housekeeper.mklm.R;
import com.synerel.housekeeper.mklm.adapter.TabAdapter;
import com.synerel.housekeeper.mklm.fragment.RateOrderFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class OrderListActivityTest extends BackendTest {

    /**
     * Starts the screen the way callers do: a plain activity calls actionStart, and the intent it
     * tried to launch is taken from its shadow and used to build and set up the screen. The tab
     * extra is therefore whatever actionStart puts in.
     */
    private static ActivityController<OrderListActivity> open(int tab) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        OrderListActivity.actionStart(caller, tab);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        return Robolectric.buildActivity(OrderListActivity.class, intent).setup();
    }

    private static RecyclerView list(OrderListActivity activity, int tab) {
        // Asks the pager's TabAdapter for the fragment at that position and reads its content_rv.
        // The fragment's view has to exist, so this runs only after open has set the screen up.
        Fragment fragment = ((TabAdapter) ((ViewPager) activity.findViewById(R.id.order_vp)).getAdapter()).getItem(tab);
        return fragment.getView().findViewById(R.id.content_rv);
    }

    @Test
    public void opensOnTheGivenTabWithThatStatusOfOrders() throws Exception {
        login(USER, USER_PWD);
        OrderListActivity activity = open(3).get();
        assertEquals(3, ((ViewPager) activity.findViewById(R.id.order_vp)).getCurrentItem());
        RecyclerView toReceive = list(activity, 3);
        waitFor(() -> toReceive.getAdapter().getItemCount() == 3);
        assertEquals("待收货", ((TextView) row(toReceive, 0).findViewById(R.id.status_txt)).getText().toString());
        assertEquals("订单商品2", ((TextView) row(toReceive, 0).findViewById(R.id.name_txt)).getText().toString());

        // Tab 0 is read while tab 3 is shown, so the pager has also made and loaded it. It starts
        // with 11 orders, and the retried load adds the next 2, giving 13.
        RecyclerView all = list(activity, 0);
        waitFor(() -> all.getAdapter().getItemCount() == 11);
        failLoadMoreThenRetry(all);
        waitFor(() -> all.getAdapter().getItemCount() == 13);
    }

    @Test
    public void noOrdersShowTheEmptyView() throws Exception {
        login("13900000000", "654321");
        OrderListActivity activity = open(0).get();
        waitFor(() -> activity.findViewById(R.id.text_nodata) != null);
        assertEquals("暂无订单", ((TextView) activity.findViewById(R.id.text_nodata)).getText().toString());
    }

    @Test
    public void theRateTabLoadsAgainWheneverItComesBackAndTheOthersDoNot() throws Exception {
        login(USER, USER_PWD);
        ActivityController<OrderListActivity> controller = open(4);
        OrderListActivity activity = controller.get();
        assertEquals(RateOrderFragment.class, ((TabAdapter) ((ViewPager) activity.findViewById(R.id.order_vp)).getAdapter()).getItem(4).getClass());
        RecyclerView toRate = list(activity, 4);
        RecyclerView toPay = list(activity, 1);
        waitFor(() -> toRate.getAdapter().getItemCount() == 3 && toPay.getAdapter().getItemCount() == 3);
        assertEquals("待评价", ((TextView) row(toRate, 0).findViewById(R.id.status_txt)).getText().toString());
        ((BaseQuickAdapter<?, ?>) toRate.getAdapter()).setNewData(null);
        ((BaseQuickAdapter<?, ?>) toPay.getAdapter()).setNewData(null);
        // Both lists were just emptied. After a stop and restart, the rating tab is back at 3
        // orders while the to-pay list keeps its emptied count of 1, so the rating fragment loads
        // again on resume and the to-pay fragment does not.
        controller.pause().stop().start().resume();
        waitFor(() -> toRate.getAdapter().getItemCount() == 3);
        assertEquals(1, toPay.getAdapter().getItemCount());
    }
}
