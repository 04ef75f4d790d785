/*
 * Answers a FlutterBoost event with the medication route dictionary. It is read through the
 * session helper of the activity held by AppHelper.wayCallback and returned to Flutter as the
 * sendWay event. Each item becomes one MEDROUTE_NAME/MEDROUTE_ID map under the key way.
 */
package app.flutter.bridge;

import app.util.AppHelper;

import com.rallefen.ihdoctor.common.dao.bean.BasicDataItem;
import com.rallefen.ihdoctor.flutter.FlutterMainActivity;

import app.callback.WayCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 查询给药途径字典（T_HA_DIC_MEDROUTE），以 "way" 通过 sendWay 事件回传给 Flutter。
 */
public final class SendWayListener implements com.idlefish.flutterboost.FlutterBoostPlugin.EventListener {
    /**
     * Nothing is sent while AppHelper.wayCallback is null. Otherwise it must hold a
     * WayHolder.
     */
    @Override
    public void onEvent(String pEvent, Map pParams) {
        WayCallback handler = AppHelper.wayCallback;
        if (handler != null) {
            // Only the activity's sessionHelper is used here; pEvent is never read.
            FlutterMainActivity a = ((WayHolder) handler).activity;
            List<BasicDataItem> list = a.sessionHelper.queryDicItems(
                    "T_HA_DIC_MEDROUTE",
                    "MEDROUTE_CODE",
                    "MEDROUTE_NAME",
                    "MEDROUTE_ID");
            // Result order follows queryDicItems, and the MEDROUTE_CODE column is not carried into
            // the maps.
            List<Map<String, Object>> ret = new ArrayList<>();
            for (BasicDataItem bd : list) {
                Map<String, Object> data = new HashMap<>();
                data.put("MEDROUTE_NAME", bd.getDicName());
                data.put("MEDROUTE_ID", bd.getDicId());
                ret.add(data);
            }
            // An existing way entry in pParams is overwritten, and other caller entries are sent
            // back unchanged; a null map becomes an empty one first.
            if (pParams == null) {
                pParams = new HashMap();
            }
            pParams.put("way", ret);
            com.idlefish.flutterboost.FlutterBoostPlugin.singleton().sendEvent("sendWay", pParams);
        }
    }
}
