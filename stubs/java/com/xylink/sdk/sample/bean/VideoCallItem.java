// Stand-in for the XYLink sample module's call descriptor: a consultation id plus extra key/values.
package com.xylink.sdk.sample.bean;

import java.util.HashMap;
import java.util.Map;

public class VideoCallItem {
    public String ocRecId;
    public String type;
    public boolean flag;
    public Map<String, Object> extras = new HashMap<>();

    public VideoCallItem(String ocRecId, String type, boolean flag) {
        this.ocRecId = ocRecId;
        this.type = type;
        this.flag = flag;
    }

    public void putExtra(String key, String value) {
        extras.put(key, value);
    }

    public Map<String, Object> getExtras() {
        return extras;
    }

    @Override
    public String toString() {
        return "VideoCallItem{ocRecId=" + ocRecId + ", type=" + type + ", flag=" + flag + ", extras=" + extras + "}";
    }
}
