/*
 * Formats dates and times for the chat session screens: a weekday name from a day string, a
 * relative label for a message time given in seconds, and the current time in whole seconds. The
 * message label is chosen by comparing against today's midnight, yesterday's midnight and the
 * start of the year, with suffix words read from string resources.
 */
package app.im.session;

import android.content.Context;

import com.rallefen.eydoctor.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期时间工具
 */
public class DateTimeUtils {

    /**
     * Single shared formatter; SimpleDateFormat keeps parse state, so it must not be used from
     * several threads at once.
     */
    public static SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");


    /**
     * 获取日期的周几
     * @param strTime 时间
     * @return String 周几
     */
    public static String getWeekdayName(String strTime){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String[] weekName = {"星期日","星期一","星期二","星期三","星期四","星期五","星期六"};
        Calendar cal = Calendar.getInstance();
        try {
            // When the string does not match yyyy-MM-dd, the calendar keeps the current time, so
            // today's weekday is returned.
            cal.setTime(sdf.parse(strTime));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so a Monday gives 2 and index 1,
        // 星期一.
        int dataOfWeek = cal.get(Calendar.DAY_OF_WEEK) - 1;
        if (dataOfWeek < 0) {
            dataOfWeek = 0;
        }
        return weekName[dataOfWeek];
    }

    public static String formatMessageTime(Context context, long timeSeconds) {
        if (timeSeconds == 0) {
            return "";
        }
        Calendar calFmt = Calendar.getInstance();
        calFmt.setTimeInMillis(timeSeconds * 1000L);
        Date date = calFmt.getTime();

        Calendar sCal = Calendar.getInstance();
        // Only past messages get relative labels; a time equal to or later than now falls to the
        // last branch and shows the date alone.
        if (sCal.after(calFmt)) {
            sCal.set(Calendar.HOUR_OF_DAY, 0);
            sCal.set(Calendar.MINUTE, 0);
            sCal.set(Calendar.SECOND, 0);
            sCal.set(Calendar.MILLISECOND, 0);
            // A message at 09:30 with the clock at 15:00 is after today's midnight, so the label
            // is "09:30".
            if (sCal.before(calFmt)) {
                return new SimpleDateFormat("HH:mm").format(date);
            } else {
                sCal.add(Calendar.DATE, -1);
                if (sCal.before(calFmt)) {
                    String hourTime = new SimpleDateFormat("HH:mm").format(date);
                    String yesterday = context.getResources().getString(R.string.time_yesterday);
                    return yesterday + " " + hourTime;
                } else {
                    // sCal holds yesterday's midnight here; moving it to day 1 of month 0 gives
                    // the start of that year, so older times from this year show month and day.
                    sCal.set(Calendar.DATE, 1);
                    sCal.set(Calendar.MONTH, 0);
                    if (sCal.before(calFmt)) {
                        StringBuilder str = new StringBuilder();
                        // The resource suffixes go into the pattern unquoted, so any ASCII letters
                        // in them would be read as pattern letters.
                        str.append("M").append(context.getResources().getString(R.string.time_month))
                                .append("d").append(context.getResources().getString(R.string.time_day))
                                .append(" HH:mm");
                        return new SimpleDateFormat(str.toString()).format(date);
                    } else {
                        StringBuilder str = new StringBuilder();
                        str.append("yyyy").append(context.getResources().getString(R.string.time_year))
                                .append("MM").append(context.getResources().getString(R.string.time_month))
                                .append("dd").append(context.getResources().getString(R.string.time_day))
                                .append(" HH:mm");
                        return new SimpleDateFormat(str.toString()).format(date);
                    }
                }
            }
        } else {
            StringBuilder str = new StringBuilder();
            str.append("yyyy").append(context.getResources().getString(R.string.time_year))
                    .append("MM").append(context.getResources().getString(R.string.time_month))
                    .append("dd").append(context.getResources().getString(R.string.time_day));
            return new SimpleDateFormat(str.toString()).format(date);
        }
    }

    public static Long getCurrentTimeSeconds() {
        String seconds = String.valueOf(System.currentTimeMillis() / 1000);
        return Long.valueOf(seconds);
    }
}
