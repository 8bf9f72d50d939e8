/*
 * Runs the material category grid, which needs no login, through its paging, a tap on a cell and
 * pull-to-refresh, including one refresh that fails. Each count includes one footer row after the
 * categories. So 11 is the first page of ten, and 13 is all twelve.
 */
package com.synerel.housekeeper.mklm.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.synerel.housekeeper.mklm.BackendTest;
import com.synerel.housekeeper.mklm.MyApplication;
import com.synerel.housekeeper.mklm.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class MetarialActivityTest extends BackendTest {

    @Test
    public void aGridOfCategoriesPagedByTenWhoseTapOpensTheDetail() {
        MetarialActivity activity = Robolectric.buildActivity(MetarialActivity.class).setup().get();
        RecyclerView grid = activity.findViewById(R.id.metarial_rv);
        // The grid lays out two cells per row.
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        waitFor(() -> grid.getAdapter().getItemCount() == 11);
        // 12 categories: the second page brings 2 and ends with the "no more" footer.
        failLoadMoreThenRetry(grid);
        waitFor(() -> grid.getAdapter().getItemCount() == 13);
        assertEquals("素材分类12", ((TextView) row(grid, 11).findViewById(R.id.name_txt)).getText().toString());
        row(grid, 1).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(MetarialDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The cell at position 1 opens the detail of category c2.
        assertEquals("c2", detail.getStringExtra("id"));
    }

    @Test
    public void pullToRefreshLoadsTheFirstPageAgainAndAFailureSaysSo() throws Exception {
        MetarialActivity activity = Robolectric.buildActivity(MetarialActivity.class).setup().get();
        RecyclerView grid = activity.findViewById(R.id.metarial_rv);
        SwipeRefreshLayout refresh = activity.findViewById(R.id.refresh_layout);
        waitFor(() -> grid.getAdapter().getItemCount() == 11);
        // Asking for row 10, the footer, brings in the second page here without a failed attempt
        // first.
        row(grid, 10);
        waitFor(() -> grid.getAdapter().getItemCount() == 13);
        row(grid, 0);
        pullToRefresh(refresh);
        waitFor(() -> grid.getAdapter().getItemCount() == 11 && !refresh.isRefreshing());

        // Breaking the base URL mid-test makes the next refresh fail, and the spinner must still
        // be stopped afterwards.
        MyApplication.BASE_URL = "http://127.0.0.1:9";
        pullToRefresh(refresh);
        waitForToast("网络异常，请稍后尝试");
        assertFalse(refresh.isRefreshing());
    }
}
