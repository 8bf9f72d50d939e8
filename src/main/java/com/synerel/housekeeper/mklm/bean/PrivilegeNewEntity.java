package com.synerel.housekeeper.mklm.bean;

/**
 * The privilege page's tools, each on a round backdrop of its colour.
 */
public class PrivilegeNewEntity {

    public static class ToolsBean {
        private String name;
        private String img;
        private String backcolor;

        public String getName() {
            return name;
        }

        public String getImg() {
            return img;
        }

        public String getBackcolor() {
            return backcolor;
        }
    }
}
