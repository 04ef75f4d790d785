package app.callback;

/**
 * Type of the Flutter event slot a chat screen fills while it is in front (MediaSessionCompat.a_11).
 */
public interface ChatEventListener {
}
