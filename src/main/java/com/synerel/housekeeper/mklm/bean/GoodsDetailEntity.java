/*
 * Holds one mall goods item in goodsinfo, next to BaseEntity's result and msg. All of the item's
 * values are strings except piclist, a list of picture addresses.
 */
package com.synerel.housekeeper.mklm.bean;

import java.util.List;

/**
 * One mall goods item ("getmklmgoodsinfo"); info is its HTML detail.
 */
public class GoodsDetailEntity extends BaseEntity {
    private GoodsinfoBean goodsinfo;

    public GoodsinfoBean getGoodsinfo() {
        return goodsinfo;
    }

    public static class GoodsinfoBean {
        private String name;
        /**
         * price and bprice are both plain strings; parse them before comparing or computing a
         * discount.
         */
        private String price;
        private String bprice;
        private String des;
        /**
         * sale is text as well, even where it holds a count.
         */
        private String sale;
        /**
         * Picture addresses in the server's order.
         */
        private List<String> piclist;
        private String info;

        public String getName() {
            return name;
        }

        public String getPrice() {
            return price;
        }

        public String getBprice() {
            return bprice;
        }

        public String getDes() {
            return des;
        }

        public String getSale() {
            return sale;
        }

        public List<String> getPiclist() {
            return piclist;
        }

        public String getInfo() {
            return info;
        }
    }
}
