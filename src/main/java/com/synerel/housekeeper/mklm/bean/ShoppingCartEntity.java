/*
 * Only groups the cart's goods type. Each entry carries its name, count, price, score, size,
 * color, picture and check state.
 */
package com.synerel.housekeeper.mklm.bean;

/**
 * The shopping cart's goods.
 */
public class ShoppingCartEntity {

    public static class GoodsBean {
        private String name;
        /**
         * nums is an int, while price and score are strings; parse them before computing a total.
         */
        private int nums;
        private String price;
        private String score;
        private String size;
        private String color;
        private String pic;
        /**
         * check is false unless the parsed data sets it.
         */
        private boolean check;

        public String getName() {
            return name;
        }

        public int getNums() {
            return nums;
        }

        public String getPrice() {
            return price;
        }

        public String getScore() {
            return score;
        }

        public String getSize() {
            return size;
        }

        public String getColor() {
            return color;
        }

        public String getPic() {
            return pic;
        }

        public boolean isCheck() {
            return check;
        }
    }
}
