/*
 * Holds a FlutterMainActivity behind the evaluate-detail callback interface; the class adds no
 * methods of its own.
 */
package app.flutter.bridge;

import com.rallefen.ihdoctor.flutter.FlutterMainActivity;

import app.callback.EvaluateDetailCallback;

/**
 * IndiConsultHandler casts AppHelper.evaluateDetailCallback to this type to reach activity.
 */
public class EvaluateDetailHolder implements EvaluateDetailCallback {

    public final FlutterMainActivity activity;

    public EvaluateDetailHolder(FlutterMainActivity activity) {
        this.activity = activity;
    }
}
