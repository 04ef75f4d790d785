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

    /** C12: an evaluation opens with its header and the chat rows of its consultation. */
    @Test
    public void evaluationShowsItsChat() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ChatTestSupport.login(context);
        Intent intent = new Intent(context, IndiConsProActivity.class)
                .putExtra("extra.patname", "张三").putExtra("extra.evaluteid", "e1");
        IndiConsProActivity activity = Robolectric.buildActivity(IndiConsProActivity.class, intent).setup().get();
        waitFor(() -> activity.adapter.evaluate != null);
        assertEquals("张三", activity.tvTitle.getText().toString());
        assertEquals("医生很耐心", activity.adapter.evaluate.getEvaContent());
        assertTrue(activity.adapter.loadAll || !activity.chatList.isEmpty());
    }

    /** C12: a hidden evaluation's "why hidden" tap fetches the explanation and shows it in a dialog. */
    @Test
    public void hiddenEvaluationExplainsWhy() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ChatTestSupport.login(context);
        Intent intent = new Intent(context, IndiConsProActivity.class)
                .putExtra("extra.patname", "王五").putExtra("extra.evaluteid", "e2");
        IndiConsProActivity activity = Robolectric.buildActivity(IndiConsProActivity.class, intent).setup().get();
        waitFor(() -> activity.adapter.evaluate != null && activity.mRv.findViewHolderForAdapterPosition(0) != null);
        EvaluateListAdapter.EvaluateViewHolder header = (EvaluateListAdapter.EvaluateViewHolder) activity.mRv.findViewHolderForAdapterPosition(0);
        assertEquals("隐藏", header.publicStatusText.getText().toString());
        header.publicStatusLayout.performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof HideExplainDialog);
        HideExplainDialog dialog = (HideExplainDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(dialog.messageView.getText().toString().contains("以下评价不予公开"));
    }
}
