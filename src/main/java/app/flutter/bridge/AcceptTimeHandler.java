/*
 * Copies the consult details from a Flutter event into the FlutterMainActivity reached through
 * AppHelper.videoTimeViewCallback, then asks for calendar permissions. Nothing happens while that
 * slot is null.
 */
package app.flutter.bridge;

import app.util.AppHelper;

import androidx.core.app.ActivityCompat;

import com.rallefen.ihdoctor.flutter.FlutterMainActivity;
import com.rallefen.ihdoctor.flutter.bean.SetVideoTimeBean;

import app.callback.VideoTimeViewCallback;
import app.util.StringUtils;

import java.util.Map;

/**
 * showVideoTimeView：记下问诊单和时间，申请日历权限（请求码 1010）；授权后 FlutterMainActivity
 * 打开 SetAcceptTimeActivity。
 */
public final class AcceptTimeHandler implements com.idlefish.flutterboost.FlutterBoostPlugin.EventListener {

    @Override
    public void onEvent(String name, Map map) {
        VideoTimeViewCallback handler = AppHelper.videoTimeViewCallback;
        if (handler != null) {
            // The slot must hold a VideoTimeViewHolder; any other implementation throws
            // ClassCastException.
            FlutterMainActivity activity = ((VideoTimeViewHolder) handler).activity;
            // The whole map is turned into the bean by a JSON round trip.
            activity.videoTimeBean = AppHelper.fromJson(AppHelper.toJson(map), SetVideoTimeBean.class);
            // A missing value becomes an empty string rather than the text null.
            activity.videoTime = map.get("videoTime") == null ? "" : map.get("videoTime").toString();
            activity.recordType = StringUtils.getInt(map, "type");
            activity.overtime = StringUtils.getInt(map, "ocOvertime");
            activity.checkTime = map.get("checkTime") == null ? "" : map.get("checkTime").toString();
            // The request comes last, so every field is set before the permission result reaches
            // the activity.
            ActivityCompat.requestPermissions(activity, FlutterMainActivity.calendarPermissions, 1010);
        }
    }
}
