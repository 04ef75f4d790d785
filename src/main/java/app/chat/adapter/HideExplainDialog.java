/*
 * A HintDialog whose OK action only dismisses it. It is used to show the hide explanation.
 */
package app.chat.adapter;

import android.content.Context;

import app.dialog.HintDialog;

public class HideExplainDialog extends HintDialog {
    public HideExplainDialog(HideExplainCallBack callBack, Context context) {
        super(context);
    }

    @Override
    public void onOk() {
        dismiss();
    }
}
