/*
 * Answers a FlutterBoost event with the usage dictionary. The activity kept in
 * AppHelper.usageCallback queries it through its session helper, and each item becomes a map of
 * USAGE_NAME and USAGE_ID. The list goes back to Flutter under yongFa in the sendYongFa event.
 */
package app.flutter.bridge;

import app.util.AppHelper;

import com.rallefen.ihdoctor.common.dao.bean.BasicDataItem;
import com.rallefen.ihdoctor.flutter.FlutterMainActivity;

import app.callback.UsageCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 查询用法字典（T_HA_DIC_USAGE），以 "yongFa" 通过 sendYongFa 事件回传给 Flutter。
 */
public final class SendUsageListener implements com.idlefish.flutterboost.FlutterBoostPlugin.EventListener {
    /**
     * Nothing is sent while usageCallback is null. Otherwise it must hold a UsageHolder.
     */
    @Override
    public void onEvent(String pEvent, Map pParams) {
        UsageCallback handler = AppHelper.usageCallback;
        if (handler != null) {
            FlutterMainActivity a = ((UsageHolder) handler).activity;
            List<BasicDataItem> list = a.sessionHelper.queryDicItems(
                    "T_HA_DIC_USAGE",
                    "USAGE_CODE",
                    "USAGE_NAME",
                    "USAGE_ID");
            // Only name and id are copied, so three dictionary rows give a list of three two-entry
            // maps; zero rows still produce an event with an empty list.
            List<Map<String, Object>> ret = new ArrayList<>();
            for (BasicDataItem bd : list) {
                Map<String, Object> data = new HashMap<>();
                data.put("USAGE_NAME", bd.getDicName());
                data.put("USAGE_ID", bd.getDicId());
                ret.add(data);
            }
            // Reusing pParams echoes back any keys the caller sent. A null map is swapped for a
            // new one before the put.
            if (pParams == null) {
                pParams = new HashMap();
            }
            pParams.put("yongFa", ret);
            com.idlefish.flutterboost.FlutterBoostPlugin.singleton().sendEvent("sendYongFa", pParams);
        }
    }
}
