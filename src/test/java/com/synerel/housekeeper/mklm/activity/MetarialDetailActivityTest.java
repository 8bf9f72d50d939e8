/*
 * Opens the detail of material category c3. It checks that the name, description, banner and
 * picture list come from the backend, and that the two buttons open the material list and close
 * the screen.
 */
package com.synerel.housekeeper.mklm.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.LoopPagerAdapter;
import com.synerel.housekeeper.mklm.BackendTest;
import com.synerel.housekeeper.mklm.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class MetarialDetailActivityTest extends BackendTest {

    @Test
    public void showsTheCategoryAndOpensItsMaterial() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MetarialDetailActivity.class).putExtra("id", "c3");
        MetarialDetailActivity activity = Robolectric.buildActivity(MetarialDetailActivity.class, intent).setup().get();
        TextView name = activity.findViewById(R.id.namte_txt);
        // The name stays empty until the detail request answers, so a non-zero length shows that
        // the data has arrived.
        waitFor(() -> name.length() > 0);
        assertEquals(View.GONE, activity.findViewById(R.id.ll_head).getVisibility());
        assertEquals("素材分类3", name.getText().toString());
        assertEquals("素材分类3的说明", ((TextView) activity.findViewById(R.id.content_txt)).getText().toString());
        RollPagerView banner = activity.findViewById(R.id.rollpageview_commoditydetail);
        // getRealCount gives the banner's two pictures, not the looped page count that the pager
        // itself reports.
        assertEquals(2, ((LoopPagerAdapter) banner.getViewPager().getAdapter()).getRealCount());
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.metarial_detail_rv)).getAdapter().getItemCount());

        activity.findViewById(R.id.push_tv).performClick();
        Intent list = shadowOf(activity).getNextStartedActivity();
        assertEquals(MetarialListActivity.class.getName(), list.getComponent().getClassName());
        // The list opens for the same category id this screen was given.
        assertEquals("c3", list.getStringExtra("id"));
        activity.findViewById(R.id.image_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
