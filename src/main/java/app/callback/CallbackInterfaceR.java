package app.callback;

/** Type of a Flutter-event callback slot in MediaSessionCompat; readers cast to the holder they expect. */
public interface CallbackInterfaceR {
}
