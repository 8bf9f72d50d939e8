/*
 * Holds the list of promotion material categories under data. MetarialAdapter shows each entry's
 * name and picture.
 */
package com.synerel.housekeeper.mklm.bean;

import java.util.List;

/**
 * A page of promotion material categories ("fodder_cate").
 */
public class MetarialEntity extends BaseEntity {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * id is a string and is not read by MetarialAdapter.
         */
        private String id;
        private String name;
        private String pic;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPic() {
            return pic;
        }
    }
}
