/*
 * Holds the FlutterMainActivity used as the call-telephone callback, from which the dial handler
 * starts its intent.
 */
package app.flutter.bridge;

import com.rallefen.ihdoctor.flutter.FlutterMainActivity;

import app.callback.CallTelCallback;

/**
 * DialPhoneHandler casts AppHelper.callTelCallback to this type to reach activity.
 */
public class CallTelHolder implements CallTelCallback {

    public final FlutterMainActivity activity;

    public CallTelHolder(FlutterMainActivity activity) {
        this.activity = activity;
    }
}
