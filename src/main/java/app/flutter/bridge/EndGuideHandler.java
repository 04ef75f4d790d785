/*
 * Finishes the FlutterMainActivity held by the EndGuideHolder in AppHelper.endGuideCallback; the
 * event map is ignored.
 */
package app.flutter.bridge;

import app.util.AppHelper;

import app.callback.EndGuideCallback;

import java.util.Map;

/**
 * endGuide：专家指导结束，关闭指导页面回到聊天。
 */
public final class EndGuideHandler implements com.idlefish.flutterboost.FlutterBoostPlugin.EventListener {

    @Override
    public void onEvent(String name, Map map) {
        // The slot must hold an EndGuideHolder, or the cast throws ClassCastException.
        EndGuideCallback handler = AppHelper.endGuideCallback;
        if (handler != null) {
            ((EndGuideHolder) handler).activity.finish();
        }
    }
}
