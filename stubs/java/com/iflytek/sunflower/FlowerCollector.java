// Stand-in for iFlytek FlowerCollector usage statistics: events are not collected.
package com.iflytek.sunflower;

import android.content.Context;

public class FlowerCollector {
    public static void onEvent(Context context, String eventId) {
    }
}
