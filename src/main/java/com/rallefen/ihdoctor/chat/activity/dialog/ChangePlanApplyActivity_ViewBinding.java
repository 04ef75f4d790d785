/*
 * Wires the views of ChangePlanApplyActivity. It casts tv_msg into the activity's tvContent and
 * attaches debounced click handlers to btn_left and btn_right, keeping both views so unbind can
 * detach them. Each handler first stops any speech the activity started. The left button only
 * closes the screen. The right button opens a Flutter page chosen by the message type, passing
 * values from msgJson's data map, and then marks the message handled by its mscUniqueid.
 */
package com.rallefen.ihdoctor.chat.activity.dialog;

import app.util.AppHelper;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.iflytek.cloud.SpeechSynthesizer;
import com.rallefen.eydoctor.R;
import com.rallefen.ihdoctor.chat.bean.immsg.ExTv;
import com.rallefen.ihdoctor.flutter.FlutterMainActivity;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

import app.im.session.DateTimeUtils;

import java.util.HashMap;

public class ChangePlanApplyActivity_ViewBinding implements Unbinder {
    public ChangePlanApplyActivity target;

    public View viewLeft;
    public View viewRight;

    public ChangePlanApplyActivity_ViewBinding(final ChangePlanApplyActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the layout has no view with this id, so the layout must
        // contain tv_msg, btn_left and btn_right.
        view = Utils.findRequiredView(source, R.id.tv_msg, "field 'tvContent'");
        target.tvContent = Utils.castView(view, R.id.tv_msg, "field 'tvContent'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_left, "method 'left'");
        viewLeft = view;
        // Debouncing keeps a quick double tap from running the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                ChangePlanApplyActivity activity = target;
                SpeechSynthesizer speechSynthesizer = activity.speechSynthesizer;
                if (speechSynthesizer != null) {
                    speechSynthesizer.stopSpeaking();
                }
                activity.finish();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_right, "method 'right'");
        viewRight = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                ChangePlanApplyActivity activity = target;
                SpeechSynthesizer speechSynthesizer = activity.speechSynthesizer;
                if (speechSynthesizer != null) {
                    speechSynthesizer.stopSpeaking();
                }
                // An invitation opens /switchDetialList with fromDeal 1 and the record id. An
                // acceptance or a refusal opens /AcceptsSettingPage for the serviced date, with
                // type 1, the serviceSetId and the weekday name that DateTimeUtils derives from
                // that date. Any other type opens nothing and leaves the screen open.
                switch (activity.msgJson.getT()) {
                    case ExTv.CHANGE_PLAN: {
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("fromDeal", 1);
                        map.put("changeRecId", activity.msgJson.getD().get("id"));
                        FlutterMainActivity.start(activity, "/switchDetialList", map);
                        activity.finish();
                        break;
                    }
                    case ExTv.CHANGE_PLAN_AGREE:
                    case ExTv.CHANGE_PLAN_REFUSE: {
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("acceptsDate", activity.msgJson.getD().get("servicddate"));
                        map.put("serviceSetId", activity.msgJson.getD().get("serviceSetId"));
                        map.put("type", 1);
                        map.put("week", DateTimeUtils.getWeekdayName(activity.msgJson.getD().get("servicddate").toString()));
                        FlutterMainActivity.start(activity, "/AcceptsSettingPage", map);
                        activity.finish();
                        break;
                    }
                    default:
                        break;
                }
                // Runs for every type, unmatched ones included. finish only requests closing and
                // does not end this method, so msgJson is still readable here.
                AppHelper.markMessageHandled(activity, activity.msgJson.getD().get("mscUniqueid").toString());
            }
        });
    }

    @Override
    public void unbind() {
        ChangePlanApplyActivity target = this.target;
        // target is set to null just below, so a second call to unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears the activity's reference to the bound view.
        target.tvContent = null;

        // Removing the listeners drops the anonymous handlers, which hold target.
        viewLeft.setOnClickListener(null);
        viewLeft = null;
        viewRight.setOnClickListener(null);
        viewRight = null;
    }
}
