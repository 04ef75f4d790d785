/*
 * Hands the consult map from Flutter to PhoneChatLaunchHandler.openChat with the held activity,
 * after logging the map.
 */
package app.flutter.bridge;

import com.rallefen.ihdoctor.flutter.FlutterMainActivity;

import app.callback.ImgAndTitleConsultListener;
import app.util.Logger;

import java.util.Map;

/**
 * ChatLaunchHandler —— 以 Flutter 传来的问诊单打开聊天页面，当前页面保留。
 */
public class ChatLaunchHandler implements ImgAndTitleConsultListener {
    public final FlutterMainActivity activity;

    public ChatLaunchHandler(FlutterMainActivity a) {
        this.activity = a;
    }

    @Override
    public void openImgAndTitleConsult(Map pArgument) {
        // The map is logged first, so a null map throws here before the chat is opened.
        Logger.print(pArgument.toString());
        PhoneChatLaunchHandler.openChat(activity, pArgument);
    }
}
