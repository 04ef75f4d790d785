/*
 * Wires click handlers for the prescription screen's two bottom buttons, following ButterKnife's
 * binding pattern. The left button opens the audit screen with request code 100, and
 * WebBrowserPrescActivity.onActivityResult handles that result. The right button acts on the tag
 * the JavaScript bridge last stored on it. unbind removes both listeners and can run only once.
 */
package com.rallefen.ihdoctor.common.activity;

import android.content.Intent;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallefen.eydoctor.R;
import com.rallefen.ihdoctor.flutter.FlutterMainActivity;

import app.ui.callback.WebPrescRejectDialog;
import app.ui.callback.WebPrescDiscardDialog;

import java.util.HashMap;

public class WebBrowserPrescActivity_ViewBinding implements Unbinder {
    public WebBrowserPrescActivity target;

    public View viewBtnLeft;
    public View viewBtnRight;

    public WebBrowserPrescActivity_ViewBinding(final WebBrowserPrescActivity target, View source) {
        this.target = target;

        View view;
        // ButterKnife's findRequiredView fails at once if the layout lacks this id, so a missing
        // button surfaces when the binding is created rather than on click.
        view = Utils.findRequiredView(source, R.id.btn_left, "method 'btnLeft'");
        viewBtnLeft = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The activity's id is passed as "prescrRecId"; the bridge labels this button "驳回"
                // and shows it only to auditors.
                Intent intent = new Intent(target, PresAuditActivity.class);
                intent.putExtra("prescrRecId", target.presId);
                target.startActivityForResult(intent, 100);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_right, "method 'btnRight'");
        viewBtnRight = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Tags set by the bridge: "1" asks to confirm approval, "2" asks to confirm
                // discarding, and "3" and "4" open the western and Chinese reissue routes. Both
                // dialogs are non-cancelable, so the user must answer them.
                String btnType = (String) target.rightButton.getTag();
                switch (btnType) {
                    case "1": /*通过*/
                        WebPrescRejectDialog rejectDialog = new WebPrescRejectDialog(target, target);
                        rejectDialog.setCancelable(false);
                        rejectDialog.messageView.setText("确定通过该处方吗？");
                        rejectDialog.show();
                        break;
                    case "2": /*作废*/
                        WebPrescDiscardDialog discardDialog = new WebPrescDiscardDialog(target, target);
                        discardDialog.setCancelable(false);
                        discardDialog.messageView.setText("作废后不可恢复，您确定作废当前处方吗？");
                        discardDialog.show();
                        break;
                    case "3": /*重开处方(西医)*/
                        HashMap<String, Object> westernParams = new HashMap<>();
                        // Both reissue routes take the prescription id under the key "ocrecId".
                        westernParams.put("ocrecId", target.presId);
                        FlutterMainActivity.start(target, "/westemMedicineTab", westernParams);
                        break;
                    case "4": /*重开处方(中医)*/
                        HashMap<String, Object> chineseParams = new HashMap<>();
                        chineseParams.put("ocrecId", target.presId);
                        FlutterMainActivity.start(target, "/chineseMedicineTab", chineseParams);
                        break;
                }
            }
        });
    }

    @Override
    public void unbind() {
        WebBrowserPrescActivity target = this.target;
        // target is nulled on the first call, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        viewBtnLeft.setOnClickListener(null);
        viewBtnLeft = null;
        viewBtnRight.setOnClickListener(null);
        viewBtnRight = null;
    }
}
