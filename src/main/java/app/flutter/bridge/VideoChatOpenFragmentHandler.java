/*
 * Opens ChatActivity for a video consultation through ChatActivity.startForResult on a
 * FlutterConfigFragment. It converts the Flutter argument map into thirteen strings in the same
 * order as the phone handler, so a key change must be made in both places.
 */
package app.flutter.bridge;

import com.rallefen.ihdoctor.chat.activity.ChatActivity;

import app.callback.VideoConsultListener;
import app.util.Logger;

import java.util.Map;

/**
 * VideoChatOpenFragmentHandler —— 从 FlutterConfigFragment 打开聊天页面（同 ChatOpenFragmentHandler）。
 */
public class VideoChatOpenFragmentHandler implements VideoConsultListener {
    /**
     * Held for the handler's lifetime, so every openVideoConsult call launches from this same
     * fragment.
     */
    public final FlutterConfigFragment fragment;

    public VideoChatOpenFragmentHandler(FlutterConfigFragment f) {
        this.fragment = f;
    }

    /**
     * Same rules as ChatOpenFragmentHandler. Missing required keys throw NullPointerException,
     * while fileId, meetingNo and meetingPwd become "".
     */
    @Override
    public void openVideoConsult(Map pArgument) {
        // Traced before any key is read. For example, a map without fileId still opens the chat
        // with "", while one without mid throws before startForResult runs.
        Logger.trace(pArgument.toString());
        // Opens from the fragment with the fixed 0 argument and leaves the current page open.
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
