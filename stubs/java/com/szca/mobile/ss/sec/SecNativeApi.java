// Stand-in for the SZCA certificate SDK's SecNativeApi (native crypto): the licence check refuses, so the SDK is never initialised.
package com.szca.mobile.ss.sec;

import android.content.Context;

import com.szca.mobile.ss.model.err.SzcaSdkException;

public final class SecNativeApi {
    private static final int NOT_INITIALISED = 672004;

    /** The SDK's licence check: no licence passes it here. */
    public static boolean init_sdk(Context context, String licence) {
        return false;
    }

    public static byte[] sm2_gen_private_key(int bits) {
        throw new SzcaSdkException(NOT_INITIALISED, "SDK not initialised");
    }

    public static byte[] sm2_get_pub_key_by_pri_key(byte[] privateKey) {
        throw new SzcaSdkException(NOT_INITIALISED, "SDK not initialised");
    }
}
