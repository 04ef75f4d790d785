/*
 * Stops the certified-video recording whenever audio focus is lost, whether for good or only for a
 * short while, by calling the activity's stopRecording with false; any other focus change is
 * ignored.
 */
package app.certification.ui;

import android.media.AudioManager;

import com.rallefen.ihdoctor.szca.activity.CertifiedVideoActivity;

public class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
    public final CertifiedVideoActivity activity;

    public AudioFocusListener(CertifiedVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        if (focusChange==AudioManager.AUDIOFOCUS_LOSS) {
            activity.stopRecording(false);
        } else if (focusChange==AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
            activity.stopRecording(false);
        }
    }

}
