/*
 * Inserts one emoji into the chat text field when its icon is tapped. The text at the listener's
 * index in EmojiTexts.texts is appended with an ImageSpan over its whole length, so the field
 * shows the icon while its content keeps the text.
 */
package app.chat.ui;

import android.graphics.drawable.Drawable;
import android.text.Spanned;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.View;

import com.rallefen.ihdoctor.chat.view.ChatInput;

import app.im.session.EmojiTexts;

/**
 *
 * 表情点击
 */
public class EmojiClickListener implements View.OnClickListener {

    public final ChatInput input;
    public final int position;
    public final Drawable icon;

    public EmojiClickListener(ChatInput chatInput, int index, Drawable drawable) {
        input = chatInput;
        position = index;
        icon = drawable;
    }

    @Override
    public void onClick(View v) {
        String emojiText = EmojiTexts.texts[position];
        SpannableString spannableString = new SpannableString(emojiText);
        // Exclusive-exclusive bounds keep characters typed just before or after the emoji outside
        // the image span.
        spannableString.setSpan(new ImageSpan(icon, ImageSpan.ALIGN_BASELINE),
                0,
                emojiText.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        input.messageInput.append(spannableString);
    }
}
