/*
 * Plays a video for a Jzvd view through an ExoPlayer that draws onto a TextureView's surface. The
 * first surface texture that becomes available is saved and triggers prepare(). prepare() releases
 * any old player, builds a new one for the data source's current URL and starts it. Player state
 * and error events are passed on to the Jzvd. release() drops both the player and the saved
 * surface, so the next available texture prepares a player again.
 */
package app.player.video;

import android.graphics.SurfaceTexture;
import android.util.Log;
import android.view.Surface;

import cn.jzvd.JZMediaInterface;
import cn.jzvd.Jzvd;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.video.VideoListener;

/**
 * 使用TextureView播放视频<br>
 */
public class TextureVideoPlayer extends JZMediaInterface implements Player.EventListener, VideoListener {
    public SimpleExoPlayer player;
    public boolean prepared;

    public TextureVideoPlayer(Jzvd jzvd) {
        super(jzvd);
    }

    // 当前播放位置
    @Override
    public long getCurrentPosition() {
        // Returns 0 while no player is set, and so does getDuration().
        return player != null ? player.getCurrentPosition() : 0;
    }

    // 视频总时长
    @Override
    public long getDuration() {
        return player != null ? player.getDuration() : 0;
    }

    // 暂停
    @Override
    public void pause() {
        // player must be set before pause() or start(); unlike getCurrentPosition(), getDuration() and seekTo()
        // there is no null check here.
        player.setPlayWhenReady(false);
    }

    // 播放
    @Override
    public void start() {
    	player.setPlayWhenReady(true);
    }

    /**
     * Position of the most recent seekTo that reached the player.
     */
    public long lastSeekPosition;

    // 跳转到指定位置
    @Override
    public void seekTo(long position) {
        if (player == null) {
            return;
        }
        // A request for the position the player is at already is skipped.
        if (position == player.getCurrentPosition()) return;
        player.seekTo(player.getCurrentWindowIndex(), position);
        lastSeekPosition = position;
        jzvd.seekToInAdvance = position;
    }

    @Override
    public void prepare() {
        release();
        // prepared is reset so that the next READY state for this new player is reported to the
        // Jzvd as onPrepared.
        prepared = false;
        player = new SimpleExoPlayer.Builder(jzvd.getContext()).build();
        player.addListener(this);
        player.addVideoListener(this);
        player.setMediaItem(MediaItem.fromUri(jzvd.jzDataSource.getCurrentUrl().toString()));
        // looping true maps to REPEAT_MODE_ONE, which repeats the single item; false turns repeat
        // off.
        player.setRepeatMode(jzvd.jzDataSource.looping ? Player.REPEAT_MODE_ONE : Player.REPEAT_MODE_OFF);
        player.setVideoSurface(new Surface(SAVED_SURFACE));
        player.prepare();
        player.setPlayWhenReady(true);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        if (SAVED_SURFACE == null) {
            // Only the first surface is kept; later ones leave SAVED_SURFACE unchanged.
            SAVED_SURFACE = surface;
            Log.e(null, "prepare");
            prepare();
        } else {
            // A later texture view is given the saved texture, so frames keep going to the surface
            // the player already renders to.
            jzvd.textureView.setSurfaceTexture(SAVED_SURFACE);
        }
    }

    @Override
    public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
        // Width is scaled by the pixel aspect ratio to give the display width; for example, 720 at
        // a ratio of 1.5 becomes 1080, and the height is kept.
        jzvd.onVideoSizeChanged((int) (width * pixelWidthHeightRatio), height);
    }

    @Override
    public void onPlaybackStateChanged(int state) {
        // READY can come again after buffering or seeking, and the prepared flag limits onPrepared
        // to the first time.
        if (state == Player.STATE_READY && !prepared) {
            prepared = true;
            jzvd.onPrepared();
        } else if (state == Player.STATE_ENDED) {
            jzvd.onCompletion();
        }
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        // Every ExoPlayer error reaches the Jzvd as the same fixed pair of codes, 1000 and 1000.
        jzvd.onError(1000, 1000);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Returning false tells the TextureView not to release the texture itself, which keeps
        // SAVED_SURFACE usable for later views.
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    @Override
    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    @Override
    public void release() {
        if (player != null) {
            player.release();
            player = null;
            SAVED_SURFACE = null;
        }
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        // ExoPlayer has a single volume, so the two channels are averaged; for example, 0.2 and
        // 0.6 give 0.4.
        player.setVolume((leftVolume + rightVolume) / 2);
    }

    @Override
    public void setSpeed(float speed) {
        player.setPlaybackParameters(new PlaybackParameters(speed));
    }

    @Override
    public void setSurface(Surface surface) {
        player.setVideoSurface(surface);
    }
}
