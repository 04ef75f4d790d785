/*
 * Binds PresAuditActivity's views and three click handlers. The left button finishes the activity.
 * The right button posts the trimmed reason to the prescription-processing endpoint with
 * PresAuditCallback. The voice-input view requests RECORD_AUDIO and passes the result to
 * AudioPermissionCallback. unbind clears the fields and the listeners, and it may run only once.
 */
package com.rallefen.ihdoctor.common.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;

import com.luck.picture.lib.permissions.RxPermissions;
import com.rallefen.eydoctor.R;
import com.rallefen.ihdoctor.common.bean.PrescriptionBean;
import com.rallefen.ihdoctor.common.httpsutil.ParamsBuild;
import com.rallefen.ihdoctor.common.httpsutil.RequestUtils;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import app.ui.callback.AudioPermissionCallback;
import app.ui.callback.PresAuditCallback;
import app.util.ApiPaths;

import io.reactivex.internal.functions.Functions;

public class PresAuditActivity_ViewBinding implements Unbinder
{
	public PresAuditActivity target;

	public View leftView;
	public View rightView;
	/**
	 * The voice-input view has no field on the activity. It is kept here only so its listener can
	 * be removed in unbind.
	 */
	public View voiceInputView;

	public PresAuditActivity_ViewBinding(final PresAuditActivity target, View source) {
		this.target = target;

		View view;
		view = Utils.findRequiredView(source, R.id.btn_left, "field 'btnLeft' and method 'cancel'");
		target.btnLeft = Utils.castView(view, R.id.btn_left, "field 'btnLeft'", Button.class);
		leftView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.finish();
			}
		});
		view = Utils.findRequiredView(source, R.id.btn_right, "field 'btnRight' and method 'confirm'");
		target.btnRight = Utils.castView(view, R.id.btn_right, "field 'btnRight'", Button.class);
		rightView = view;
		// This listener reads target.etContent, which is bound further down. That works because
		// clicks can only arrive after this constructor has returned.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				// 提交审核退回原因
				String reason = target.etContent.getText().toString().trim();
				ParamsBuild build = new ParamsBuild(target, ApiPaths.processPrescriptionUrl);
				// Sends the record id, checkStatus "1" and the reason. An empty reason is still
				// posted, because no length check happens here.
				build.addStr("prescrRecId", target.prescriptionId);
				build.addStr("checkStatus", "1");
				build.addStr("checkReason", reason);
				RequestUtils.getInstance(target)
						.postString(build, new PresAuditCallback(target, PrescriptionBean.class, target));
			}
		});
		target.etContent = Utils.castView(Utils.findRequiredView(source,
				R.id.et_content, "field 'etContent'"), R.id.et_content, "field 'etContent'",
				EditText.class);
		target.tvEtNum = Utils.castView(Utils.findRequiredView(source,
				R.id.tv_etnum, "field 'tvEtNum'"), R.id.tv_etnum, "field 'tvEtNum'",
				TextView.class);
		view = Utils.findRequiredView(source, R.id.tv_voiceinput, "method 'voiceInput'");
		voiceInputView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				// 申请录音权限后进行语音输入
				new RxPermissions(target).request("android.permission.RECORD_AUDIO")
						.subscribe(new AudioPermissionCallback(target), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer());
			}
		});
	}

	@Override
	public void unbind() {
		PresAuditActivity target = this.target;
		// A null target means the bindings were already cleared, so the second call throws.
		if (target==null)
			throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.btnLeft = null;
		target.btnRight = null;
		target.etContent = null;
		target.tvEtNum = null;

		// All three listeners are removed so the views no longer reference the activity.
		leftView.setOnClickListener(null);
		leftView = null;
		rightView.setOnClickListener(null);
		rightView = null;
		voiceInputView.setOnClickListener(null);
		voiceInputView = null;
	}
}
