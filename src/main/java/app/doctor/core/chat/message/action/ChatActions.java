package app.doctor.core.chat.message.action;

/**
 * The chat screen as seen by its input, "more" pager and message sender (they cast it to ChatActivity).
 */
public interface ChatActions {
}
