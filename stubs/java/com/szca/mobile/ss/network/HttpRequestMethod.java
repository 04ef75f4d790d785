// Stand-in for the SZCA certificate SDK's HttpRequestMethod: HTTP methods.
package com.szca.mobile.ss.network;

public enum HttpRequestMethod {
    POST("POST");

    private final String method;

    HttpRequestMethod(String method) {
        this.method = method;
    }

    public String getMethod() {
        return method;
    }
}
