/*
 * Holds a page of rebate goods of one category. list carries each item's id, name, picture, price
 * and sales, and result and msg come from BaseEntity.
 */
package com.synerel.housekeeper.mklm.bean;

import java.util.List;

/**
 * A page of rebate goods of one category ("getrecgoods").
 */
public class FuYongFragmentEntity extends BaseEntity {
    private List<ListBean> list;

    public List<ListBean> getList() {
        // May be null if the answer held no list.
        return list;
    }

    public static class ListBean {
        private String goodsid;
        private String name;
        private String pic;
        /**
         * getprice and sells are kept as the text the server sends; convert them before any
         * arithmetic.
         */
        private String getprice;
        private String sells;

        public String getGoodsid() {
            return goodsid;
        }

        public String getName() {
            return name;
        }

        public String getPic() {
            return pic;
        }

        public String getGetprice() {
            return getprice;
        }

        public String getSells() {
            return sells;
        }
    }
}
