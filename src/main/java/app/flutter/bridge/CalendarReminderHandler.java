/*
 * Turns a Flutter time-setting event into a device calendar reminder and a server update. It first
 * deletes any earlier calendar event whose id the event carries, then finds or creates a local
 * calendar. It inserts an event at the new video time with a 5-minute alert. It then sends the
 * resulting event id, the time and the consultation id in a PUT request whose path and save
 * callback depend on the event's type. The SetAcceptTimeActivity held by the registered
 * CalendarHolder serves as the context for every step.
 */
package app.flutter.bridge;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.provider.CalendarContract;
import app.util.AppHelper;
import android.text.TextUtils;

import com.rallefen.ihdoctor.common.bean.ReturnBase;
import com.rallefen.ihdoctor.common.httpsutil.ParamsBuild;
import com.rallefen.ihdoctor.common.httpsutil.RequestUtils;
import com.rallefen.ihdoctor.flutter.activity.SetAcceptTimeActivity;
import com.rallefen.ihdoctor.flutter.bean.SetVideoTimeBean;

import app.main.core.bridge.callback.CalendarInterface;
import app.videotime.AcceptTimeSaveCallback;
import app.videotime.VideoTimeSaveCallback;
import app.util.ApiPaths;
import app.main.core.common.util.CalendarUtils;
import app.util.Logger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Map;
import java.util.TimeZone;

public final class CalendarReminderHandler implements com.idlefish.flutterboost.FlutterBoostPlugin.EventListener {


