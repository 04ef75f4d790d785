/*
 * Robolectric tests for the prescription web screen, which a signed-in user opens with a
 * prescription id. open logs in through Backend before building the activity, so the loaded URL
 * carries that user's token and login id. pageReports stands in for the page: it calls the
 * "prescription" JavaScript bridge with a business type and a status, and the screen shows its
 * bottom bar from that pair. The tests then press the bar's buttons, confirm the hint dialog and
 * wait with Backend.await for the toast or the reload. Backend.get then reads back the status the
 * backend now stores.
 */
package com.rallefen.ihdoctor.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.rallefen.eydoctor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WebBrowserPrescActivityTest {

    WebBrowserPrescActivity open(String phone, String presId) throws Exception {
        // The phone number picks the account, and so the role: the tests use one number for the
        // auditor and another for the doctor.
        Backend.login(RuntimeEnvironment.getApplication(), phone);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebBrowserPrescActivity.class).putExtra("extra.presid", presId);
        return Robolectric.buildActivity(WebBrowserPrescActivity.class, intent).setup().get();
    }

    /** What the page does once it has read the prescription. */
    static void pageReports(WebBrowserPrescActivity a, String busType, String status) {
        ((WebBrowserPrescActivity.PrescriptionJsBridge) shadowOf(a.webView).getJavascriptInterface("prescription")).getstatus(busType, status);
        // Idling the main looper runs whatever the bridge posted, so assertions made after
        // pageReports see the updated bar.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void auditorApprovesAPendingPrescriptionAndThePageReloads() throws Exception {
        WebBrowserPrescActivity a = open("13800000002", "rx1");
        assertTrue(shadowOf(a.webView).getLastLoadedUrl().endsWith("/html/docprescription.html?authorization=" + Backend.token + "&authLoginId=L1002&preId=rx1"));
        // The bar stays hidden until the page reports a status.
        assertEquals(View.GONE, a.bottomLayout.getVisibility());

        // Business type 1 with status 1 (pending) gives the auditor two buttons, reject on the
        // left and pass on the right.
        pageReports(a, "1", "1");
        assertEquals(View.VISIBLE, a.bottomLayout.getVisibility());
        assertEquals("驳回", a.leftButton.getText().toString());
        assertEquals("通过", a.rightButton.getText().toString());

        a.rightButton.performClick();
        // The click only opens a confirmation dialog; the request is sent when its OK button is
        // pressed.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok_dialog_hint2).performClick();
        // The request answers on another thread, so the test polls until the success toast shows.
        Backend.await(() -> "审核成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("审核成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, shadowOf(a.webView).getReloadInvocations());
        // After approval the backend holds status 2 for rx1.
        assertEquals(2, Backend.get("/html/docprescription.json?preId=rx1").getAsJsonObject("data").get("prescrStatus").getAsInt());
    }

    @Test
    public void doctorsBarFollowsStatusAndRoles() throws Exception {
        WebBrowserPrescActivity a = open("13800000001", "rx2");
        // For the doctor, the pair (1, 2) shows only the right button, whose text and tag then
        // change with each report; the pair (1, 4) hides the whole bar.
        pageReports(a, "1", "2");
        assertEquals(View.VISIBLE, a.bottomLayout.getVisibility());
        assertEquals(View.GONE, a.leftButton.getVisibility());
        assertEquals("作废", a.rightButton.getText().toString());
        assertEquals("2", a.rightButton.getTag());

        pageReports(a, "2", "3");
        assertEquals("重开处方", a.rightButton.getText().toString());
        assertEquals("4", a.rightButton.getTag());

        pageReports(a, "1", "4");
        assertEquals(View.GONE, a.bottomLayout.getVisibility());
    }

    @Test
    public void voidingReportsAndReloads() throws Exception {
        WebBrowserPrescActivity a = open("13800000001", "rx1");
        pageReports(a, "1", "1");
        a.rightButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok_dialog_hint2).performClick();
        // Here the test waits for the reload rather than the toast, then checks that the toast
        // came first.
        Backend.await(() -> shadowOf(a.webView).getReloadInvocations() > 0);
        assertEquals("已作废", ShadowToast.getTextOfLatestToast());
        // Voiding leaves status 4, the status at which the doctor's bar is hidden in the test
        // above.
        assertEquals(4, Backend.get("/html/docprescription.json?preId=rx1").getAsJsonObject("data").get("prescrStatus").getAsInt());
    }

    @Test
    public void rejectOpensTheReasonScreenAndItsResultReloads() throws Exception {
        WebBrowserPrescActivity a = open("13800000002", "rx1");
        pageReports(a, "1", "1");
        // Reject does not call the backend. It starts PresAuditActivity and passes the
        // prescription id as prescrRecId.
        a.leftButton.performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(PresAuditActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("rx1", next.getStringExtra("prescrRecId"));

        // Delivering the result directly, with request code 100 and RESULT_OK, makes the page
        // reload exactly once.
        a.onActivityResult(100, android.app.Activity.RESULT_OK, new Intent().putExtra("proStatus", 0));
        assertEquals(1, shadowOf(a.webView).getReloadInvocations());
    }
}
