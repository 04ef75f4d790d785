package app.flutter.bridge;

import com.rallefen.ihdoctor.flutter.FlutterMainActivity;

import app.main.core.bridge.callback.ChatRoomInterface;

/**
 * ChatRoomHandler casts AppHelper.chatRecordCallback to this type to reach activity.
 */
public class ActivityHolderN0 implements ChatRoomInterface {
    public final FlutterMainActivity activity;

    public ActivityHolderN0(FlutterMainActivity activity) {
        this.activity = activity;
    }
}
