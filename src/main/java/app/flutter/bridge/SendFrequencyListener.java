package app.flutter.bridge;

import app.util.AppHelper;

import com.rallefen.ihdoctor.common.dao.bean.FrequencyDataItem;
import com.rallefen.ihdoctor.flutter.FlutterMainActivity;

import app.callback.FrequencyCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 查询类型 1 的频次数据，以 "frequency" 通过 sendFrequency 事件回传给 Flutter。
 */
public final class SendFrequencyListener implements com.idlefish.flutterboost.FlutterBoostPlugin.EventListener {
    /**
     * Nothing is sent while AppHelper.frequencyCallback is null. Otherwise it must hold a
     * FrequencyHolder.
     */
    @Override
    public void onEvent(String pEvent, Map pParams) {
        FrequencyCallback handler = AppHelper.frequencyCallback;
        if (handler != null) {
            // Type 1 here. SendPinCiListener queries type 2 with the same three keys.
            send(((FrequencyHolder) handler).activity, 1, "frequency", "sendFrequency", pParams);
        }
    }

    /** Sends the frequency items of the type to Flutter as the event, the list under key. */
    public static void send(FlutterMainActivity a, int type, String key, String event, Map pParams) {
        List<FrequencyDataItem> list = a.sessionHelper.queryFrequencyItems(type);
        List<Map<String, Object>> ret = new ArrayList<>();
        for (FrequencyDataItem fd : list) {
            Map<String, Object> data = new HashMap<>();
            data.put("TREATE_RATE_NAME", fd.getName());
            data.put("TREATE_RATE_ID", fd.getId());
            data.put("FREQUENCY", fd.getFrequency());
            ret.add(data);
        }
        // A null pParams is replaced. Existing caller entries travel along with the list.
        if (pParams == null) {
            pParams = new HashMap();
        }
        pParams.put(key, ret);
        com.idlefish.flutterboost.FlutterBoostPlugin.singleton().sendEvent(event, pParams);
    }
}
