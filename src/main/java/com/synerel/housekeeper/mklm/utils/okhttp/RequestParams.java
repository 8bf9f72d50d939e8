package com.synerel.housekeeper.mklm.utils.okhttp;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The form fields of a request, in the order they were added.
 */
public class RequestParams {
    private final Map<String, String> bodyParams = new LinkedHashMap<>();

    public void addBodyParameter(String name, String value) {
        bodyParams.put(name, value);
    }

    public Map<String, String> getBodyParams() {
        return bodyParams;
    }
}
