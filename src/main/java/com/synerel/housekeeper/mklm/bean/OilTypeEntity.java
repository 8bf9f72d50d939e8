package com.synerel.housekeeper.mklm.bean;

import com.chad.library.adapter.base.entity.SectionEntity;

/**
 * The oil numbers grouped under their oil type's head.
 */
public class OilTypeEntity {

    /** A head (isHeader, header) or one oil number (t). */
    public static class ListBean extends SectionEntity<OilBean> {
        public ListBean(boolean isHeader, String header) {
            super(isHeader, header);
        }

        public ListBean(OilBean oil) {
            super(oil);
        }
    }

    public static class OilBean {
        private String oilNum;
        private boolean check;

        public String getOilNum() {
            return oilNum;
        }

        public boolean isCheck() {
            return check;
        }
    }
}
