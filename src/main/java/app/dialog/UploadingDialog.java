/*
 * An abstract, titleless dialog that inflates the uploading layout and exposes its title and
 * progress text views so they can be filled in.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import com.rallefen.eydoctor.R;

public abstract class UploadingDialog extends Dialog{

	public TextView  dialogtitleTextView;
	public TextView  dialogprogressTextView;

	public UploadingDialog(Context context){
		super(context);
		requestWindowFeature( Window.FEATURE_NO_TITLE );
		setContentView( R.layout.dialog_uploading );
		dialogtitleTextView = findViewById( R.id.text_uploading_dialog );
		dialogprogressTextView = findViewById( R.id.text_progress_uploading_dialog );
	}
}
