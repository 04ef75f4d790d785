/*
 * Adapts the IM SDK's message callbacks to MessageDispatcher. Each event object is passed on as it
 * is, so observers tell the kinds apart by type: V2TIMMessage, V2TIMMessageReceipt, or a String
 * holding a revoked message id.
 */
package app.chat.message.dispatch;

import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMMessageReceipt;

import java.util.List;

/**
 * IM message listener that passes what the SDK delivers on to the MessageDispatcher.
 */
public class DispatcherListener extends V2TIMAdvancedMsgListener {
    public final MessageDispatcher dispatcher;

    public DispatcherListener(MessageDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public void onRecvNewMessage(V2TIMMessage msg) {
        dispatcher.dispatch(msg);
    }

    @Override
    public void onRecvC2CReadReceipt(List<V2TIMMessageReceipt> receiptList) {
        // A batch of receipts becomes one dispatch per receipt, so observers only ever see single
        // receipts.
        for (V2TIMMessageReceipt receipt : receiptList) dispatcher.dispatch(receipt);
    }

    @Override
    public void onRecvMessageRevoked(String msgID) {
        dispatcher.dispatch(msgID);
    }
}
