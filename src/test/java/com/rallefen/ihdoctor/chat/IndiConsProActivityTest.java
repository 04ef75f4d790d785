/*
 * Opens IndiConsProActivity after a fresh login, passing a patient name and an evaluation id as
 * extras, and checks what the server data for e1 and e2 produces. For e1 the header fills and the
 * chat rows load. For e2 the evaluation is hidden, and its explain tap opens a HideExplainDialog.
 * Both tests use waitFor because the evaluation and its chat load on other threads.
 */
package com.rallefen.ihdoctor.chat;

import static com.rallefen.ihdoctor.chat.ChatTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.rallefen.ihdoctor.chat.activity.IndiConsProActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.chat.adapter.EvaluateListAdapter;
import app.chat.adapter.HideExplainDialog;

@RunWith(RobolectricTestRunner.class)
public class IndiConsProActivityTest {

    /** Signs in and opens the evaluation page for a patient's evaluation, as the messages tab does. */
    private static IndiConsProActivity open(String patientName, String evaluateId) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ChatTestSupport.login(context);
        // The activity gets only these two extras, and setup() then runs it to the resumed state.
        Intent intent = new Intent(context, IndiConsProActivity.class)
                .putExtra("extra.patname", patientName).putExtra("extra.evaluteid", evaluateId);
        return Robolectric.buildActivity(IndiConsProActivity.class, intent).setup().get();
    }

    /** An evaluation opens with its header and the chat rows of its consultation. */
    @Test
    public void evaluationShowsItsChat() throws Exception {
        IndiConsProActivity activity = open("张三", "e1");
        // adapter.evaluate is set once the evaluation arrives, so the assertions wait on it rather
        // than on the views.
        waitFor(() -> activity.adapter.evaluate != null);
        assertEquals("张三", activity.tvTitle.getText().toString());
        assertEquals("医生很耐心", activity.adapter.evaluate.getEvaContent());
        // Either condition is enough: loadAll set, or chatList holding at least one row.
        assertTrue(activity.adapter.loadAll || !activity.chatList.isEmpty());
    }

    /** A hidden evaluation's "why hidden" tap fetches the explanation and shows it in a dialog. */
    @Test
    public void hiddenEvaluationExplainsWhy() throws Exception {
        IndiConsProActivity activity = open("王五", "e2");
        // Position 0 is the evaluation header, which must have its data and also be laid out
        // before its views are read.
        waitFor(() -> activity.adapter.evaluate != null && activity.mRv.findViewHolderForAdapterPosition(0) != null);
        EvaluateListAdapter.EvaluateViewHolder header = (EvaluateListAdapter.EvaluateViewHolder) activity.mRv.findViewHolderForAdapterPosition(0);
        assertEquals("隐藏", header.publicStatusText.getText().toString());
        header.publicStatusLayout.performClick();
        // The explanation is fetched before the dialog appears, so the test waits until the latest
        // dialog is a HideExplainDialog instead of checking right after the click.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof HideExplainDialog);
        HideExplainDialog dialog = (HideExplainDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(dialog.messageView.getText().toString().contains("以下评价不予公开"));
    }
}
