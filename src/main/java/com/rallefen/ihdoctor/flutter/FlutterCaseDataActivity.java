/*
 * Opens a Flutter page at route "/caseData" for one patient id. The id comes from the intent's
 * "pid" extra, or from the extras of a VideoCallItem when the intent carries one as JSON under
 * "extra.dataitem". The id goes to the Flutter page as its "pid" parameter. The page is added to
 * the layout's container only when the screen is first created.
 */
package com.rallefen.ihdoctor.flutter;

import android.os.Bundle;
import app.util.AppHelper;
import android.text.TextUtils;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.rallefen.eydoctor.R;
import com.xylink.sdk.sample.bean.VideoCallItem;

import app.doctor.BaseActivity;
import app.flutter.bridge.FlutterConfigFragment;
import app.util.Logger;

import java.util.HashMap;
import java.util.Map;

public class FlutterCaseDataActivity extends BaseActivity {
    public VideoCallItem videoCallItem;
    public FlutterConfigFragment caseDataFragment;


    @Override
    public int getLayoutId() {
        return R.layout.activity_flutter_casedata;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String pid = getIntent().getStringExtra("pid");
        String videoCallItemExtra = getIntent().getStringExtra("extra.dataitem");
        if (!TextUtils.isEmpty(videoCallItemExtra)) {
            videoCallItem = AppHelper.fromJson(videoCallItemExtra, VideoCallItem.class);
            Logger.trace("VideoCallItem:" + videoCallItem.toString());
            Map<String, Object> mapItem = videoCallItem.getExtras();
            // The call item's id always replaces the intent's "pid", even when its extras have no
            // "pid" entry, in which case pid becomes null.
            pid = (String) mapItem.get("pid");
        }

        HashMap<String, Object> params = new HashMap<>();
        params.put("pid",pid);
        // A new fragment is built on every create, but after a recreation it is never added, so
        // the restored one is shown.
        caseDataFragment = FlutterConfigFragment.newInstance("/caseData", params, 1);
        FragmentManager fm = getSupportFragmentManager();
        // A recreated screen gets its page back from the fragment manager; only a new one adds it.
        if (savedInstanceState == null) {
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.add(R.id.fl_flutter_casedata, caseDataFragment);
            transaction.commit();
        }
    }
}
