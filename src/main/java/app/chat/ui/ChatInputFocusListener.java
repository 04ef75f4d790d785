/*
 * Listens for focus changes on a view bound to a ChatInput. Gaining focus makes the input reset
 * its views through resetInputViews, and losing focus is only logged.
 */
package app.chat.ui;

import android.view.View;

import com.rallefen.ihdoctor.chat.view.ChatInput;

import app.util.Logger;

/**
 *
 * 获得焦点事件监听
 */
public class ChatInputFocusListener implements View.OnFocusChangeListener {

    public final ChatInput input;

    public ChatInputFocusListener(ChatInput chatInput) {
        input = chatInput;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        Logger.trace("setOnFocusChangeListener:hasFocus" + hasFocus);
        if (hasFocus) {
            input.resetInputViews();
        }
    }
}
