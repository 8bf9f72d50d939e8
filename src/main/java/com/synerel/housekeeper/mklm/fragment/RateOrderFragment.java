/*
 * Subclass of the order list fragment that passes "3" to toGetListData when loading and reports
 * load type 2.
 */
package com.synerel.housekeeper.mklm.fragment;

public class RateOrderFragment extends OrderBaseFragment {

    @Override
    protected void loadData() {
        toGetListData("3");
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected int getLoadType() {
        return 2;
    }
}
