package com.synerel.housekeeper.mklm.bean;

/**
 * An EventBus message: logged in again, so the screen of this type reloads (8 the "me" tab).
 */
public class RefreshDataEvent {
    private final int type;

    public RefreshDataEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
