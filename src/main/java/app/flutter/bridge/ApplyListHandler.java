package app.flutter.bridge;

import android.content.Intent;
import android.support.v4.media.session.MediaSessionCompat;

import com.rallefen.ihdoctor.flutter.activity.ApplyListActivity;

import app.main.core.bridge.callback.ApplyListInterface;

import java.util.Map;

public final class ApplyListHandler implements g.h.a.f_2.d_2 {


    @Override
    public void a(String name, Map map) {
        // Nothing happens while this static callback is null.
        ApplyListInterface applyListCallback = MediaSessionCompat.a_7;
        if (applyListCallback != null) {
            // The cast requires an ApplyListInterfaceImpl; any other implementation throws
            // ClassCastException.
            ApplyListInterfaceImpl callback = (ApplyListInterfaceImpl) applyListCallback;
            Intent intent = new Intent(callback.activity, ApplyListActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            callback.activity.startActivity(intent);
        }
    }
}
