package app.callback;

/** Type of a Flutter-event callback slot in AppHelper; readers cast to the holder they expect. */
public interface FlutterMainHolderInterfaceK {
}
