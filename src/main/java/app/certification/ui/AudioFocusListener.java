package app.certification.ui;

import android.media.AudioManager;

import com.rallefen.ihdoctor.szca.activity.CertifiedVideoActivity;

public class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
    public final CertifiedVideoActivity activity;

    public AudioFocusListener(CertifiedVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAudioFocusChange(int i) {
        // Permanent and transient loss both stop recording. Other focus changes, such as ducking
        // or gain, are ignored.
        if (i==AudioManager.AUDIOFOCUS_LOSS) {
            activity.stopRecording(false);
        } else if (i==AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
            activity.stopRecording(false);
        }
    }

}
