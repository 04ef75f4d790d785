/*
 * Turns a FlutterBoost event into the result of SetCallTimeActivity. The event parameters are
 * wrapped in a SerializableMap and put in the result Intent as infodata with RESULT_OK. The
 * activity held by AppHelper.saveCallTimeCallback is then finished.
 */
package app.flutter.bridge;

import android.app.Activity;
import android.content.Intent;
import app.util.AppHelper;

import com.rallefen.ihdoctor.flutter.activity.SetCallTimeActivity;
import com.rallefen.ihdoctor.flutter.bean.SerializableMap;

import app.callback.SaveCallTimeCallback;
import app.util.Logger;

import java.util.Map;

/**
 * 结果事件：把参数作为 "infodata" 返回给 SetCallTimeActivity 的调用方并关闭页面。
 */
public final class SetCallTimeResultListener implements com.idlefish.flutterboost.FlutterBoostPlugin.EventListener {
    @Override
    public void onEvent(String pEvent, Map pParams) {
        SaveCallTimeCallback handler = AppHelper.saveCallTimeCallback;
        // Nothing happens while saveCallTimeCallback is null. Otherwise it must hold a
        // SetCallTimeActivity.ResultCallback.
        if (handler != null) {
            SetCallTimeActivity activity = ((SetCallTimeActivity.ResultCallback) handler).activity;
            // A null pParams throws here, before any result is set or the page is closed.
            Logger.print(pParams.toString());
            SerializableMap sMap = new SerializableMap();
            sMap.setMap(pParams);
            Intent intent = new Intent();
            intent.putExtra("infodata", sMap);
            // setResult comes before finish so that the finishing activity hands this Intent back
            // to its caller.
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }
    }
}
