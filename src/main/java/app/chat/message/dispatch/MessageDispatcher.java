/*
 * Process-wide Observable that fans IM events out to every registered observer.
 */
package app.chat.message.dispatch;

import java.util.Observable;

/**
 * Hands every IM event (new message, read receipt, revoked message id) to its observers.
 */
public class MessageDispatcher extends Observable {
    private static final MessageDispatcher instance = new MessageDispatcher();

    public static MessageDispatcher getInstance() {
        return instance;
    }

    public void dispatch(Object event) {
        // notifyObservers does nothing unless the changed flag is set, so each dispatch sets it
        // first; notifying clears it again.
        setChanged();
        notifyObservers(event);
    }
}
