/*
 * Runs GoodsListActivity under Robolectric against the backend that BackendTest provides. Each
 * test opens the screen with a category id extra and checks what the list, the loading picture and
 * the started intents show. Most tests log in before the activity is built, because setup already
 * sends the list request. One test stores only the card credentials instead of logging in. The
 * cases are the first page and a tap, paging to a short last page, an empty category, logging in
 * again from stored credentials, and an unreachable backend.
 */
package com.synerel.housekeeper.mklm.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.synerel.housekeeper.mklm.BackendTest;
import com.synerel.housekeeper.mklm.MyApplication;
import com.synerel.housekeeper.mklm.R;
import com.synerel.housekeeper.mklm.utils.PreferencesUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class GoodsListActivityTest extends BackendTest {

    /**
     * Runs setup, so create, start and resume have all happened and the first request is already
     * sent when the activity returns.
     */
    private GoodsListActivity open(String cate) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsListActivity.class).putExtra("id", cate);
        return Robolectric.buildActivity(GoodsListActivity.class, intent).setup().get();
    }

    @Test
    public void listsTheCategoryAndATapOpensTheRebateGoods() throws Exception {
        login(USER, USER_PWD);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsListActivity.class).putExtra("id", "1");
        // Only create is run here, so the loading picture can be checked before start and resume
        // let the list fill in.
        ActivityController<GoodsListActivity> controller = Robolectric.buildActivity(GoodsListActivity.class, intent).create();
        GoodsListActivity activity = controller.get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.loading_iv).getVisibility());
        controller.start().resume().visible();
        RecyclerView list = activity.findViewById(R.id.goods_list_rv);
        // The row at position 1 can only be read and clicked once the first 20 rows have arrived
        // and that holder has been laid out.
        waitFor(() -> list.getAdapter().getItemCount() >= 20 && list.findViewHolderForAdapterPosition(1) != null);
        assertEquals(View.GONE, activity.findViewById(R.id.loading_iv).getVisibility());
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("返利好物2", ((TextView) row.findViewById(R.id.name_txt)).getText().toString());
        row.performClick();
        // The click does not leave the test. The shadow records the intent it started, and the
        // second row carries goods id t2.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TbkGoodsDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("t2", next.getStringExtra("goodsid"));
    }

    @Test
    public void scrollingToTheEndAppendsTheNextPageUntilAShortOne() throws Exception {
        login(USER, USER_PWD);
        GoodsListActivity activity = open("1");
        RecyclerView list = activity.findViewById(R.id.goods_list_rv);
        // 21 rows are the first 20 goods plus the footer.
        waitFor(() -> list.getAdapter().getItemCount() == 21);
        failLoadMoreThenRetry(list);
        // 25 goods: the second page brings 5 and ends loading with the "no more" footer.
        waitFor(() -> list.getAdapter().getItemCount() == 26);
        list.scrollToPosition(25);
        waitFor(() -> list.findViewHolderForAdapterPosition(25) != null);
        // Position 24 holds the last goods, and the footer at 25 is read as a plain TextView, not
        // through name_txt.
        assertEquals("返利好物25", ((TextView) list.findViewHolderForAdapterPosition(24).itemView.findViewById(R.id.name_txt)).getText().toString());
        assertEquals("没有更多数据", ((TextView) list.findViewHolderForAdapterPosition(25).itemView).getText().toString());
        assertEquals(26, list.getAdapter().getItemCount());
    }

    @Test
    public void anEmptyCategoryShowsTheEmptyView() throws Exception {
        login(USER, USER_PWD);
        GoodsListActivity activity = open("3");
        waitFor(() -> activity.findViewById(R.id.text_nodata) != null);
        assertEquals("暂无数据", ((TextView) activity.findViewById(R.id.text_nodata)).getText().toString());
    }

    @Test
    public void anExpiredSessionLogsInAgainWithTheStoredCard() {
        // There is no login call here, so the test passes only once opening the list has led to a
        // new ssid and uid being written.
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "cardno", USER);
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "cardpwd", USER_PWD);
        open("1");
        waitFor(() -> PreferencesUtils.getString(RuntimeEnvironment.getApplication(), "ssid") != null);
        assertNotNull(PreferencesUtils.getString(RuntimeEnvironment.getApplication(), "uid"));
    }

    @Test
    public void aNetworkFailureSaysSoAndHidesTheLoadingPicture() {
        // Points every request at a local port where the call is expected to fail before reaching
        // the backend.
        MyApplication.BASE_URL = "http://127.0.0.1:9";
        GoodsListActivity activity = open("1");
        waitForToast("网络异常，请稍后尝试");
        assertEquals(View.GONE, activity.findViewById(R.id.loading_iv).getVisibility());
        // After the failure the adapter holds no rows at all, not even a footer.
        assertTrue(((RecyclerView) activity.findViewById(R.id.goods_list_rv)).getAdapter().getItemCount() == 0);
    }
}
