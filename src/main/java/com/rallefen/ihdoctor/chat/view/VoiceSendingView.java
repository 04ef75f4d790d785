/*
 * Overlay shown while a voice clip is recorded. It holds a microphone image, whose background
 * frame animation ChatInput.handleVoice starts and stops, and a text line.
 */
package com.rallefen.ihdoctor.chat.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallefen.eydoctor.R;

/**
 * 语音正在发送视图
 */

public class VoiceSendingView extends RelativeLayout {
    public TextView voiceText;
    public AnimationDrawable animation;
    public Context context;

    public VoiceSendingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.chat_voice_sending, this);

        ImageView imageView = findViewById(R.id.microphone);
        imageView.setBackgroundResource(R.drawable.chat_animation_voice);
        voiceText = findViewById(R.id.tv_voice_sending);
        // The background must be an animation-list drawable, or this cast throws
        // ClassCastException; it is read after setBackgroundResource so that it is that drawable.
        animation = (AnimationDrawable) imageView.getBackground();
    }
}
