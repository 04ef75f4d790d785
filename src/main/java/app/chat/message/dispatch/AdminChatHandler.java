/*
 * Callback contract for system-sender messages, one record per call.
 */
package app.chat.message.dispatch;

import com.rallefen.ihdoctor.chat.bean.ChatMesRec;

/**
 * Receives the system messages (sender "tmihsysadmin") that AdminMessageObserver picks out.
 */
public interface AdminChatHandler {
    void onSystemMessage(ChatMesRec rec);
}
