/*
 * Screen where the reviewer types the reason for sending a prescription back. The button clicks,
 * the submission and the voice-input trigger are wired in PresAuditActivity_ViewBinding. This
 * class styles the two buttons, keeps prescrRecId for that submission, shows a character counter
 * and appends speech-recognition text returned to onActivityResult.
 */
package com.rallefen.ihdoctor.common.activity;

import android.content.Intent;
import android.os.Bundle;
import app.util.AppHelper;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.rallefen.eydoctor.R;

import app.doctor.BaseActivity;

/**
 * 审核退回处方
 */
public class PresAuditActivity extends BaseActivity
{
	@BindView(R.id.btn_left)
	public Button btnLeft;
	@BindView(R.id.btn_right)
	public Button btnRight;
	@BindView(R.id.et_content)
	public EditText etContent;
	@BindView(R.id.tv_etnum)
	public TextView tvEtNum;
	/**
	 * Read from the "prescrRecId" extra and sent unchanged with the submission.
	 */
	public String prescriptionId;

	@Override
	public int getLayoutId()
	{
		return R.layout.activity_presaudit;
	}
	/**
	 * 语音输入返回
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data){
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 100 with RESULT_OK is handled. The recognized text is appended after
		// what was already typed, and the cursor moves to the end.
		if(requestCode == 100 && resultCode == RESULT_OK)
		{
			// 语音识别
			String result = data.getStringExtra("RallefenSpeechResult");
			etContent.append(result);
			etContent.setSelection(etContent.getText().toString().length());
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		btnLeft.setBackgroundResource(R.drawable.bg_btntheme_ho_selector);
		btnLeft.setTextColor(getColorStateList(R.drawable.bg_btntext_ho_selector));
		btnLeft.setText("取消");
		AppHelper.setThemeButton(this, btnRight, "确定");
		// 处方id
		prescriptionId = getIntent().getStringExtra("prescrRecId");
		etContent.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{

			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{

			}
			@Override
			public void afterTextChanged(Editable s)
			{
				// The counter only updates up to 240 characters. At 241 characters it keeps
				// showing the last value, "240/240".
				if(s.length() <= 240)
				{
					tvEtNum.setText(s.length() + "/240");
				}
			}
		});
	}
}
