package com.synerel.housekeeper.mklm.bean;

/**
 * An EventBus message: 3 reloads the privilege-life list from its first page.
 */
public class RefreshEvent {
    private final int type;

    public RefreshEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
