/*
 * Opens ChatActivity for a phone consultation through ChatActivity.startForResult on a
 * FlutterConfigFragment instead of an activity. It converts the Flutter argument map into the same
 * thirteen strings, in the same order, as the activity-based phone handler, so the two lists must
 * be changed together.
 */
package app.flutter.bridge;

import com.rallefen.ihdoctor.chat.activity.ChatActivity;

import app.callback.PhoneConsultListener;
import app.util.Logger;

import java.util.Map;

/**
 * PhoneChatOpenFragmentHandler —— 从 FlutterConfigFragment 打开聊天页面（同 ChatOpenFragmentHandler）。
 */
public class PhoneChatOpenFragmentHandler implements PhoneConsultListener {
    /**
     * Held for the handler's lifetime, so every openPhoneConsult call launches from this same
     * fragment.
     */
    public final FlutterConfigFragment fragment;

    public PhoneChatOpenFragmentHandler(FlutterConfigFragment f) {
        this.fragment = f;
    }

    /**
     * Required keys must be non-null or toString() throws. fileId, meetingNo and meetingPwd fall
     * back to "".
     */
    @Override
    public void openPhoneConsult(Map pArgument) {
        // Traced before any key is read. For example, a map without meetingPwd still opens the
        // chat with "", while one without ocStatus throws before startForResult runs.
        Logger.trace(pArgument.toString());
        // Same call as ChatOpenFragmentHandler, using the fragment and the fixed 0 argument. No
        // page is finished.
        ChatActivity.startForResult(
                fragment, 0,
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
