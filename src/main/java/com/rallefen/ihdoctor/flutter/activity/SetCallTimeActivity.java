package com.rallefen.ihdoctor.flutter.activity;

import android.os.Bundle;
import app.util.AppHelper;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.rallefen.eydoctor.R;
import com.rallefen.ihdoctor.flutter.bean.SerializableMap;

import app.doctor.BaseActivity;
import app.flutter.bridge.FlutterConfigFragment;
import app.callback.RemoveCallTimeCallback;
import app.callback.SaveCallTimeCallback;

import java.util.Map;

public class SetCallTimeActivity extends BaseActivity {

    public FlutterConfigFragment flutterFragment;
    public Map ocRecMap;

    @Override
    public int getLayoutId() {
        return R.layout.activity_flutter_casedata;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The caller must put a SerializableMap under "ocRecMap". Its map goes to the Flutter page
        // unchanged.
        SerializableMap map = (SerializableMap) getIntent().getSerializableExtra("ocRecMap");
        ocRecMap = map.getMap();
        flutterFragment = FlutterConfigFragment.newInstance("/SetCallTime", ocRecMap, 1);
        FragmentManager fm = getSupportFragmentManager();
        // A recreated screen gets its page back from the fragment manager; only a new one adds it.
        if (savedInstanceState == null) {
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.add(R.id.fl_flutter_casedata, flutterFragment);
            transaction.commit();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, so this screen takes back removeCallTimeCallback and
        // saveCallTimeCallback from any screen that set them while it was in the background.
        AppHelper.removeCallTimeCallback = new CloseCallback(this);
        AppHelper.saveCallTimeCallback = new ResultCallback(this);
    }

    /** Read by CloseEventListener (removeCallTimeView). */
    public static class CloseCallback implements RemoveCallTimeCallback {
        public final SetCallTimeActivity activity;

        public CloseCallback(SetCallTimeActivity activity) {
            this.activity = activity;
        }
    }

    /** Read by SetCallTimeResultListener (saveCallTime). */
    public static class ResultCallback implements SaveCallTimeCallback {
        public final SetCallTimeActivity activity;

        public ResultCallback(SetCallTimeActivity activity) {
            this.activity = activity;
        }
    }
}
