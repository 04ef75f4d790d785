/*
 * Static helpers used across the app: UI styling and transitions, JSON conversion, time and
 * emoticon text, device and package lookups, app directories, FileCache value headers and SZCA SDK
 * errors. It also holds public static callback slots. A screen stores itself in a slot and a
 * Flutter event handler reads it later, so a slot reaches whichever screen wrote it last. The only
 * internal shared state is one Gson. Certificate tasks call checkSdkResult to turn a server result
 * into an unchecked SzcaSdkException.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.Base64;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import androidx.core.view.WindowCompat;

import com.google.gson.Gson;
import com.rallefen.eydoctor.R;
import com.rallefen.ihdoctor.chat.callback.ConnectEvent;
import com.rallefen.ihdoctor.common.bean.ReturnBase;
import com.rallefen.ihdoctor.common.httpsutil.ParamsBuild;
import com.rallefen.ihdoctor.common.httpsutil.RequestUtils;
import com.szca.mobile.ss.model.err.SzcaSdkException;
import com.xylink.sdk.sample.bean.VideoCallItem;

import app.callback.WechatLoginListener;
import app.callback.VoiceInputListener;
import app.callback.PushLoginListener;
import app.callback.ApplyListCallback;
import app.callback.CallTimeViewCallback;
import app.callback.VideoTimeViewCallback;
import app.callback.CallTelCallback;
import app.callback.EndGuideCallback;
import app.callback.PinCiCallback;
import app.callback.WayCallback;
import app.callback.HospitalToMineCallback;
import app.callback.LogOutCallback;
import app.callback.LoginSuccessCallback;
import app.callback.EvaluateDetailCallback;
import app.callback.NoAcceptCallback;
import app.callback.RemoveCallTimeCallback;
import app.callback.SaveCallTimeCallback;
import app.callback.ChatEventListener;
import app.callback.WesternPrescriptionCallback;
import app.callback.FrequencyCallback;
import app.callback.DecoctionCallback;
import app.callback.UsageCallback;
import app.callback.WebViewListener;
import app.callback.PopTabBarListener;
import app.callback.VideoConsultListener;
import app.callback.ImgAndTitleConsultListener;
import app.callback.PhoneConsultListener;
import app.doctor.core.global.callback.GlobalCallback;
import app.flutter.bridge.ApplyPageHolder;
import app.flutter.bridge.SelectPicturesHolder;
import app.flutter.bridge.FlutterMainActivityHolder;
import app.im.session.EmojiTexts;
import app.main.core.bridge.callback.AcceptTimeInterface;
import app.main.core.bridge.callback.CalendarInterface;
import app.main.core.bridge.callback.ChatInterface;
import app.main.core.bridge.callback.ChatRoomInterface;
import app.main.core.bridge.callback.MedicineInterface;
import app.main.core.bridge.callback.ParamsListener;
import app.sdk.model.result.ResultBase;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The app's static helpers, and the slots through which Flutter
 * event handlers reach the screen that registered itself.
 */
public class AppHelper {

    // Slots read by Flutter event handlers (app.flutter.bridge), written by the screens.
    public static MedicineInterface addWesternMedicineCallback;
    /**
     * Each slot holds one registrant at a time: a second screen writing a slot replaces the first.
     * Because the fields are static, whatever a slot holds stays reachable until it is overwritten
     * or set to null.
     */
    public static ChatInterface chinesePrescriptionCallback;
    public static ApplyListCallback applyListCallback;
    public static WesternPrescriptionCallback westernPrescriptionCallback;
    public static ChatRoomInterface chatRecordCallback;
    public static ParamsListener prescriptionDetailListener;
    public static FrequencyCallback frequencyCallback;
    public static DecoctionCallback decoctionCallback;
    public static PinCiCallback pinCiCallback;
    public static WayCallback wayCallback;
    public static UsageCallback usageCallback;
    public static HospitalToMineCallback hospitalToMineCallback;
    public static LogOutCallback logOutCallback;
    public static AcceptTimeInterface removeAcceptTimeCallback;
    public static RemoveCallTimeCallback removeCallTimeCallback;
    public static CalendarInterface saveAcceptTimeCallback;
    public static SaveCallTimeCallback saveCallTimeCallback;
    public static ApplyPageHolder popApplyPageCallback;
    public static ChatEventListener quickReplyCallback;
    public static WebViewListener webViewListener;
    public static PopTabBarListener popTabBarListener;
    public static CallTimeViewCallback callTimeViewCallback;
    public static VideoTimeViewCallback videoTimeViewCallback;
    public static CallTelCallback callTelCallback;
    public static EndGuideCallback endGuideCallback;
    public static GlobalCallback versionUpdateCallback;
    public static VideoConsultListener videoConsultListener;
    public static WechatLoginListener wechatLoginListener;
    public static ImgAndTitleConsultListener imgAndTitleConsultListener;
    public static SelectPicturesHolder selectPicturesCallback;
    public static PhoneConsultListener phoneConsultListener;
    public static LoginSuccessCallback loginSuccessCallback;
    public static EvaluateDetailCallback evaluateDetailCallback;
    public static VoiceInputListener voiceInputListener;
    public static PushLoginListener pushLoginListener;
    public static NoAcceptCallback noAcceptCallback;
    public static FlutterMainActivityHolder flutterMainActivityHolder;

