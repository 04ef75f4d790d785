/*
 * Adapts ChatLaunchHandler to VideoConsultListener: openVideoConsult passes its argument map
 * unchanged to the inherited openImgAndTitleConsult.
 */
package app.flutter.bridge;

import com.rallefen.ihdoctor.flutter.FlutterMainActivity;

import app.callback.VideoConsultListener;

import java.util.Map;

/**
 * VideoChatLaunchHandler —— 同 ChatLaunchHandler（视频问诊的槽位）。
 */
public class VideoChatLaunchHandler extends ChatLaunchHandler implements VideoConsultListener {

    public VideoChatLaunchHandler(FlutterMainActivity a) {
        super(a);
    }

    @Override
    public void openVideoConsult(Map pArgument) {
        openImgAndTitleConsult(pArgument);
    }
}
