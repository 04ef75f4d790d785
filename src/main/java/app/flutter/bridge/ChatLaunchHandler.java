package app.flutter.bridge;

import com.rallefen.ihdoctor.chat.activity.ChatActivity;
import com.rallefen.ihdoctor.flutter.FlutterMainActivity;

import app.callback.ParamsListenerM;
import app.util.Logger;

import java.util.Map;

/**
 * ChatLaunchHandler —— 以 Flutter 传来的问诊单打开聊天页面，当前页面保留。
 */
public class ChatLaunchHandler implements ParamsListenerM {
    public final FlutterMainActivity activity;

    public ChatLaunchHandler(FlutterMainActivity a) {
        this.activity = a;
    }

    @Override
    public void onMapChanged(Map pArgument) {
        Logger.print(pArgument.toString());
        ChatActivity.start2(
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
