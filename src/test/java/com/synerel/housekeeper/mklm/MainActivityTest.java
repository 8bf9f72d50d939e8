package com.synerel.housekeeper.mklm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.support.v4.view.ViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MainActivityTest extends BackendTest {

    @Test
    public void startsOnThePrivilegeLifeListLoadedFromTheBackend() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.assign_record_rv);
        waitFor(() -> list.getAdapter().getItemCount() > 1);
        assertEquals(0, ((ViewPager) activity.findViewById(R.id.main_vp)).getCurrentItem());
        assertTrue(list.getAdapter().getItemCount() >= 20);
    }
}
