// Stand-in for the SZCA certificate SDK's HttpContentType: request body types.
package com.szca.mobile.ss.network;

public enum HttpContentType {
    FORM("application/x-www-form-urlencoded"), JSON("application/json");

    private final String type;

    HttpContentType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
