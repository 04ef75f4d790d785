// Stand-in for the XYLink (Nemo) video SDK: login and dial answer from their input on the main thread; no media flows.
package com.ainemo.sdk.otf;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

/**
 * Login succeeds for any non-empty name and id, and dialling for any non-empty number after login,
 * with no server contact or media, unlike the real SDK; answers are posted to the main thread.
 */
public class NemoSDK {
    private static final int ERR_NOT_INITIALIZED = 1;
    private static final int ERR_BAD_ACCOUNT = 2;
    private static final int ERR_NOT_LOGGED_IN = 3;
    private static final int ERR_BAD_NUMBER = 4;

    private static final NemoSDK instance = new NemoSDK();
    private Settings settings;
    private LoginResponseData account;

    public static NemoSDK getInstance() {
        return instance;
    }

    public void init(Context context, Settings settings) {
        this.settings = settings;
    }

    public void loginExternalAccount(final String displayName, final String externalUserId, final ConnectNemoCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (settings == null) {
                    callback.onFailed(ERR_NOT_INITIALIZED);
                } else if (TextUtils.isEmpty(displayName) || TextUtils.isEmpty(externalUserId)) {
                    callback.onFailed(ERR_BAD_ACCOUNT);
                } else {
                    account = new LoginResponseData(displayName, externalUserId);
                    callback.onSuccess(account, false);
                }
            }
        });
    }

    public void makeCall(final String number, final String password, final MakeCallResponse response) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (account == null) {
                    response.onCallFail(ERR_NOT_LOGGED_IN, "not logged in");
                } else if (TextUtils.isEmpty(number)) {
                    response.onCallFail(ERR_BAD_NUMBER, "no room number");
                } else {
                    response.onCallSuccess();
                }
            }
        });
    }

    /** Recording is not offered here. */
    public void getRecordingUri(String number) {
    }
}
