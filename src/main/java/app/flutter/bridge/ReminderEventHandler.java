package app.flutter.bridge;

import app.util.AppHelper;

import app.callback.CallbackInterfaceH0;

import java.util.Map;

/**
 * endGuide：专家指导结束，关闭指导页面回到聊天。
 */
public final class ReminderEventHandler implements com.idlefish.flutterboost.FlutterBoostPlugin.EventListener {

    @Override
    public void onEvent(String name, Map map) {
        CallbackInterfaceH0 handler = AppHelper.a_18;
        if (handler != null) {
            ((FlutterActivityRefB) handler).activity.finish();
        }
    }
}
