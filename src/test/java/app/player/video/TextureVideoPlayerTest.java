/*
 * Runs TextureVideoPlayer, attached to a MyJzvdStd view, through its lifecycle under Robolectric.
 * A surface becoming available starts ExoPlayer on the view's URL with playWhenReady set. Pause
 * and start toggle that flag. Seeks are recorded on both the engine and the view, and release
 * drops the player. The view is set up with the engine class and its mediaInterface is set to the
 * engine, so both sides refer to each other before any surface arrives.
 */
package app.player.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.graphics.SurfaceTexture;

import com.google.android.exoplayer2.Player;
import com.rallefen.ihdoctor.picturevideoviewer.view.MyJzvdStd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.jzvd.JZMediaInterface;
import cn.jzvd.Jzvd;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TextureVideoPlayerTest {

    @Test
    public void theEnginePlaysTheViewsSourceThroughExoPlayer() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MyJzvdStd view = new MyJzvdStd(activity, null);
        view.setUp("http://127.0.0.1:18080/api/comp/file/v1/v1/download", "", Jzvd.SCREEN_NORMAL, TextureVideoPlayer.class);
        TextureVideoPlayer engine = new TextureVideoPlayer(view);
        view.mediaInterface = engine;
        // Clears the static saved surface, so the surface callback below starts without a surface
        // left over from earlier use.
        JZMediaInterface.SAVED_SURFACE = null;

        // The assertions that follow show that surface availability is what loads the view's URL
        // and starts playback: the media item matches, the state is no longer idle and
        // playWhenReady is true.
        engine.onSurfaceTextureAvailable(new SurfaceTexture(0), 320, 240);
        assertEquals("http://127.0.0.1:18080/api/comp/file/v1/v1/download",
                engine.player.getCurrentMediaItem().playbackProperties.uri.toString());
        assertNotEquals(Player.STATE_IDLE, engine.player.getPlaybackState());
        assertTrue(engine.player.getPlayWhenReady());

        engine.pause();
        assertFalse(engine.player.getPlayWhenReady());
        engine.start();
        assertTrue(engine.player.getPlayWhenReady());

        // A seek is reported back by getCurrentPosition and is also written to the view's
        // seekToInAdvance, here 1500 on both.
        engine.seekTo(1500);
        assertEquals(1500, engine.getCurrentPosition());
        assertEquals(1500, view.seekToInAdvance);

        // Moving the underlying player to 3000 first checks that the engine's seek wins, so
        // getCurrentPosition reads 1500 and not 3000.
        engine.player.seekTo(3000);
        engine.seekTo(1500);
        assertEquals(1500, engine.getCurrentPosition());

        // After release the player field is null, and getCurrentPosition returns 0 instead of
        // failing on the missing player.
        engine.release();
        assertNull(engine.player);
        assertEquals(0, engine.getCurrentPosition());
    }
}
