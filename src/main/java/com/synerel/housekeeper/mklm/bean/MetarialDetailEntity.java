/*
 * Holds one promotion material category under data: its name, its description text, and two
 * separate picture address lists.
 */
package com.synerel.housekeeper.mklm.bean;

import java.util.List;

/**
 * One promotion material category ("fodder"): banner and detail pictures.
 */
public class MetarialDetailEntity extends BaseEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String cname;
        private String des;
        /**
         * h_piclist and d_piclist are separate lists, so each can be shown in its own view in its
         * own order.
         */
        private List<String> h_piclist;
        private List<String> d_piclist;

        public String getCname() {
            return cname;
        }

        public String getDes() {
            return des;
        }

        public List<String> getH_piclist() {
            return h_piclist;
        }

        public List<String> getD_piclist() {
            return d_piclist;
        }
    }
}
