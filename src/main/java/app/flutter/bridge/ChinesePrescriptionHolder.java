/*
 * Holds a FlutterMainActivity behind the chat interface for the Chinese-prescription slot; the
 * class adds no methods of its own.
 */
package app.flutter.bridge;

import com.rallefen.ihdoctor.flutter.FlutterMainActivity;

import app.main.core.bridge.callback.ChatInterface;

/**
 * ChatActivityHandler casts AppHelper.chinesePrescriptionCallback to this type to reach activity.
 */
public class ChinesePrescriptionHolder implements ChatInterface {
    public final FlutterMainActivity activity;

    public ChinesePrescriptionHolder(FlutterMainActivity activity) {
        this.activity = activity;
    }
}
