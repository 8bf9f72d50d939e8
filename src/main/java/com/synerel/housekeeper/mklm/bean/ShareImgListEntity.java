package com.synerel.housekeeper.mklm.bean;

/**
 * A picture offered for sharing; it starts checked, and a tap in the share grid toggles it.
 */
public class ShareImgListEntity {
    private final String imgUrl;
    private boolean check = true;

    public ShareImgListEntity(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
