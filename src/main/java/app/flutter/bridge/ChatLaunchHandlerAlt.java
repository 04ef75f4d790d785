package app.flutter.bridge;

import com.rallefen.ihdoctor.flutter.FlutterMainActivity;

import app.callback.ParamsListenerJ;

import java.util.Map;

/**
 * ChatLaunchHandlerAlt —— 同 ChatLaunchHandler（视频问诊的槽位）。
 */
public class ChatLaunchHandlerAlt extends ChatLaunchHandler implements ParamsListenerJ {

    public ChatLaunchHandlerAlt(FlutterMainActivity a) {
        super(a);
    }

    @Override
    public void onMapUpdated(Map pArgument) {
        onMapChanged(pArgument);
    }
}
