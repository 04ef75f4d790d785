// Stand-in for iFlytek MSC SpeechSynthesizer: a device with no voice; speaking starts and completes at once.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class SpeechSynthesizer {
    private final Handler main = new Handler(Looper.getMainLooper());

    public static SpeechSynthesizer createSynthesizer(Context context, InitListener listener) {
        SpeechSynthesizer synthesizer = new SpeechSynthesizer();
        // Always reports 0 here; the real MSC passes a non-zero code to onInit when initialising
        // fails.
        if (listener != null) synthesizer.main.post(() -> listener.onInit(0));
        return synthesizer;
    }

    /** Voice, speed and the like change nothing on a device that doesn't speak. */
    public boolean setParameter(String key, String value) {
        return true;
    }

    /** Returns 0 (started); there is nothing to hear, so the listener is told at once that speaking completed. */
    public int startSpeaking(String text, SynthesizerListener listener) {
        if (listener != null) main.post(() -> listener.onCompleted(null));
        return 0;
    }

    public void stopSpeaking() {
        main.removeCallbacksAndMessages(null);
    }
}
