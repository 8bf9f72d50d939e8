package com.synerel.housekeeper.mklm.bean;

/**
 * An EventBus message carrying WeChat's sign-in code.
 */
public class PushEvent {
    private final String code;

    public PushEvent(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
