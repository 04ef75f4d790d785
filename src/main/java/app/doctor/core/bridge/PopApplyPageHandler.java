/*
 * Finishes the activity of the apply-page holder registered in AppHelper, if there is one.
 */
package app.doctor.core.bridge;

import app.util.AppHelper;

import app.flutter.bridge.ApplyPageHolder;

import java.util.Map;

/**
 * popApplyPage：关闭当前的申请页面。
 */
public final class PopApplyPageHandler implements com.idlefish.flutterboost.FlutterBoostPlugin.EventListener {

    @Override
    public void onEvent(String name, Map map) {
        ApplyPageHolder handler = AppHelper.popApplyPageCallback;
        if (handler != null) {
            // The holder's activity is finished directly, and nothing is sent back to Flutter.
            handler.activity.finish();
        }
    }
}
