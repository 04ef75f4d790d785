/*
 * Handles the consult-open callback from Flutter. It logs the argument map, then has the fragment
 * launch ChatActivity for a result, passing thirteen string values read from the map.
 */
package app.flutter.bridge;

import com.rallefen.ihdoctor.chat.activity.ChatActivity;

import app.callback.ImgAndTitleConsultListener;
import app.util.Logger;

import java.util.Map;

/**
 * ChatOpenFragmentHandler —— 从 FlutterConfigFragment 打开聊天页面。
 */
public class ChatOpenFragmentHandler implements ImgAndTitleConsultListener {
    public final FlutterConfigFragment fragment;

    public ChatOpenFragmentHandler(FlutterConfigFragment f) {
        this.fragment = f;
    }

    @Override
    public void openImgAndTitleConsult(Map pArgument) {
        // A null map throws here. Of the keys read below, only fileId, meetingNo and meetingPwd
        // may be absent; each of those becomes an empty string. Any other missing key throws a
        // NullPointerException when toString is called on it.
        Logger.print(pArgument.toString());
        // The fragment itself is passed with a fixed 0 argument. Unlike PhoneChatLaunchHandler, no
        // page is finished afterwards.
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
