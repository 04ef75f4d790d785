package app.flutter.bridge;

import com.rallefen.ihdoctor.flutter.FlutterMainActivity;

import app.callback.VideoConsultListener;

import java.util.Map;

/**
 * ChatLaunchHandlerAlt —— 同 ChatLaunchHandler（视频问诊的槽位）。
 */
public class ChatLaunchHandlerAlt extends ChatLaunchHandler implements VideoConsultListener {

    public ChatLaunchHandlerAlt(FlutterMainActivity a) {
        super(a);
    }

    @Override
    public void openVideoConsult(Map pArgument) {
        openImgAndTitleConsult(pArgument);
    }
}
