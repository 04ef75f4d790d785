/*
 * Opens ChatActivity for a phone consultation from a FlutterMainActivity and then finishes that
 * activity. openChat turns the Flutter argument map into the string parameters of
 * ChatActivity.start in a fixed order. It is static and package-private so other handlers in this
 * package reuse the same mapping, and any change to its key list affects them all.
 */
package app.flutter.bridge;

import com.rallefen.ihdoctor.chat.activity.ChatActivity;
import com.rallefen.ihdoctor.flutter.FlutterMainActivity;

import app.callback.PhoneConsultListener;
import app.util.Logger;

import java.util.Map;

/**
 * PhoneChatLaunchHandler —— 打开聊天页面。<br>
 * <br>
 * 包装 activity，打开聊天后调用 {@code activity.finish()} 关闭当前页面。
 */
public class PhoneChatLaunchHandler implements PhoneConsultListener {
    /**
     * Serves both as the launching context for ChatActivity and as the page closed afterwards.
     */
    public final FlutterMainActivity activity;

    public PhoneChatLaunchHandler(FlutterMainActivity a) {
        this.activity = a;
    }

    /**
     * Every key except fileId, meetingNo and meetingPwd must be present and non-null, because
     * toString() is called on it directly. A missing one throws NullPointerException before any
     * page opens.
     */
    @Override
    public void openPhoneConsult(Map pArgument) {
        // The whole map is traced before any key is read, so the arguments are logged even when a
        // required key then throws.
        Logger.trace(pArgument.toString());
        // The keys are read in ChatActivity.start's parameter order: orgId, imId, loginRoleId,
        // pid, memberName, fileId, modeId, ocrecId, meetingNo, meetingPwd, inhosServicetypeId,
        // ocStatus, mid.
        openChat(activity, pArgument);
        // This runs after openChat, which still uses activity as the launching context.
        activity.finish();
    }

    /** Opens the chat of the consultation that Flutter passed; also used by ChatLaunchHandler. */
    static void openChat(FlutterMainActivity activity, Map pArgument) {
        // The three optional keys fall back to "" when absent. For example, no meetingNo passes
        // "".
        ChatActivity.start(
                activity,
                pArgument.get("orgId").toString(),
                pArgument.get("imId").toString(),
                pArgument.get("loginRoleId").toString(),
                pArgument.get("pid").toString(),
                pArgument.get("memberName").toString(),
                pArgument.get("fileId") == null ? "" : pArgument.get("fileId").toString(),
                pArgument.get("modeId").toString(),
                pArgument.get("ocrecId").toString(),
                pArgument.get("meetingNo") == null ? "" : pArgument.get("meetingNo").toString(),
                pArgument.get("meetingPwd") == null ? "" : pArgument.get("meetingPwd").toString(),
                pArgument.get("inhosServicetypeId").toString(),
                pArgument.get("ocStatus").toString(),
                pArgument.get("mid").toString()
        );
    }
}
