/*
 * When playback ends, resets the shared VoicePlayer's MediaPlayer to idle so the next play can set
 * a new source, then tells the optional callback.
 */
package app.im.session;

import android.media.MediaPlayer;

/**
 * Playback of a voice message ended: the player is reset for the next one and the caller told.
 */
public class VoiceCompletionListener implements MediaPlayer.OnCompletionListener {
    public final VoicePlayer player;
    public final VoicePlayer.PlaybackCallback callback;

    public VoiceCompletionListener(VoicePlayer player, VoicePlayer.PlaybackCallback callback) {
        this.player = player;
        this.callback = callback;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        player.mediaPlayer.reset();
        if (callback != null) callback.onComplete();
    }
}
