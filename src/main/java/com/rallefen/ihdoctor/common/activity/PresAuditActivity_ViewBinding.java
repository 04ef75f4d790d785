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

import e.b.b_2;
import e.b.c_2;

import app.ui.callback.AudioPermissionCallback;
import app.ui.callback.PresAuditCallback;
import app.util.ApiPaths;

import h.b.n.b.a_2;

public class PresAuditActivity_ViewBinding implements Unbinder
{
	public PresAuditActivity target;

	public View leftView;
	public View rightView;
	public View voiceInputView;

	public PresAuditActivity_ViewBinding(final PresAuditActivity target, View source) {
		this.target = target;

		View view;
		view = c_2.b(source, R.id.btn_left, "field 'btnLeft' and method 'cancel'");
		target.btnLeft = c_2.a(view, R.id.btn_left, "field 'btnLeft'", Button.class);
		leftView = view;
		view.setOnClickListener(new b_2() {
			@Override
			public void a(View v) {
				target.finish();
			}
		});
		view = c_2.b(source, R.id.btn_right, "field 'btnRight' and method 'confirm'");
		target.btnRight = c_2.a(view, R.id.btn_right, "field 'btnRight'", Button.class);
		rightView = view;
		view.setOnClickListener(new b_2() {
			@Override
			public void a(View v) {
				// 提交审核退回原因
				String prescriptionId = target.prescriptionId;
				String reason = target.etContent.getText().toString().trim();
				ParamsBuild build = new ParamsBuild(target, ApiPaths.processPrescriptionUrl);
				build.addStr("prescrRecId", prescriptionId);
				build.addStr("checkStatus", "1");
				build.addStr("checkReason", reason);
				RequestUtils.getInstance(target)
						.postString(build, new PresAuditCallback(target, PrescriptionBean.class, target));
			}
		});
		target.etContent = c_2.a(c_2.b(source,
				R.id.et_content, "field 'etContent'"), R.id.et_content, "field 'etContent'",
				EditText.class);
		target.tvEtNum = c_2.a(c_2.b(source,
				R.id.tv_etnum, "field 'tvEtNum'"), R.id.tv_etnum, "field 'tvEtNum'",
				TextView.class);
		view = c_2.b(source, R.id.tv_voiceinput, "method 'voiceInput'");
		voiceInputView = view;
		view.setOnClickListener(new b_2() {
			@Override
			public void a(View v) {
				// 申请录音权限后进行语音输入
				new RxPermissions(target).request("android.permission.RECORD_AUDIO")
						.n(new AudioPermissionCallback(target), a_2.b, a_2.a_5, a_2.a_6);
			}
		});
	}

	@Override
	public void a() {
		PresAuditActivity target = this.target;
		if (target==null)
			throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.btnLeft = null;
		target.btnRight = null;
		target.etContent = null;
		target.tvEtNum = null;

		leftView.setOnClickListener(null);
		leftView = null;
		rightView.setOnClickListener(null);
		rightView = null;
		voiceInputView.setOnClickListener(null);
		voiceInputView = null;
	}
}
