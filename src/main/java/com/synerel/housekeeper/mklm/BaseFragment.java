package com.synerel.housekeeper.mklm;

import android.support.v4.app.Fragment;

/**
 * The base of the app's fragments, the type TabFragmentPagerAdapter holds.
 */
public class BaseFragment extends Fragment {
}
