package com.synerel.housekeeper.mklm.bean;

/**
 * A mall goods item's sizes; a size not checked is styled by its status.
 */
public class MallDetailEntity {

    public static class SizeBean {

        public static class SizeListBean {
            private String size;
            private int status;
            private boolean check;

            public String getSize() {
                return size;
            }

            public int getStatus() {
                return status;
            }

            public boolean isCheck() {
                return check;
            }
        }
    }
}