    @Override
    public void onEvent(String name, Map map) {
        // Nothing happens unless the accept-time screen has registered its callback; the cast then
        // requires a CalendarHolder.
        CalendarInterface calendarCallback = AppHelper.saveAcceptTimeCallback;
        if (calendarCallback != null) {
            SetAcceptTimeActivity.CalendarHolder holder = (SetAcceptTimeActivity.CalendarHolder) calendarCallback;
            Logger.debug("\u8bbe\u7f6e\u65f6\u95f4\u6570\u636e:" + map.toString());
            // remove the previously scheduled calendar event
            if (map.get("eventId") != null && !TextUtils.isEmpty(map.get("eventId").toString())) {
                Context deleteContext = holder.activity;
                String oldEventId = map.get("eventId").toString();
                try {
                    if (!TextUtils.isEmpty(oldEventId)) {
                        // Builds the event URI by appending the old numeric id; a non-numeric id
                        // makes Long.parseLong throw NumberFormatException, which the catch below
                        // logs so the new event is still created.
                        Uri uri = ContentUris.withAppendedId(Uri.parse("content://com.android.calendar/events"),
                                Long.parseLong(oldEventId));
                        int deleted = deleteContext.getContentResolver().delete(uri, null, null);
                        if (deleted != -1) {
                            Logger.info("\u5220\u9664\u6210\u529f:" + deleted);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            Context context = holder.activity;
            // Start and end both come from newVideoTime, so the inserted event starts and ends at
            // the same moment; the key must be present because toString is called on it.
            String startTime = map.get("newVideoTime").toString();
            String endTime = map.get("newVideoTime").toString();
            Logger.info("\u63d0\u524d\u63d0\u9192\u5206\u949f\u6570\uff1a5");
            // A negative id means no usable calendar was found, and one is created below.
            int calendarId = CalendarUtils.findCalendarId(context);
            // create a local calendar account when none exists yet
            if (calendarId < 0) {
                TimeZone timeZone = TimeZone.getDefault();
                ContentValues values = new ContentValues();
                values.put("name", "acme");
                values.put("account_name", "acme.example");
                values.put("account_type", "com.android.acme");
                values.put("calendar_displayName", "acme");
                values.put("visible", 1);
                values.put("calendar_color", Color.BLUE);
                values.put("calendar_access_level", CalendarContract.Calendars.CAL_ACCESS_OWNER);
                values.put("sync_events", 1);
                values.put("calendar_timezone", timeZone.getID());
                values.put("ownerAccount", "acme.example");
                values.put("canOrganizerRespond", 0);
                // The calendar row is inserted as a sync adapter for the account named in the
                // values, which is why the query parameters repeat that account name and type.
                Uri uri = Uri.parse("content://com.android.calendar/calendars").buildUpon()
                        .appendQueryParameter("caller_is_syncadapter", "true")
                        .appendQueryParameter("account_name", "acme.example")
                        .appendQueryParameter("account_type", "com.android.acme").build();
                Uri inserted = context.getContentResolver().insert(uri, values);
                // A null insert result counts as failure (-1); on success the id is looked up
                // again through findCalendarId rather than taken from the returned URI.
                if ((inserted == null ? -1L : ContentUris.parseId(inserted)) >= 0L) {
                    calendarId = CalendarUtils.findCalendarId(context);
                } else {
                    calendarId = -1;
                }
            }
            // add the event with a reminder 5 minutes before
            String eventId;
            if (calendarId >= 0) {
                // Both times default to now, so when the time string is empty or fails to parse,
                // the event is placed at the current moment.
                Calendar calendar = Calendar.getInstance();
                long startMillis = calendar.getTimeInMillis();
                long endMillis = calendar.getTimeInMillis();
                Calendar parsed = Calendar.getInstance();
                if (!TextUtils.isEmpty(startTime)) {
                    // The pattern parses values in the device's default time zone, while the event
                    // row itself is stamped with Asia/Shanghai as its time zone.
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                    try {
                        parsed.setTime(format.parse(startTime));
                        startMillis = parsed.getTimeInMillis();
                        parsed.setTime(format.parse(endTime));
                        endMillis = parsed.getTimeInMillis();
                    } catch (ParseException e) {
                        Logger.debug(e.getMessage());
                    }
                }
                ContentValues values = new ContentValues();
                values.put("title", "\u63d0\u9192");
                values.put("description",
                        "5\u5206\u949f\u540e\u6709\u89c6\u9891\u95ee\u8bca\uff0c\u8bf7\u63d0\u524d\u505a\u597d\u51c6\u5907");
                values.put("calendar_id", calendarId);
                values.put("dtstart", startMillis);
                values.put("dtend", endMillis);
                // hasAlarm marks the event as having a reminder, which is added in a separate
                // insert into the reminders table once the new event id is known.
                values.put("hasAlarm", 1);
                values.put("eventTimezone", "Asia/Shanghai");
                Uri uri = context.getContentResolver()
                        .insert(Uri.parse("content://com.android.calendar/events"), values);
                // eventId stays non-null only when both the event and its reminder were inserted;
                // otherwise it is null and the request carries no eventId.
                if (uri != null) {
                    long newEventId = ContentUris.parseId(uri);
                    ContentValues reminderValues = new ContentValues();
                    reminderValues.put("event_id", newEventId);
                    // The reminder fires 5 minutes before dtstart as an alert.
                    reminderValues.put("minutes", 5);
                    reminderValues.put("method", CalendarContract.Reminders.METHOD_ALERT);
                    if (context.getContentResolver()
                            .insert(Uri.parse("content://com.android.calendar/reminders"), reminderValues) != null) {
                        eventId = String.valueOf(newEventId);
                    } else {
                        eventId = null;
                    }
                } else {
                    eventId = null;
                }
            } else {
                eventId = null;
            }
            // Type 2 selects receiveSetUrl with checkStatus 1 and an AcceptTimeSaveCallback; every
            // other value selects setVideoTimeUrl and a VideoTimeSaveCallback.
            int type = app.util.StringUtils.getInt(map, "type");
            Logger.info("type:" + type);
            Object ocrecIdValue = map.get("ocrecId");
            String ocrecId;
            // A missing ocrecId becomes an empty string, so addUri always receives a value.
            if (ocrecIdValue == null) {
                ocrecId = "";
            } else {
                ocrecId = map.get("ocrecId").toString();
            }
            String videoTime = map.get("newVideoTime") != null ? map.get("newVideoTime").toString() : "";
            // The bean is built only when the screen's flag is 1, by round-tripping ocRecMap
            // through JSON; otherwise the save callback receives null.
            SetVideoTimeBean bean = holder.activity.flag == 1
                    ? AppHelper.fromJson(AppHelper.toJson(map.get("ocRecMap")), SetVideoTimeBean.class) : null;
            if (type == 2) {
                SetAcceptTimeActivity activity = holder.activity;
                ParamsBuild build = new ParamsBuild(activity, ApiPaths.receiveSetUrl);
                build.addUri(ocrecId);
                build.addStr("checkStatus", "1");
                build.addStr("eventId", eventId);
                build.addStr("videoTime", videoTime);
                // The callback receives the activity, the chosen time and the bean for handling
                // the response.
                RequestUtils.getInstance(activity)
                        .put(build, new AcceptTimeSaveCallback(activity, ReturnBase.class, activity, videoTime, bean));
            } else {
                SetAcceptTimeActivity activity = holder.activity;
                ParamsBuild build = new ParamsBuild(activity, ApiPaths.setVideoTimeUrl);
                build.addUri(ocrecId);
                build.addStr("eventId", eventId);
                build.addStr("videoTime", videoTime);
                RequestUtils.getInstance(activity)
                        .put(build, new VideoTimeSaveCallback(activity, ReturnBase.class, activity, videoTime, bean));
            }
        }
    }
}
