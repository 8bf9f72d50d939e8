package com.synerel.housekeeper.mklm.bean;

/**
 * The oil home page's banner.
 */
public class HomeOilEntity {

    public static class BannerlistBean {
        private String pic;

        public String getPic() {
            return pic;
        }
    }
}
