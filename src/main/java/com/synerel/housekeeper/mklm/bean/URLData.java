package com.synerel.housekeeper.mklm.bean;

/**
 * One endpoint of the backend: its key in res/xml/url.xml and its full address.
 */
public class URLData {
    private final String key;
    private final String url;

    public URLData(String key, String url) {
        this.key = key;
        this.url = url;
    }

    public String getKey() {
        return key;
    }

    public String getUrl() {
        return url;
    }
}
