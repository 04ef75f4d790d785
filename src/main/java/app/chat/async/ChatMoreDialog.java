/*
 * PrescribeDialog for ChatActivity. A choice closes the dialog and opens a prescribing screen for
 * the current consultation record: view id 1 launches WestemMedicineTabActivity on
 * /westemMedicineTab, and id 2 starts FlutterMainActivity on /chineseMedicineTab.
 */
package app.chat.async;

import android.content.Context;

import com.rallefen.ihdoctor.chat.activity.ChatActivity;
import com.rallefen.ihdoctor.flutter.FlutterMainActivity;
import com.rallefen.ihdoctor.flutter.activity.WestemMedicineTabActivity;

import app.chat.dialog.PrescribeDialog;

import java.util.HashMap;

public class ChatMoreDialog extends PrescribeDialog {
    public final ChatActivity activity;

    public ChatMoreDialog(ChatActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onPrescribeSelected(int viewId) {
        // Dismissed first, so any other view id only closes the dialog.
        dismiss();
        if (viewId == 1) {//西药
            HashMap<String, Object> params = new HashMap<>();
            // The record id travels under the key ocrecId in both branches, spelled differently
            // from the ocRecId extra used by the permission callbacks.
            params.put("ocrecId", activity.ocRecId);
            WestemMedicineTabActivity.launch(activity, "/westemMedicineTab", params);
        } else if (viewId == 2) {// 中药
            HashMap<String, Object> params = new HashMap<>();
            params.put("ocrecId", activity.ocRecId);
            FlutterMainActivity.start(activity, "/chineseMedicineTab", params);
        }
    }
}
