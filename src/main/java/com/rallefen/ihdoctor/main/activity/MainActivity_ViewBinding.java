package com.rallefen.ihdoctor.main.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallefen.eydoctor.R;

public class MainActivity_ViewBinding implements Unbinder {
    public MainActivity target;

    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;

        // findRequiredView throws when an id is missing, so the layout must contain all nine
        // views.
        target.tvConsultRoomNum = Utils.castView(Utils.findRequiredView(source, R.id.tv_consultroom_num, "field 'tvConsultRoomNum'"), R.id.tv_consultroom_num, "field 'tvConsultRoomNum'", TextView.class);
        target.tvMsgNum = Utils.castView(Utils.findRequiredView(source, R.id.tv_msg_num, "field 'tvMsgNum'"), R.id.tv_msg_num, "field 'tvMsgNum'", TextView.class);
        target.rbtnRecipel = Utils.castView(Utils.findRequiredView(source, R.id.rbtn_recipel, "field 'rbtnRecipel'"), R.id.rbtn_recipel, "field 'rbtnRecipel'", RadioButton.class);
        target.rbtnHome = Utils.castView(Utils.findRequiredView(source, R.id.rbtn_home, "field 'rbtnHome'"), R.id.rbtn_home, "field 'rbtnHome'", RadioButton.class);
        target.rbtnPatient = Utils.castView(Utils.findRequiredView(source, R.id.rbtn_patient, "field 'rbtnPatient'"), R.id.rbtn_patient, "field 'rbtnPatient'", RadioButton.class);
        target.lyConsultRoomNum = Utils.castView(Utils.findRequiredView(source, R.id.layout_consultroom_num, "field 'lyConsultRoomNum'"), R.id.layout_consultroom_num, "field 'lyConsultRoomNum'", LinearLayout.class);
        target.lyMsgNum = Utils.castView(Utils.findRequiredView(source, R.id.layout_msg_num, "field 'lyMsgNum'"), R.id.layout_msg_num, "field 'lyMsgNum'", LinearLayout.class);
        // These two are kept as plain View, so no cast is needed.
        target.viewPt = Utils.findRequiredView(source, R.id.view_pt, "field 'viewPt'");
        target.viewRe = Utils.findRequiredView(source, R.id.view_re, "field 'viewRe'");
    }

    @Override
    public void unbind() {
        MainActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // The target is cleared before the fields, so any repeat call fails on the check above.
        this.target = null;

        target.tvConsultRoomNum = null;
        target.tvMsgNum = null;
        target.rbtnRecipel = null;
        target.rbtnHome = null;
        target.rbtnPatient = null;
        target.lyConsultRoomNum = null;
        target.lyMsgNum = null;
        target.viewPt = null;
        target.viewRe = null;
    }
}
