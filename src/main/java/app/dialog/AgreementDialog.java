/*
 * Builds a full-width, centered, untitled dialog that shows the service and privacy terms as one
 * text with two clickable links, and wires its agree and exit buttons to listeners that act on the
 * owning activity.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.rallefen.eydoctor.R;

public abstract class AgreementDialog extends Dialog
{
	public Button	okButton;
	public Button	cancelButton;
	public TextView	messageView;

    public AgreementDialog(Context context)
	{
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_sla);
		// 宽度撑满屏幕，居中显示
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// The width is set on the window's current attributes after setContentView, so the dialog
		// spans the screen width and grows in height to fit the text.
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		getWindow().setAttributes(lp);
		getWindow().setGravity(Gravity.CENTER);

		messageView = findViewById(R.id.text_message_dialog_hint2);
		okButton = findViewById(R.id.btn_ok_dialog_hint2);
		cancelButton = findViewById(R.id.btn_cancel_dialog_hint2);

		// Both listeners later call getOwnerActivity, which Dialog fills in only when the context
		// passed to the constructor is an Activity.
		okButton.setOnClickListener(new SplashOkClickListener(this));
		cancelButton.setOnClickListener(new SplashExitClickListener(this));

        //富文本加超链接
        SpannableStringBuilder spanString = new SpannableStringBuilder();

        spanString.append("请您务必审慎阅读、充分理解“服务协议”和“隐私政策”各条款，包括但不限于：为了向您提供远程医疗、即时通讯、内容分享等服务，我们需要收集您的设备信息、操作日志等个人信息。您可以在“设置”中查看、变更、删除个人信息并管理您的授权。\n");
        spanString.append("您可阅读《服务协议》和《隐私政策》了解详细信息。如您同意，请点击“同意”开始接受我们的服务。");

        // The offsets index into both appended strings taken together, newline included, and each
        // link covers six characters, so any change to the wording must move 118–124 and 125–131
        // with it.
        spanString.setSpan(new ServiceAgreementSpan(this,context), 118, 124, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        messageView.setText(spanString);
        int color;

        color = context.getColor(R.color.m30);

        spanString.setSpan(new ForegroundColorSpan(color), 118, 124, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanString.setSpan(new PrivacyPolicySpan(this,context), 125, 131, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        messageView.setText(spanString);

        color = context.getColor(R.color.m30);

        spanString.setSpan(new ForegroundColorSpan(color), 125, 131, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod routes taps on the text to the ClickableSpans; without it the links
        // are coloured but do nothing.
        messageView.setMovementMethod(LinkMovementMethod.getInstance());
        messageView.setText(spanString);
    }
}
