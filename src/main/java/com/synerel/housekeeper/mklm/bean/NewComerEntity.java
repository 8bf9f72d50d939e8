/*
 * Holds the newcomer tutorials under data, each with a title and an image. The class does not
 * extend BaseEntity, so it carries no result or msg.
 */
package com.synerel.housekeeper.mklm.bean;

import java.util.List;

/**
 * A page of the newcomer tutorials ("newhand").
 */
public class NewComerEntity {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String title;
        private String img;

        public String getTitle() {
            return title;
        }

        public String getImg() {
            return img;
        }
    }
}
