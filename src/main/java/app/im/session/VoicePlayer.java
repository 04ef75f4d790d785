/*
 * Keeps one static VoicePlayer whose single MediaPlayer plays voice files in turn. play resets it
 * first, so a new file stops whatever was playing, and prepare runs synchronously before start.
 */
package app.im.session;

import android.media.MediaPlayer;

import java.io.FileInputStream;

/**
 * The one player for chat voice messages.
 */
public class VoicePlayer {
    public static VoicePlayer instance = new VoicePlayer();
    public MediaPlayer mediaPlayer = new MediaPlayer();
    public PlaybackCallback playbackCallback;

    public void play(FileInputStream fis) throws Exception {
        mediaPlayer.reset();
        mediaPlayer.setDataSource(fis.getFD());
        mediaPlayer.prepare();
        mediaPlayer.start();
        fis.close();
    }

    public interface PlaybackCallback {
        default void onComplete() {
        }
    }
}
