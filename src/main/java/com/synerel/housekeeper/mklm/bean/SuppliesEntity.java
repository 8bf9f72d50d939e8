/*
 * Holds the ground-promotion supplies: a hot block with a title and its list, and an all list
 * whose entries each pair one w_top item with a list of w_down items. Every goods item has the
 * same four fields, since both nested goods types extend HotBean.ListBean.
 */
package com.synerel.housekeeper.mklm.bean;

import java.util.List;

/**
 * The ground-promotion supplies ("ditan"): a hot block and the full list.
 */
public class SuppliesEntity extends BaseEntity {
    private HotBean hot;
    /**
     * Each entry in all is a group of one top item and its lower items.
     */
    private List<AllBean> all;

    public HotBean getHot() {
        return hot;
    }

    public List<AllBean> getAll() {
        return all;
    }

    public static class HotBean {
        private String title;
        private List<ListBean> list;

        public String getTitle() {
            return title;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String goodsid;
            private String name;
            private String price;
            /**
             * apppic is a picture address, kept as a string like the price.
             */
            private String apppic;

            public String getGoodsid() {
                return goodsid;
            }

            public String getName() {
                return name;
            }

            public String getPrice() {
                return price;
            }

            public String getApppic() {
                return apppic;
            }
        }
    }

    public static class AllBean {
        private WTopBean w_top;
        private List<WDownBean> w_down;

        public WTopBean getW_top() {
            return w_top;
        }

        public List<WDownBean> getW_down() {
            return w_down;
        }

        /**
         * Adds nothing to HotBean.ListBean, so a top item has exactly goodsid, name, price and
         * apppic.
         */
        public static class WTopBean extends HotBean.ListBean {
        }

        /**
         * Likewise adds no fields, so top and lower items can be read through the same getters.
         */
        public static class WDownBean extends HotBean.ListBean {
        }
    }
}
