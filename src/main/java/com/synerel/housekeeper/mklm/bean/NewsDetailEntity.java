/*
 * Holds a page of messages of one category under data. Each message has a title, a creation time,
 * a template and an icon, all kept as strings.
 */
package com.synerel.housekeeper.mklm.bean;

import java.util.List;

/**
 * A page of the messages of one category ("notice_detail").
 */
public class NewsDetailEntity extends BaseEntity {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String title;
        private String ctime;
        /**
         * template is kept as an opaque string.
         */
        private String template;
        private String icon;

        public String getTitle() {
            return title;
        }

        public String getCtime() {
            return ctime;
        }

        public String getTemplate() {
            return template;
        }

        public String getIcon() {
            return icon;
        }
    }
}
