// Stand-in for the XYLink (Nemo) SDK Base64 helper.
package com.ainemo.sdk.utils;

public class Base64Utils {
    /** Standard Base64 of the bytes, without line breaks; the second argument is not used here. */
    public static String encode(byte[] data, String unused) {
        return java.util.Base64.getEncoder().encodeToString(data);
    }
}
