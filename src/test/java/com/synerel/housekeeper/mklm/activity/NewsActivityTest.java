/*
 * Checks the message categories with their unread counts, the empty views, and a category's
 * message list. It covers paging, a retry after a failed page, and refresh. One account has
 * messages and the other has none.
 */
package com.synerel.housekeeper.mklm.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import org.robolectric.RuntimeEnvironment;

public class NewsActivityTest extends BackendTest {

    /**
     * Reads the text of the TextView with the given id inside a row.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheCategoriesWithTheirUnreadCountsAndOpensOne() throws Exception {
        login(USER, USER_PWD);
        NewsActivity activity = Robolectric.buildActivity(NewsActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.news_Rv);
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        View system = row(list, 0);
        assertEquals("系统消息", text(system, R.id.name_txt));
        assertEquals("系统通知1", text(system, R.id.msg_txt));
        // The system category shows 12 unread, while the count view in the third row is hidden.
        assertEquals("12", text(system, R.id.nums_txt));
        assertEquals(View.VISIBLE, system.findViewById(R.id.nums_txt).getVisibility());
        assertEquals(View.GONE, row(list, 2).findViewById(R.id.nums_txt).getVisibility());

        system.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), detail.getComponent().getClassName());
        // A tap passes the category's id, and its name as the title, to the detail screen.
        assertEquals("1", detail.getStringExtra("id"));
        assertEquals("系统消息", detail.getStringExtra("title"));
    }

    @Test
    public void noCategoriesShowTheEmptyView() throws Exception {
        login("13900000000", "654321");
        NewsActivity activity = Robolectric.buildActivity(NewsActivity.class).setup().get();
        waitFor(() -> activity.findViewById(R.id.text_nodata) != null);
        assertEquals("暂无记录", ((TextView) activity.findViewById(R.id.text_nodata)).getText().toString());
    }

    @Test
    public void theDetailPagesTheMessagesOfItsCategory() throws Exception {
        login(USER, USER_PWD);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsDetailActivity.class)
                .putExtra("id", "1").putExtra("title", "系统消息");
        NewsDetailActivity activity = Robolectric.buildActivity(NewsDetailActivity.class, intent).setup().get();
        assertEquals("系统消息", ((TextView) activity.findViewById(R.id.head_title)).getText().toString());
        RecyclerView list = activity.findViewById(R.id.news_detail_Rv);
        // 11 rows are 10 messages plus the footer.
        waitFor(() -> list.getAdapter().getItemCount() == 11);
        assertEquals("系统通知1的内容", text(row(list, 0), R.id.msg_txt));
        // The session ends, so the next page is refused; a tap on the footer asks again.
        post("/reset", "");
        // Row 10 is the footer, and its text turns into the retry prompt once that page fails.
        waitFor(() -> "加载失败，点击重试".equals(((TextView) row(list, 10)).getText().toString()));
        // Logging in again before the footer tap lets the retried page load, giving 13 rows.
        login(USER, USER_PWD);
        row(list, 10).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 13);
        SwipeRefreshLayout refresh = activity.findViewById(R.id.refresh_layout);
        row(list, 0);
        pullToRefresh(refresh);
        waitFor(() -> list.getAdapter().getItemCount() == 11 && !refresh.isRefreshing());

        // putExtra replaces the values on the same intent, so this opens category 3, which has no
        // messages.
        intent.putExtra("id", "3").putExtra("title", "物流消息");
        NewsDetailActivity empty = Robolectric.buildActivity(NewsDetailActivity.class, intent).setup().get();
        waitFor(() -> empty.findViewById(R.id.text_nodata) != null);
        assertEquals("暂无消息", ((TextView) empty.findViewById(R.id.text_nodata)).getText().toString());
        // With nothing to show, the refresh spinner must not be left running.
        assertFalse(((SwipeRefreshLayout) empty.findViewById(R.id.refresh_layout)).isRefreshing());
    }
}
