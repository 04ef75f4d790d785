/*
 * Renders a voice message as a bubble whose width grows with the clip length, and plays the clip
 * when the bubble is tapped. A tap goes through playVoice, which either plays a file already in
 * the voice directory or requests it through VoiceDownloadCallback, which calls playFile once the
 * file arrives. playFile works with the shared VoicePlayer and the static playingDrawable. Tapping
 * the bubble that is playing stops it; tapping another bubble stops the current clip before
 * starting the new one.
 */
package app.chat.message;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import app.util.AppHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallefen.eydoctor.R;
import com.rallefen.ihdoctor.chat.bean.ChatMesRec;
import com.rallefen.ihdoctor.common.httpsutil.ParamsBuild;
import com.rallefen.ihdoctor.common.httpsutil.RequestUtils;

import app.im.session.VoiceCompletionListener;
import app.im.session.VoicePlayer;
import app.util.ApiPaths;
import app.util.Logger;
import app.util.ScreenUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * 语音消息
 */
public class VoiceChatHolder extends ChatMessageHolder {

    /**
     * Static, so every voice holder shares one reference: the animation of the clip started most
     * recently, null until the first playback.
     */
    public static AnimationDrawable playingDrawable;

    public VoiceChatHolder(final Context context, View view) {
        super(context, view);
    }

