/*
 * Observes ChatMessageReceiver and passes each stored ChatMesRec from the TLS id "tmihsysadmin" to
 * AdminChatHandler.onSystemMessage. Other observables, payloads and senders are ignored.
 */
package app.chat.message;

import app.chat.message.dispatch.AdminChatHandler;
import app.util.Logger;

import com.rallefen.ihdoctor.chat.bean.ChatMesRec;

import java.util.Observable;
import java.util.Observer;

//后台消息观察者
public class AdminMessageObserver implements Observer {

    public AdminChatHandler handler;

    public AdminMessageObserver(AdminChatHandler handler) {
        this.handler = handler;
    }

    @Override
    public void update(Observable o, Object object) {
        if (o instanceof ChatMessageReceiver && object instanceof ChatMesRec) {
            ChatMesRec rec = (ChatMesRec) object;
            Logger.trace("V2TIMMessage" + rec.toString());
            // Calling equals on the literal means a null TLS id simply fails the test.
            if ("tmihsysadmin".equals(rec.getTlsId())) {
                handler.onSystemMessage(rec);
            }
        }
    }
}
