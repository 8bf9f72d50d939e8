/*
 * Holds a page of the privilege-life list, wrapped as data, then list. It does not extend
 * BaseEntity.
 */
package com.synerel.housekeeper.mklm.bean;

import java.util.List;

/**
 * A page of the privilege-life list ("gettab"); a row's tag says what a tap opens.
 */
public class PrivilegeLifeFragmentEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * May be null when the answer has no list, so check it before handing it to an adapter.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        /**
         * PrivilegeLifeRvAdapter shows only name, des and pic. tag, appurl and goodsid are kept
         * for the tap, which the tag decides between.
         */
        public static class ListBean {
            private String tag;
            private String appurl;
            private String goodsid;
            private String name;
            private String des;
            private String pic;

            public String getTag() {
                return tag;
            }

            public String getAppurl() {
                return appurl;
            }

            public String getGoodsid() {
                return goodsid;
            }

            public String getName() {
                return name;
            }

            public String getDes() {
                return des;
            }

            public String getPic() {
                return pic;
            }
        }
    }
}
