// Stand-in for the SZCA certificate SDK's SzcaSdkException: an SDK failure with its code (unchecked).
package com.szca.mobile.ss.model.err;

public class SzcaSdkException extends RuntimeException {
    public SzcaSdkException(int code, String message) {
        super(message);
    }
}