    /**
     * One shared Gson for every conversion here; Gson instances may be used from several threads.
     */
    private static final Gson GSON = new Gson();

    // ---- toasts ----

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    // ---- JSON ----

    /** Gson fromJson; null when the text is not JSON of that shape. */
    public static <T> T fromJson(String json, Class<T> clazz) {
        // Any exception, malformed JSON included, becomes null, so callers must null-check the
        // result.
        try {
            return GSON.fromJson(json, clazz);
        } catch (Exception e) {
            return null;
        }
    }

    public static String toJson(Object obj) {
        return GSON.toJson(obj);
    }

    // ---- screens ----

    /** Transition after startActivity: the new screen slides in from the right. */
    public static void overrideOpenTransition(Context context) {
        // Any Context may be passed; when no Activity is found behind it, for example with the
        // application context, no transition is applied.
        Activity activity = activityOf(context);
        if (activity != null) {
            activity.overridePendingTransition(R.anim.in_form_right, R.anim.out_of_left);
        }
    }

    /** Transition after finish: back to the screen on the left. */
    public static void overrideCloseTransition(Activity activity) {
        // The mirror of overrideOpenTransition: the old screen comes back from the left while the
        // closing one leaves to the right.
        activity.overridePendingTransition(R.anim.in_form_left, R.anim.out_of_right);
    }

