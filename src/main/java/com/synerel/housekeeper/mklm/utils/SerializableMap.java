package com.synerel.housekeeper.mklm.utils;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Carries a HashMap in an intent extra, as the receipt address does.
 */
public class SerializableMap implements Serializable {
    private final HashMap<String, String> map;

    public SerializableMap(HashMap<String, String> map) {
        this.map = map;
    }

    public HashMap<String, String> getHashMap() {
        return map;
    }
}
