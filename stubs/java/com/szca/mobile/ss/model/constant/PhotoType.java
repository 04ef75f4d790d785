// Stand-in for the SZCA certificate SDK's PhotoType: the format of an ID-card photo.
package com.szca.mobile.ss.model.constant;

public enum PhotoType {
    JPG("JPG");

    private final String type;

    PhotoType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
