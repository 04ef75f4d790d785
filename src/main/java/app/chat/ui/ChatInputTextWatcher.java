/*
 * Keeps the chat input's send and more buttons in step with the typed text by recomputing
 * sendEnabled on each change. The before and after hooks do nothing.
 */
package app.chat.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.rallefen.ihdoctor.chat.view.ChatInput;

/**
 *
 * 输入事件监听
 */
public class ChatInputTextWatcher implements TextWatcher {

    public final ChatInput input;

    public ChatInputTextWatcher(ChatInput chatInput) {
        input = chatInput;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count,
                                  int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Deleting the last character gives length 0, so sending is disabled, the more button
        // returns and the send button hides.
        input.sendEnabled = charSequence != null && charSequence.length() > 0;
        if (input.sendEnabled) {
            input.moreButton.setVisibility(View.GONE);
            input.sendButton.setVisibility(View.VISIBLE);
        } else {
            input.moreButton.setVisibility(View.VISIBLE);
            input.sendButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
