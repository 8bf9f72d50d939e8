package com.synerel.housekeeper.mklm.callback;

/**
 * A listener ShoppCartAdapter takes and keeps for its caller.
 */
public interface OnClickDeleteListenter {
}
