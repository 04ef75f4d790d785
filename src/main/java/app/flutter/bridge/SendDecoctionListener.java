/*
 * Answers a FlutterBoost event with the decoction dictionary. The activity kept in
 * AppHelper.decoctionCallback reads it through its session helper, and each item becomes a name/id
 * map. The list is sent back to Flutter in the sendJianFa event.
 */
package app.flutter.bridge;

import app.util.AppHelper;

import com.rallefen.ihdoctor.common.dao.bean.BasicDataItem;
import com.rallefen.ihdoctor.flutter.FlutterMainActivity;

import app.callback.DecoctionCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 查询煎法字典（T_HA_DIC_MED_DECOC），以 "jianFa" 通过 sendJianFa 事件回传给 Flutter。
 */
public final class SendDecoctionListener implements com.idlefish.flutterboost.FlutterBoostPlugin.EventListener {
    /**
     * Nothing is sent while decoctionCallback is null. Otherwise it must hold a DecoctionHolder.
     */
    @Override
    public void onEvent(String pEvent, Map pParams) {
        DecoctionCallback handler = AppHelper.decoctionCallback;
        if (handler != null) {
            FlutterMainActivity a = ((DecoctionHolder) handler).activity;
            // The table and column names are passed straight to queryDicItems. The code column is
            // not copied into the result maps.
            List<BasicDataItem> list = a.sessionHelper.queryDicItems(
                    "T_HA_DIC_MED_DECOC",
                    "MED_DECOC_CODE",
                    "MED_DECOC_NAME",
                    "MED_DECOC_ID");
            // The order follows the returned list, and an empty dictionary still sends an event
            // carrying an empty list.
            List<Map<String, Object>> ret = new ArrayList<>();
            for (BasicDataItem bd : list) {
                Map<String, Object> data = new HashMap<>();
                data.put("MED_DECOC_NAME", bd.getDicName());
                data.put("MED_DECOC_ID", bd.getDicId());
                ret.add(data);
            }
            // Caller entries in pParams are kept and travel back with the list. A null map is
            // replaced by a fresh one so the put has a target.
            if (pParams == null) {
                pParams = new HashMap();
            }
            pParams.put("jianFa", ret);
            com.idlefish.flutterboost.FlutterBoostPlugin.singleton().sendEvent("sendJianFa", pParams);
        }
    }
}