    private static Activity activityOf(Context context) {
        // Unwraps wrapper after wrapper until an Activity or a non-wrapper is reached. A
        // ContextThemeWrapper around an activity yields that activity; the application context
        // ends as a non-Activity and gives null.
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    /** The theme (primary) button style with the given text. */
    public static void setThemeButton(Activity activity, Button button, String text) {
        // Applies the theme background drawable, white text and the label in one call, so every
        // primary button looks the same.
        button.setBackgroundResource(R.drawable.bg_btn_theme);
        button.setTextColor(Color.WHITE);
        button.setText(text);
    }

    /** Status bar with light icons (dark headers, night mode). */
    public static void setStatusBarLightIcons(Activity activity) {
        // Passing false asks for light icons, meant for a dark bar. The dark-icon method below
        // passes true.
        WindowCompat.getInsetsController(activity.getWindow(), activity.getWindow().getDecorView()).setAppearanceLightStatusBars(false);
    }

    /** Status bar with dark icons (light headers). */
    public static void setStatusBarDarkIcons(Activity activity) {
        WindowCompat.getInsetsController(activity.getWindow(), activity.getWindow().getDecorView()).setAppearanceLightStatusBars(true);
    }

    public static void setStatusBarColor(Activity activity, int color) {
        Window window = activity.getWindow();
        // The window draws a colour set by setStatusBarColor only when FLAG_TRANSLUCENT_STATUS is
        // cleared and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }

    /** Transparent status bar over the content; offsetView (may be null) is padded down below it. */
    public static void setTransparentStatusBar(Activity activity, View offsetView) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        // With decor fitting turned off, content runs under the status bar, which is why
        // offsetView gets the bar's height as extra top padding.
        WindowCompat.setDecorFitsSystemWindows(window, false);
        if (offsetView != null) {
            // When the platform has no such dimension, id is 0 and the height stays 0, so no
            // padding is added.
            int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
            int height = id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
            // The height is added to the current top padding, so each call on the same view adds
            // it again.
            offsetView.setPadding(offsetView.getPaddingLeft(), offsetView.getPaddingTop() + height,
                    offsetView.getPaddingRight(), offsetView.getPaddingBottom());
        }
    }

    /**
     * Opens the video call screen (MakeCallActivity) for the room. The call screen it leads to reports to a
     * ConnectEvent for the consultation; the call item travels as JSON.
     */
    public static void startVideoCall(Activity activity, String meetingNo, String meetingPwd, String imId, VideoCallItem callItem) {
        // by name: the call screen needs the video SDK, this helper must not
        Intent intent = new Intent().setClassName(activity, "com.rallefen.ihdoctor.chat.activity.MakeCallActivity");
        intent.putExtra("extra.room.number", meetingNo);
        intent.putExtra("extra.room.pwd", meetingPwd);
        intent.putExtra("extra.imid", imId);
        // callItem is dereferenced here and just below, so it must not be null.
        intent.putExtra("extra.dataitem", toJson(callItem));
        // putExtra only accepts the ConnectEvent because it is Serializable or Parcelable. The
        // consultation's ocRecId is passed in two argument positions.
        intent.putExtra("extra.call.event", new ConnectEvent(activity, null, imId, null, callItem.ocRecId, meetingNo, 0, null,
                callItem.ocRecId, callItem.type));
        activity.startActivity(intent);
        // Called right after startActivity so the slide animation applies to this launch.
        overrideOpenTransition(activity);
    }

    /** Marks the system IM message as handled on the server. */
    public static void markMessageHandled(Activity activity, String mscUniqueid) {
        // Sends a PUT to msgStatusUpdateUrl with "0" as a path segment and the message's unique id
        // as a parameter.
        ParamsBuild params = new ParamsBuild(activity, ApiPaths.msgStatusUpdateUrl);
        params.addUri("0");
        params.addStr("mscUniqueid", mscUniqueid);
        RequestUtils.getInstance(activity).put(params, new RequestUtils.CallBack<ReturnBase>(ReturnBase.class, activity) {
            // The success reply is ignored; the request only updates the server-side status.
            @Override
            public void onSuccess(ReturnBase returnBase) {
            }
        });
    }

    /** (Re)schedules the handler's message. */
    public static void rescheduleMessage(Handler handler, int what, long delayMillis) {
        // Removing first leaves at most one pending message with that what. Three calls with a 500
        // ms delay, each less than 500 ms apart, make it fire once, 500 ms after the last call.
        handler.removeMessages(what);
        handler.sendEmptyMessageDelayed(what, delayMillis);
    }

    /** Chat text with each emoticon code ("[3]") shown as its image (assets emoticon/3.gif). */
    public static CharSequence toEmoticonText(String text, Context context) {
        SpannableString spannable = new SpannableString(text);
        // Matches bracketed text with no brackets inside. In "hi[3]x[ab]", it finds "[3]" at
        // indexes 2 to 5 and "[ab]".
        Matcher matcher = Pattern.compile("\\[[^\\[\\]]+\\]").matcher(text);
        // 25 dp in pixels; at density 3.0 each emoticon is 75 by 75 pixels.
        int size = (int) (25 * context.getResources().getDisplayMetrics().density);
        while (matcher.find()) {
            Integer index = EmojiTexts.emojiIndexes.get(matcher.group());
            // Bracketed text that is not an emoticon code, such as "[ab]", is left as plain text.
            if (index == null) continue;
            // The stream is closed by try-with-resources. A missing asset only logs its
            // IOException and leaves the code as text.
            try (InputStream in = context.getAssets().open("emoticon/" + index + ".gif")) {
                Drawable drawable = Drawable.createFromStream(in, null);
                // A stream that does not decode gives a null drawable and is skipped the same way.
                if (drawable == null) continue;
                drawable.setBounds(0, 0, size, size);
                // The span covers exactly the code's characters. EXCLUSIVE_EXCLUSIVE keeps text
                // inserted at either edge outside the image.
                spannable.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE), matcher.start(), matcher.end(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return spannable;
    }

    // ---- text and dates ----

    public static boolean isEmpty(String s) {
        // Only null and length 0 count as empty; a single space is not empty.
        return s == null || s.length() == 0;
    }

    /** Server time "yyyy-MM-dd HH:mm:ss" (or epoch seconds/millis) shown as "yyyy-MM-dd HH:mm". */
    public static String formatServerTime(String time) {
        if (isEmpty(time)) return "";
        // New formatters on each call, because SimpleDateFormat keeps parse state and is not
        // thread-safe.
        SimpleDateFormat out = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            // parse(String) reads from the start and ignores trailing characters, so text with
            // extra characters after the pattern still parses.
            return out.format(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time));
        } catch (ParseException e) {
            try {
                // A value below 100000000000, such as a 10-digit number, is taken as seconds and
                // multiplied by 1000; a 13-digit number is used as milliseconds. Any fraction is
                // dropped by the cast, so "1234.9" is handled as 1234 seconds.
                long value = (long) Double.parseDouble(time);
                return out.format(new Date(value < 100000000000L ? value * 1000 : value));
            } catch (NumberFormatException e2) {
                // Text that is neither a date nor a number is shown unchanged.
                return time;
            }
        }
    }

    /** Whether date falls in the current period of the pattern ("yyyy-MM-dd": today, "yyyy-MM": this month). */
    public static boolean isInCurrentPeriod(Date date, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        // Both dates are formatted in the default time zone and compared as text, so "yyyy-MM"
        // matches any day in the same year and month.
        return format.format(date).equals(format.format(new Date()));
    }

    public static String base64Encode(byte[] data) {
        // NO_WRAP leaves out line breaks, so the public key travels as one line in the key
        // request.
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    // ---- device and app ----

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing manager or no active network both give false.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        // 0 when the package lookup fails.
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? "" : info.versionName;
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            // Catches any exception, such as NameNotFoundException, and reports it as null to both
            // version getters.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    // ---- directories and files ----

    /** The app's files root (external app storage when present). */
    public static String getFilesRoot(Context context) {
        File root = context.getExternalFilesDir(null);
        // getExternalFilesDir returns null when shared storage is unavailable, and then internal
        // files are used.
        return (root != null ? root : context.getFilesDir()).getAbsolutePath();
    }

    /** Downloaded APKs. */
    public static String getApkDir(Context context) {
        return dir(context, "/apk");
    }

    /** Voice message cache. */
    public static String getVoiceDir(Context context) {
        return dir(context, "/im/voice");
    }

    /** Pictures (camera output, share thumbnails). */
    public static String getImageDir(Context context) {
        return dir(context, "/images");
    }

    private static String dir(Context context, String sub) {
        File dir = new File(getFilesRoot(context) + sub);
        // mkdirs also returns false when the directory already exists, so its result is not
        // checked and the path is returned either way.
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /** Deletes a file or a directory with its content. */
    public static boolean deleteRecursively(File file) {
        // listFiles gives null for a plain file or an unreadable directory, and then only the file
        // itself is deleted.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        // Results for the children are not checked; if any child remains, this delete fails and
        // returns false.
        return file.delete();
    }

    public static boolean fileExists(String path) {
        return new File(path).exists();
    }

    public static byte[] readBytes(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Copies 8 KB at a time until read returns -1, so files of any size are read whole
            // into memory.
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    // ---- FileCache values: "<13-digit save millis>-<seconds to keep> <value>" ----

    /** Whether the value carries the save-time header. */
    public static boolean hasSaveTimeHeader(byte[] data) {
        // Needs 13 millisecond digits, then '-', then at least one more byte. For
        // "1234567890123-60 v", byte 13 is '-' and the first space is at index 16.
        if (data == null || data.length <= 15 || data[13] != '-') return false;
        for (int k = 14; k < data.length; k++) {
            // The first space must come after index 14, so "1234567890123- v" fails: it has no
            // seconds digits.
            if (data[k] == ' ') return k > 14;
        }
        return false;
    }

    /** Whether the value's keep time has run out. */
    public static boolean isExpired(String value) {
        if (value == null || !hasSaveTimeHeader(value.getBytes())) return false;
        try {
            // With saved at 1234567890123 and 60 seconds, the value expires once the clock passes
            // 1234567950123 milliseconds.
            long saved = Long.parseLong(value.substring(0, 13));
            long seconds = Long.parseLong(value.substring(14, value.indexOf(' ')));
            return System.currentTimeMillis() > saved + seconds * 1000;
        } catch (NumberFormatException e) {
            // The header test checks no digits, so a header that does not parse counts as not
            // expired.
            return false;
        }
    }

    // ---- SZCA SDK errors (strings sdk_error_msg_<code>) ----

    /** The message for an SDK error code. */
    public static String sdkErrorMessage(Context context, int code) {
        // Looks for a string resource named after the code, then the generic sdk_error_msg string.
        int id = context.getResources().getIdentifier("sdk_error_msg_" + code, "string", context.getPackageName());
        if (id == 0) {
            id = context.getResources().getIdentifier("sdk_error_msg", "string", context.getPackageName());
        }
        // With neither resource present, the message is the code itself, e.g. "12".
        return id != 0 ? context.getString(id) : String.valueOf(code);
    }

    public static String formatSdkErrorMessage(Context context, int code, Object... args) {
        String msg = sdkErrorMessage(context, code);
        // Without arguments the message is returned as is, so a '%' in it is never treated as a
        // format specifier.
        return args == null || args.length == 0 ? msg : String.format(msg, args);
    }

    public static SzcaSdkException sdkException(Context context, int code) {
        return new SzcaSdkException(code, sdkErrorMessage(context, code));
    }

    /** Throws the SDK exception when the server gave no result, or refused with a code and message. */
    public static void checkSdkResult(Context context, ResultBase result) {
        if (result == null) {
            throw sdkException(context, 671008);
        }
        // Any non-zero code throws with the server's own code and message, not a resource lookup.
        if (result.code != 0) {
            throw new SzcaSdkException(result.code, result.msg);
        }
    }
}
