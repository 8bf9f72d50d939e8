package com.synerel.housekeeper.mklm.bean;

/**
 * What every backend answer carries: result 0 for success, else the reason in msg.
 */
public class BaseEntity {
    private int result;
    private String msg;

    public int getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }
}