    @Override
    public void bind(final ChatMesRec message, boolean timeVisible) {
        super.bind(message, timeVisible);
        try {
            // Sent (msgFrom 0) and received messages differ only in layout, view ids, and which
            // bubble gets the view and the width.
            if (message.getMsgFrom() == 0) {
                //发送
                View chatView = LayoutInflater.from(context).inflate(R.layout.chat_voice_right_layout, null);
                TextView tvTime = (TextView) chatView.findViewById(R.id.tv_voicetime_right_chatmessage);
                ImageView imView = (ImageView) chatView.findViewById(R.id.iv_voiceright_chatmessage);

                // The duration string is parsed as a double and truncated, so 4.7 is shown as 4
                // followed by a double-quote mark.
                int duration = (int) Double.parseDouble(customMsg.getD().get("speechDuration").toString());
                tvTime.setText(duration + "\"");

                rightBubble.addView(chatView);

                ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                // Width grows linearly with duration. With a 1080 px screen at 3 px per dp,
                // maxWidth is 1080 - 726 = 354, so a 30 second clip gets 354 * 30 / 60 + 180 = 357
                // px and a 0 second clip gets the 180 px base. The multiply comes before the
                // integer divide, so precision is not lost.
                int maxWidth = ScreenUtils.getScreenWidth() - ScreenUtils.dpToPx(242.0F);
                params.width = maxWidth * duration / 60 + ScreenUtils.dpToPx(60.0F);
                rightBubble.setLayoutParams(params);

                // The icon's background must be an AnimationDrawable; this same instance is
                // captured by the tap handler and later compared with playingDrawable.
                final AnimationDrawable drawable = (AnimationDrawable) imView.getBackground();
                rightBubble.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // fileId is read from customMsg at tap time.
                        playVoice(VoiceChatHolder.this, customMsg.getD().get("fileId").toString(), drawable);
                    }
                });

            } else {
                // Received-message branch, mirroring the one above with the left-side layout and
                // views.
                View chatView = LayoutInflater.from(context).inflate(R.layout.chat_voice_left_layout, null);
                TextView tvTime = (TextView) chatView.findViewById(R.id.tv_voicetime_left_chatmessage);
                ImageView imView = (ImageView) chatView.findViewById(R.id.iv_voiceleft_chatmessage);

                int duration = (int) Double.parseDouble(customMsg.getD().get("speechDuration").toString());
                tvTime.setText(duration + "\"");

                leftBubble.addView(chatView);

                ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                int maxWidth = ScreenUtils.getScreenWidth() - ScreenUtils.dpToPx(242.0F);
                params.width = maxWidth * duration / 60 + ScreenUtils.dpToPx(60.0F);
                leftBubble.setLayoutParams(params);

                final AnimationDrawable drawable = (AnimationDrawable) imView.getBackground();
                leftBubble.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        playVoice(VoiceChatHolder.this, customMsg.getD().get("fileId").toString(), drawable);
                    }
                });
            }
        } catch (Exception e) {
            // A missing field or a failed parse only prints the stack trace, leaving the bubble as
            // far as it got.
            e.printStackTrace();
        }

    }

    /**
     * Plays from the local voice directory when the file is already there; otherwise it requests
     * the file and passes the same directory and fileId to the download callback, which then plays
     * it.
     */
    public static void playVoice(final VoiceChatHolder holder, String fileId, final AnimationDrawable drawable) {
        String dirPath = AppHelper.getVoiceDir(holder.context);
        File audioFile = new File(dirPath, fileId);
        // A fileId that resolves outside the voice directory, such as one containing "../", is
        // dropped without being played or requested.
        if (!isInsideDir(new File(dirPath), audioFile)) {
            return;
        }
        if (audioFile.exists()) {
            /**
             *  文件存在
             */
            Logger.trace("\u6587\u4ef6\u5b58\u5728\u64ad\u653e");
            holder.playFile(drawable, audioFile);
        } else {
            /**
             * 下载文件
             */
            Logger.trace("\u4e0b\u8f7d\u6587\u4ef6");
            ParamsBuild build = new ParamsBuild(holder.context, ApiPaths.fileDownloadUrl);
            build.addUri(fileId);
            RequestUtils.getInstance(holder.context).getFile(build,
                    new VoiceDownloadCallback(holder, holder.context, AppHelper.getVoiceDir(holder.context), fileId, drawable)
            );
        }
    }

    /**
     * Compares canonical paths, which resolve "." and ".." segments and symbolic links. A
     * separator is appended to the directory, so a sibling such as /data/voice2/a does not pass
     * for /data/voice. Any IOException while resolving counts as outside.
     */
    private static boolean isInsideDir(File dir, File file) {
        try {
            String dirPath = dir.getCanonicalPath();
            String prefix = dirPath.endsWith(File.separator) ? dirPath : dirPath + File.separator;
            return file.getCanonicalPath().startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * If the player is busy and drawable is the one already animating, playback stops, the
     * animation resets to frame 0 and nothing new starts. If another clip is playing, that clip is
     * stopped and its animation reset before the new file starts.
     */
    public final void playFile(AnimationDrawable drawable, File file) {
        try {
            if (VoicePlayer.instance.mediaPlayer.isPlaying()) {
                if (playingDrawable == drawable) {
                    VoicePlayer player = VoicePlayer.instance;
                    MediaPlayer mediaPlayer = player.mediaPlayer;
                    if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                        player.mediaPlayer.stop();
                    }
                    drawable.stop();
                    drawable.selectDrawable(0);
                    return;
                } else {
                    VoicePlayer player = VoicePlayer.instance;
                    MediaPlayer mediaPlayer = player.mediaPlayer;
                    if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                        player.mediaPlayer.stop();
                    }
                    playingDrawable.stop();
                    playingDrawable.selectDrawable(0);
                }
            }

            FileInputStream fis = new FileInputStream(file);
            // The stream is handed to VoicePlayer.play; the animation starts and playingDrawable
            // is updated only after this call returns, so an exception here leaves both unchanged.
            VoicePlayer.instance.play(fis);

            drawable.start();
            playingDrawable = drawable;

            VoicePlayer player = VoicePlayer.instance;
            VoicePlayer.PlaybackCallback callback = new VoicePlayer.PlaybackCallback() {};
            MediaPlayer mediaPlayer = player.mediaPlayer;
            if (mediaPlayer != null) {
                // The completion listener wraps this player and callback, and it is attached after
                // playback has started.
                mediaPlayer.setOnCompletionListener(new VoiceCompletionListener(player, callback));
            }
            player.playbackCallback = callback;
        } catch (Exception e) {
        }
    }

}
