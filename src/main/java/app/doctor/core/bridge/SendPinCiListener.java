package app.doctor.core.bridge;

import android.support.v4.media.session.MediaSessionCompat;

import com.rallefen.ihdoctor.common.dao.bean.FrequencyDataItem;
import com.rallefen.ihdoctor.flutter.FlutterMainActivity;

import app.callback.CallbackInterfaceI2;
import app.flutter.bridge.PickerActivityHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 查询类型 2 的频次数据，以 "pinCi" 通过 sendPinCi 事件回传给 Flutter。
 */
public final class SendPinCiListener implements g.h.a.f_2.d_2 {
    /**
     * Nothing is sent while a_21 is null. Otherwise it must hold a PickerActivityHolder.
     */
    @Override
    public void a(String pEvent, Map pParams) {
        CallbackInterfaceI2 handler = MediaSessionCompat.a_21;
        if (handler != null) {
            FlutterMainActivity a = ((PickerActivityHolder) handler).activity;
            // Type 2 here. This uses the same three keys as SendFrequencyListener's type 1, but
            // under "pinCi".
            List<FrequencyDataItem> list = a.sessionHelper.queryFrequencyItems(2);
            List<Map<String, Object>> ret = new ArrayList<>();
            for (FrequencyDataItem fd : list) {
                Map<String, Object> data = new HashMap<>();
                data.put("TREATE_RATE_NAME", fd.getName());
                data.put("TREATE_RATE_ID", fd.getId());
                data.put("FREQUENCY", fd.getFrequency());
                ret.add(data);
            }
            // A null pParams is replaced. Existing caller entries are sent along with "pinCi".
            if (pParams == null) {
                pParams = new HashMap();
            }
            pParams.put("pinCi", ret);
            g.h.a.f_2.c().b("sendPinCi", pParams);
        }
    }
}
