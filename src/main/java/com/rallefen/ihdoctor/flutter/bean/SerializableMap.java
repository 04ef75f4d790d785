/*
 * The setter stores the given map reference as it is, and serializing the wrapper succeeds only
 * when the map and its values are serializable.
 */
package com.rallefen.ihdoctor.flutter.bean;

import java.io.Serializable;
import java.util.Map;

/**
 * A map passed as an intent extra to and from the Flutter containers.
 */
public class SerializableMap implements Serializable {
    private Map<String, Object> map;

    public Map<String, Object> getMap() {
        return map;
    }

    public void setMap(Map<String, Object> map) {
        this.map = map;
    }
}
