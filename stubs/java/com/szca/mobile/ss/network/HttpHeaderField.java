// Stand-in for the SZCA certificate SDK's HttpHeaderField: HTTP header names.
package com.szca.mobile.ss.network;

public enum HttpHeaderField {
    CONNECTION("Connection"), CHARSET("Charset"), CONTENT_TYPE("Content-Type");

    private final String field;

    HttpHeaderField(String field) {
        this.field = field;
    }

    public String getField() {
        return field;
    }
}
