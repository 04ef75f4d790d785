/*
 * Holds one recording's target file, recorder and timestamps. stop() ends and releases the
 * recorder and stamps the end time that getDuration() uses.
 */
package app.chat.session;

import android.media.MediaRecorder;
import app.util.AppHelper;

import java.io.File;

/**
 * State of the chat's press-to-talk recording; ChatInput drives the MediaRecorder, this ends it.
 */
public class VoiceRecorder {
    public String filePath;
    public boolean isRecording;
    public MediaRecorder mediaRecorder;
    public long startTime;
    public long stopTime;

    public VoiceRecorder(android.content.Context context) {
        // Each instance names a fresh file in the voice directory after the current millisecond.
        filePath = new File(AppHelper.getVoiceDir(context), "voice_" + System.currentTimeMillis() + ".m4a").getPath();
    }

    public void stop() {
        stopTime = System.currentTimeMillis();
        if (mediaRecorder != null) {
            try {
                // MediaRecorder.stop throws when nothing valid was recorded. The error is only
                // printed, and release still runs.
                if (isRecording) mediaRecorder.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mediaRecorder.release();
            mediaRecorder = null;
        }
        isRecording = false;
    }

    /** Length of the last recording in whole seconds. */
    public long getDuration() {
        // Integer division truncates, so 2,900 ms gives 2.
        return (stopTime - startTime) / 1000;
    }
}
