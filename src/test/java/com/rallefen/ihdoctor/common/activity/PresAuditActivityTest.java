/*
 * Audits prescriptions through PresAuditActivity with a doctor logged in through Backend. For rx1
 * the audit is rejected with typed plus dictated text, and the server's stored record is read
 * back. For rx2 the audit fails and the server's message appears in a HintDialog. The activity's
 * result intent carries proStatus: 0 after the rejection that succeeds and 1 after the failed
 * audit.
 */
package com.rallefen.ihdoctor.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.dialog.HintDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PresAuditActivityTest {

    PresAuditActivity open(String presId) throws Exception {
        Backend.login(RuntimeEnvironment.getApplication(), "13800000002");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PresAuditActivity.class).putExtra("prescrRecId", presId);
        return Robolectric.buildActivity(PresAuditActivity.class, intent).setup().get();
    }

    @Test
    public void rejectsWithTheTypedAndSpokenReason() throws Exception {
        PresAuditActivity a = open("rx1");
        a.etContent.setText("剂量过大");
        // The counter shows the typed length over 240, so four characters read as 4/240.
        assertEquals("4/240", a.tvEtNum.getText().toString());
        // A result with request code 100 and a RallefenSpeechResult extra is dictation coming
        // back, and its text is appended to what was typed.
        a.onActivityResult(100, Activity.RESULT_OK, new Intent().putExtra("RallefenSpeechResult", "，请修改"));
        assertEquals("剂量过大，请修改", a.etContent.getText().toString());

        a.btnRight.performClick();
        // await returns once the activity finishes after the server's reply.
        Backend.await(a::isFinishing);
        assertEquals(0, shadowOf(a).getResultIntent().getIntExtra("proStatus", -1));
        // Reads the prescription back to check that the server stored status 3 and the whole
        // combined reason.
        JsonObject p = Backend.get("/html/docprescription.json?preId=rx1").getAsJsonObject("data");
        assertEquals(3, p.get("prescrStatus").getAsInt());
        assertEquals("剂量过大，请修改", p.get("checkReason").getAsString());
    }

    @Test
    public void aFailedAuditShowsTheServersReasonThenReturnsStatusOne() throws Exception {
        PresAuditActivity a = open("rx2");
        a.etContent.setText("不合理");
        a.btnRight.performClick();
        Backend.await(() -> ShadowDialog.getLatestDialog() instanceof HintDialog);
        HintDialog dialog = (HintDialog) ShadowDialog.getLatestDialog();
        assertEquals("该处方已被审核", dialog.messageView.getText().toString());
        dialog.okButton.performClick();
        // The activity finishes once OK is tapped and leaves proStatus 1 in its result.
        assertTrue(a.isFinishing());
        assertEquals(1, shadowOf(a).getResultIntent().getIntExtra("proStatus", -1));
    }
}
