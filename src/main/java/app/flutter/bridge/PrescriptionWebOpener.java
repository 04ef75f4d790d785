/*
 * As a ParamsListener, opens WebBrowserPrescActivity for the map's prescrRecId from its
 * FlutterMainActivity, then applies the app's open transition.
 */
package app.flutter.bridge;

import android.content.Intent;
import app.util.AppHelper;

import com.rallefen.ihdoctor.common.activity.WebBrowserPrescActivity;
import com.rallefen.ihdoctor.flutter.FlutterMainActivity;

import app.main.core.bridge.callback.ParamsListener;

import java.util.Map;

/**
 * PrescriptionWebOpener —— 打开已开处方的详情网页（extra.presid = prescrRecId）。
 */
public class PrescriptionWebOpener implements ParamsListener {
    public final FlutterMainActivity activity;

    public PrescriptionWebOpener(FlutterMainActivity a) {
        this.activity = a;
    }

    @Override
    public void onParamsReady(Map pParams) {
        Intent intent = new Intent(activity, WebBrowserPrescActivity.class);
        // String.valueOf passes the text "null" when prescrRecId is absent, so the page still
        // opens instead of throwing.
        intent.putExtra("extra.presid", String.valueOf(pParams.get("prescrRecId")));
        activity.startActivity(intent);
        // Follows startActivity, so the transition applies to the launch just made.
        AppHelper.overrideOpenTransition(activity);
    }
}
