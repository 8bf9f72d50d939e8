/*
 * Only groups the selected-goods page's nested types and has no fields of its own. The nested
 * types are banner pictures, menu entries with name and picture, category titles, and recommended
 * goods with name and picture.
 */
package com.synerel.housekeeper.mklm.bean;

/**
 * The selected-goods page: banner, menu, category titles and recommended goods.
 */
public class OptimizationEntity {

    public static class BannerBean {
        private String pic;

        public String getPic() {
            return pic;
        }
    }

    public static class NavcateBean {
        private String name;
        private String pic;

        public String getName() {
            return name;
        }

        public String getPic() {
            return pic;
        }
    }

    /**
     * Only the category name is kept.
     */
    public static class GoodscateBean {
        private String name;

        public String getName() {
            return name;
        }
    }

    public static class RecgoodsBean {
        private String name;
        private String pic;

        public String getName() {
            return name;
        }

        public String getPic() {
            return pic;
        }
    }
}
