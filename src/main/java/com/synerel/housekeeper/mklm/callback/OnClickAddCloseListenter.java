package com.synerel.housekeeper.mklm.callback;

import android.view.View;

/**
 * A cart row's count buttons: action 2 add, 1 minus, with the row's position and its count.
 */
public interface OnClickAddCloseListenter {
    void onItemClick(View view, int action, int position, int count);
}
