package app.photodialog;

import android.content.Intent;
import android.support.v4.media.session.MediaSessionCompat;
import android.view.View;

import com.rallefen.ihdoctor.szca.activity.CertificationActivity;

public class CertConfirmListener implements View.OnClickListener {

    public final CertTipDialog dialog;

    public CertConfirmListener(CertTipDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        Intent intent = new Intent(dialog.getContext(), CertificationActivity.class);
        dialog.getContext().startActivity(intent);
        MediaSessionCompat.Q2(dialog.getContext());
    }
}
