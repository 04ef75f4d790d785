/*
 * Connects the layout's views to DownloadApkActivity's fields and sends clicks on the cancel and
 * OK buttons to onClickCancel and onClickDownload. The constructor needs a source view that
 * already contains every id, because findRequiredView throws when one is missing. unbind reverses
 * all of this, and it may run only once.
 */
package com.rallefen.ihdoctor.common.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.rallefen.eydoctor.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DownloadApkActivity_ViewBinding implements Unbinder
{
	/**
	 * Set to null by unbind, which is how a second unbind is detected.
	 */
	public DownloadApkActivity target;

	/**
	 * The two button views are kept so unbind can remove their listeners later.
	 */
	public View cancelView;
	public View okView;

	public DownloadApkActivity_ViewBinding(final DownloadApkActivity target, View source) {
		this.target = target;

		View view;
		target.tvTitle = Utils.castView(Utils.findRequiredView(source,
				R.id.tv_title_downloadapk, "field 'tvTitle'"), R.id.tv_title_downloadapk,
				"field 'tvTitle'", TextView.class);
		target.text_msg = Utils.castView(Utils.findRequiredView(source,
				R.id.text_message_downloadapk, "field 'text_msg'"), R.id.text_message_downloadapk,
				"field 'text_msg'", TextView.class);
		target.linear_bottom = Utils.castView(Utils.findRequiredView(source,
				R.id.linear_botttom_downloadapk, "field 'linear_bottom'"),
				R.id.linear_botttom_downloadapk, "field 'linear_bottom'", LinearLayout.class);
		view = Utils.findRequiredView(source, R.id.btn_cancel_downloadapk,
				"field 'btnCancel' and method 'onClickCancel'");
		target.btnCancel = Utils.castView(view, R.id.btn_cancel_downloadapk, "field " +
						"'btnCancel'", Button.class);
		cancelView = view;
		// The debouncing listener ignores a click that arrives while a previous one is still being
		// handled, so a quick double tap calls the handler once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClickCancel(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.btn_ok_downloadapk, "field 'btn_ok' and method " +
				"'onClickDownload'");
		target.btn_ok = Utils.castView(view, R.id.btn_ok_downloadapk, "field 'btn_ok'",
				Button.class);
		okView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClickDownload(v);
			}
		});
	}

	@Override
	public void unbind() {
		DownloadApkActivity target = this.target;
		// A null target means unbind already ran, so a repeated call fails loudly instead of doing
		// nothing.
		if (target==null)
			throw new IllegalStateException("Bindings already cleared.");
		// The target is cleared before the fields are nulled, so an exception below still leaves
		// the binding marked as cleared.
		this.target = null;

		target.tvTitle = null;
		target.text_msg = null;
		target.linear_bottom = null;
		target.btnCancel = null;
		target.btn_ok = null;

		// Removing the listeners drops the anonymous classes that still hold the activity through
		// the captured target.
		cancelView.setOnClickListener(null);
		cancelView = null;
		okView.setOnClickListener(null);
		okView = null;
	}
}
