package app.flutter.bridge;

import app.util.AppHelper;

import com.rallefen.ihdoctor.flutter.activity.SetCallTimeActivity;

import app.callback.RemoveCallTimeCallback;

import java.util.Map;

/**
 * 关闭事件：finish 当前 SetCallTimeActivity 页面。
 */
public final class CloseEventListener implements com.idlefish.flutterboost.FlutterBoostPlugin.EventListener {
    /**
     * Ignores pEvent and pParams. Nothing happens while AppHelper.removeCallTimeCallback is null.
     */
    @Override
    public void onEvent(String pEvent, Map pParams) {
        RemoveCallTimeCallback handler = AppHelper.removeCallTimeCallback;
        if (handler != null) {
            // The handler must be a SetCallTimeActivity.CloseCallback or this cast throws. activity
            // is the SetCallTimeActivity it was made for.
            SetCallTimeActivity activity = ((SetCallTimeActivity.CloseCallback) handler).activity;
            activity.finish();
        }
    }
}
