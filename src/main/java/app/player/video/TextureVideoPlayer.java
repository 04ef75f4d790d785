package app.player.video;

import android.graphics.SurfaceTexture;
import android.util.Log;

import f.a.f_2;

import g.e.a.a.h0.b_2;
import g.e.a.a.h0.c_2;
import g.e.a.a.s;
import g.e.a.a.x;

/**
 * 使用TextureView播放视频<br>
 */
public class TextureVideoPlayer extends f_2 implements s.a_2, c_2 {
    public x player;

    // 当前播放位置
    @Override
    public long b() {
        // Returns 0 while no player is set, and so does c().
        return player != null ? player.e() : 0;
    }

    // 视频总时长
    @Override
    public long c() {
        return player != null ? player.a() : 0;
    }

    // 暂停
    @Override
    public void d() {
        // player must be set before d() or g(); unlike b(), c() and f() there is no null check
        // here.
        player.f(false);
    }

    // 播放
    @Override
    public void g() {
    	player.f(true);
    }

    public long lastSeekPosition;

    // 跳转到指定位置
    @Override
    public void f(long position) {
        if (player == null) {
            return;
        }
        // A request for the last sought position is skipped. lastSeekPosition starts at 0, so a
        // first seek to 0 is skipped too.
        if (position == lastSeekPosition) return;
        player.G();
        player.a_10.A();
        player.j(player.c(), position);
        lastSeekPosition = position;
        throw null;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        if (a == null) {
            // Only the first surface is kept; later ones leave a unchanged.
            a = surface;
            Log.e(null, "prepare");
            throw null;
        }
        throw null;
    }

    @Override
    public void a(int width, int height) {
        b_2.a(this, width, height);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    /**
     * Per the TextureView contract, returning false leaves releasing the SurfaceTexture to this
     * class rather than the view.
     */
    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    @Override
    public void e() {
    }
}
