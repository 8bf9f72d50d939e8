/*
 * Only groups the nested tool type, which has a name and an image address.
 */
package com.synerel.housekeeper.mklm.bean;

/**
 * The privilege page's tools.
 */
public class PrivilegeEntity {

    public static class ToolsBean {
        private String name;
        private String img;

        public String getName() {
            return name;
        }

        public String getImg() {
            return img;
        }
    }
}
