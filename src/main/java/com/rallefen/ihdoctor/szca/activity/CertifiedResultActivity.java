/*
 * Shows the verification result. It reads the extra.issuccess flag, which counts as false when
 * absent, and puts the success or failure string into the first child of the layout's root view,
 * which it reaches through the content frame rather than by id.
 */
package com.rallefen.ihdoctor.szca.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rallefen.eydoctor.R;

import app.doctor.BaseActivity;

public class CertifiedResultActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_certifiedresult;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        boolean success = intent.getBooleanExtra("extra.issuccess", false);
        // The layout's only text is the result line.
        ViewGroup root = (ViewGroup) ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        ((TextView) root.getChildAt(0)).setText(success ? R.string.cert_result_success : R.string.cert_result_failure);
    }
}
