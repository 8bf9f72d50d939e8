package com.synerel.housekeeper.mklm.bean;

/**
 * An EventBus message: 4 the receipt address changed, 5 the user's details changed.
 */
public class MessageEvent {
    private final int type;

    public MessageEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
