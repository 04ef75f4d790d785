/*
 * Both sign-out cases, forced offline and an expired signature, end in the same HintActivity
 * notice.
 */
package app.chat.message.listener;

import android.content.Context;
import android.content.Intent;

import com.rallefen.ihdoctor.chat.activity.HintActivity;

import app.im.session.ImSessionManager;

/**
 * What the IM session does when it is signed out from the server side: the notice asking to log in again.
 */
public abstract class OfflineHandler {
    public void onForceOffline() {
        showHint();
    }

    public void onUserSigExpired() {
        showHint();
    }

    void showHint() {
        Context context = ImSessionManager.instance.context;
        // Without a session context no notice is shown.
        if (context == null) return;
        Intent intent = new Intent(context, HintActivity.class);
        // Starting an activity from a context that is not an activity needs
        // FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
