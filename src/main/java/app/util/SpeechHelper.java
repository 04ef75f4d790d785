/*
 * Starts cloud text-to-speech for a string through the iFlytek SDK with fixed voice, speed, pitch
 * and volume settings. It returns the synthesizer it started, even when starting failed. Each call
 * creates the utility and a new synthesizer again.
 */
package app.util;

import android.content.Context;
import android.widget.Toast;

import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SpeechUtility;
import com.iflytek.sunflower.FlowerCollector;

public class SpeechHelper {
  public static SpeechSynthesizer speak(Context context, String text) {
    Logger.trace(text);

    SpeechUtility.createUtility(context, "appid=YOUR_IFLYTEK_APP_ID");
    SpeechSynthesizer synthesizer = SpeechSynthesizer.createSynthesizer(context, null);

    FlowerCollector.onEvent(context, "tts_play");

    synthesizer.setParameter("params", null);
    synthesizer.setParameter("engine_type", "cloud");
    synthesizer.setParameter("voice_name", "aisxping");
    synthesizer.setParameter("speed", "50");
    synthesizer.setParameter("pitch", "50");
    synthesizer.setParameter("volume", "70");

    // 3 matches Android's AudioManager.STREAM_MUSIC.
    synthesizer.setParameter("stream_type", "3");
    synthesizer.setParameter("request_audio_focus", "true");

    int code = synthesizer.startSpeaking(text, null);
    // A nonzero start code is shown to the user in a short toast, and the synthesizer is still
    // returned.
    if (code != 0) {
      Toast.makeText(context, "语音合成失败,错误码: " + code, Toast.LENGTH_SHORT).show();
    }
    return synthesizer;
  }

}
