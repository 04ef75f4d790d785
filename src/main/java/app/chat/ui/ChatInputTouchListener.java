/*
 * Drives push-to-talk recording on the chat input from raw touch events: pressing starts
 * recording, lifting stops it, and dragging away marks the take as cancelled. Each change updates
 * the input's recording flags and the ChatActivity's voice-sending indicator, so chatView must be
 * a ChatActivity.
 */
package app.chat.ui;

import android.view.MotionEvent;
import android.view.View;

import com.rallefen.ihdoctor.chat.activity.ChatActivity;
import com.rallefen.ihdoctor.chat.view.ChatInput;

/**
 *
 * 语音输入
 */
public class ChatInputTouchListener implements View.OnTouchListener {

    public final ChatInput input;

    public ChatInputTouchListener(ChatInput chatInput) {
        input = chatInput;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 开始录音
                input.recording = true;

                ChatInput.handleVoice(input);

                input.recordingActive = true;
                ((ChatActivity) input.chatView).setVoiceSendingState(true);

                break;
            case MotionEvent.ACTION_UP: {
                // 结束录音
                input.recording = false;

                ChatInput.handleVoice(input);

                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // 手指移出输入区域时标记为取消状态
                boolean isCancelled = (x < 0
                        || x > input.getWidth()
                        || y < -50 || y > (input.getHeight() + 50));

                if (isCancelled) {
                    input.recordingActive = false;
                    ((ChatActivity) input.chatView).setVoiceSendingState(false);
                } else {
                    input.recordingActive = true;
                    ((ChatActivity) input.chatView).setVoiceSendingState(true);
                }

                break;
            }
            default:
                break;
        }

        // Returning true consumes the gesture, so this listener keeps receiving the move and up
        // events that follow the down.
        return true;
    }
}
