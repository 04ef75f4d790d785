/*
 * Download callback for voice files: the directory and file name go to RequestUtils.FCallBack, and
 * on success the file is played through the holder's playFile with the bubble's animation, just as
 * a file already on disk is.
 */
package app.chat.message;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;

import com.rallefen.ihdoctor.common.httpsutil.RequestUtils;

import app.util.Logger;

import java.io.File;

public class VoiceDownloadCallback extends RequestUtils.FCallBack {

    public final VoiceChatHolder holder;
    public final AnimationDrawable drawable;

    public VoiceDownloadCallback(VoiceChatHolder holder, Context context, String absolutePath, String name, AnimationDrawable drawable) {
        super(context, absolutePath, name);
        this.holder = holder;
        this.drawable = drawable;
    }

    @Override
    public void onSuccess(File file) {
        Logger.trace("onSuccess:" + file.getAbsolutePath());
        holder.playFile(drawable, new File(file.getAbsolutePath()));
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onStart() {
    }

}
