/*
 * Holds a page of promotion material entries of one category under data. MetarialListRvAdapter
 * shows each entry's text, time and pictures.
 */
package com.synerel.housekeeper.mklm.bean;

import java.util.List;

/**
 * A page of promotion material of one category ("fodder_detail").
 */
public class MetarialListEntity extends BaseEntity {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String des;
        /**
         * ctime is shown as given in time_txt, with no date parsing.
         */
        private String ctime;
        /**
         * Becomes the data of the nested MetarialDetailAdapter grid, three pictures to a row.
         */
        private List<String> piclist;

        public String getId() {
            return id;
        }

        public String getDes() {
            return des;
        }

        public String getCtime() {
            return ctime;
        }

        public List<String> getPiclist() {
            return piclist;
        }
    }
}
