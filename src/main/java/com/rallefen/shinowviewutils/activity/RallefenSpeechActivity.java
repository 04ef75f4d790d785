/*
 * onCreate shows a full-screen prompt that also closes on a tap, checks that a recognition service
 * exists, then starts one free-form session in Simplified Chinese with this activity as listener.
 * Only onResults and onError act. The recogniser made here is released in onDestroy however the
 * screen ends.
 */
package com.rallefen.shinowviewutils.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Speech input screen: listens once and returns the recognised text as extra
 * "RallefenSpeechResult" with RESULT_OK; a tap, an error or no speech closes it with RESULT_CANCELED.
 */
public class RallefenSpeechActivity extends Activity implements RecognitionListener {

    public static final String EXTRA_RESULT = "RallefenSpeechResult";

    public SpeechRecognizer recognizer;
    public TextView tipView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tipView = new TextView(this);
        tipView.setGravity(Gravity.CENTER);
        tipView.setText("请说话…");
        tipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setContentView(tipView);
        // Without a service the screen stays open on a message and with no recogniser, so only a
        // tap or back closes it.
        if (!SpeechRecognizer.isRecognitionAvailable(this)) {
            tipView.setText("语音识别不可用");
            return;
        }
        recognizer = SpeechRecognizer.createSpeechRecognizer(this);
        recognizer.setRecognitionListener(this);
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "zh-CN");
        recognizer.startListening(intent);
    }

    @Override
    public void onResults(Bundle results) {
        ArrayList<String> texts = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
        // The first hypothesis is returned. A null or empty list sets no result, so the caller
        // gets the default RESULT_CANCELED.
        if (texts != null && !texts.isEmpty()) {
            setResult(RESULT_OK, new Intent().putExtra(EXTRA_RESULT, texts.get(0)));
        }
        finish();
    }

    @Override
    public void onError(int error) {
        // Every error code, such as no match or a speech timeout, ends the screen without a
        // result.
        finish();
    }

    @Override
    protected void onDestroy() {
        // Null when recognition was unavailable.
        if (recognizer != null) recognizer.destroy();
        super.onDestroy();
    }

    @Override public void onReadyForSpeech(Bundle params) { }
    @Override public void onBeginningOfSpeech() { }
    @Override public void onRmsChanged(float rmsdB) { }
    @Override public void onBufferReceived(byte[] buffer) { }
    @Override public void onEndOfSpeech() { }
    @Override public void onPartialResults(Bundle partialResults) { }
    @Override public void onEvent(int eventType, Bundle params) { }
}
