/*
 * Holds the message categories under data, each with its id, name, last message text and time,
 * icon and unread count.
 */
package com.synerel.housekeeper.mklm.bean;

import java.util.List;

/**
 * The message categories ("notice"), each with its last message and unread count.
 */
public class NewsEntity extends BaseEntity {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * cid is a string id.
         */
        private String cid;
        private String cname;
        private String ctime;
        private String msg;
        /**
         * The one numeric field here, so it can be compared or shown as a badge count directly.
         */
        private int un_read;
        private String icon;

        public String getCid() {
            return cid;
        }

        public String getCname() {
            return cname;
        }

        public String getCtime() {
            return ctime;
        }

        public String getMsg() {
            return msg;
        }

        public int getUn_read() {
            return un_read;
        }

        public String getIcon() {
            return icon;
        }
    }
}
