/*
 * Walks MainActivity's bottom tabs after a sign-in against the shared server. setUp waits for
 * MApplication.loginUserInfo. tab() clicks a radio button, waits for the tagged fragment, and
 * checks that among the fragments in the main container only the chosen one is visible. Other
 * tests recreate the activity to check that fragment arguments and child fragments survive. The
 * last test checks that the QR code screen loads the doctor's card and refuses to share while the
 * sharing app is not installed.
 */
package com.rallefen.ihdoctor.main;

import static com.rallefen.ihdoctor.main.AppTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;


import android.view.View;

import androidx.fragment.app.Fragment;

import com.rallefen.eydoctor.R;
import com.rallefen.ihdoctor.MApplication;
import com.rallefen.ihdoctor.chat.bean.ChatRecordsData;
import com.rallefen.ihdoctor.main.activity.MainActivity;
import com.rallefen.ihdoctor.main.activity.QrCodeActivity;
import com.rallefen.ihdoctor.main.fragment.HomeFragment;
import com.rallefen.ihdoctor.main.fragment.MineFragment;
import com.rallefen.ihdoctor.main.fragment.MsgFragment;
import com.rallefen.ihdoctor.main.fragment.PatientFragment;
import com.rallefen.ihdoctor.main.fragment.RecipelMainFragment;

import app.doctor.mainlist.InquiryListFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


/** Each tab fills from the server; the QR card and its share dialog. */
@RunWith(RobolectricTestRunner.class)
public class TabsTest {
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.server();
        AppTestSupport.signIn(RuntimeEnvironment.getApplication());
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        assertTrue(await(() -> MApplication.loginUserInfo != null));
    }

    /**
     * Unchecked cast: the caller's target type decides T, so a wrong pairing of tag and type fails
     * with a ClassCastException at the call site.
     */
    @SuppressWarnings("unchecked")
    private <T> T tab(int radio, int tag) throws InterruptedException {
        main.findViewById(radio).performClick();
        // The wait's result is ignored; a fragment that never appears leaves chosen null, and then
        // the visibility loop fails on any fragment in the container that is not hidden.
        await(() -> main.getSupportFragmentManager().findFragmentByTag(main.getString(tag)) != null);
        Fragment chosen = main.getSupportFragmentManager().findFragmentByTag(main.getString(tag));
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Only fragments in fl_container_main are checked, so the rule is exactly one visible
            // tab: the chosen one is shown and every other one is hidden.
            if (f.getId() == R.id.fl_container_main) assertEquals(f == chosen, !f.isHidden());
        }
        return (T) chosen;
    }

    @Test
    public void eachTabShowsTheDoctorsData() throws Exception {
        HomeFragment home = tab(R.id.rbtn_home, R.string.tag_home);
        assertTrue(await(() -> "王明医生诊室".equals(home.tvConsultRoom.getText().toString())));

        PatientFragment patients = tab(R.id.rbtn_patient, R.string.tag_patient);
        // The pattern requires a patient count of at least 1 with no leading zero.
        assertTrue(await(() -> patients.tvAllNum.getText().toString().matches("患者总计 [1-9][0-9]*")));

        RecipelMainFragment recipes = tab(R.id.rbtn_recipel, R.string.tag_recipel);
        assertTrue(await(() -> recipes.tabLayout.getTabCount() == 2));
        assertEquals("待处理", recipes.tabLayout.getTabAt(0).getText().toString());

        MsgFragment messages = tab(R.id.rbtn_msg, R.string.tag_msg);
        assertTrue(await(() -> messages.msgListFragment.mRv.getChildCount() > 0));
        // Only rows currently laid out are checked; each row's adapter position maps it back to
        // its record in dataList.
        for (int i = 0; i < messages.msgListFragment.mRv.getChildCount(); i++) {
            View row = messages.msgListFragment.mRv.getChildAt(i);
            ChatRecordsData rec = messages.msgListFragment.msgAdapter.dataList.get(messages.msgListFragment.mRv.getChildAdapterPosition(row));
            // A read status of 1 must go with a visible unread marker, and any other value with a
            // hidden one.
            assertEquals(rec.getReadStatus() == 1, row.findViewById(R.id.tv_unread_msgitem).getVisibility() == View.VISIBLE);
        }

        MineFragment mine = tab(R.id.rbtn_me, R.string.tag_me);
        assertTrue(await(() -> "王明".equals(mine.tvDocName.getText().toString())));
        // The phone number is shown masked in the middle.
        assertEquals("138 **** 0001", mine.tvPhone.getText().toString());
    }

    @Test
    public void recreatedInquiryListKeepsItsStatus() throws Exception {
        // commitNow puts the fragment in place before recreate, with "3" as its type argument.
        main.getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_container_main, InquiryListFragment.newInstance("3"), "receiving").commitNow();
        controller.recreate();
        main = controller.get();
        // After recreation the type must come from the saved arguments, because the instance
        // created before is gone.
        assertEquals("3", ((InquiryListFragment) main.getSupportFragmentManager().findFragmentByTag("receiving")).type);
    }

    @Test
    public void recreatedMessageTabHoldsOneList() throws Exception {
        tab(R.id.rbtn_msg, R.string.tag_msg);
        controller.recreate();
        main = controller.get();
        MsgFragment messages = (MsgFragment) main.getSupportFragmentManager().findFragmentByTag(main.getString(R.string.tag_msg));
        assertTrue(await(() -> messages.msgListFragment != null && messages.msgListFragment.isAdded()));
        // One child fragment after recreation means a restored list and a newly created one were
        // not both added.
        assertEquals(1, messages.getChildFragmentManager().getFragments().size());
        // The field must point at that single restored child, not at a detached copy.
        assertSame(messages.msgListFragment, messages.getChildFragmentManager().getFragments().get(0));
    }

    @Test
    public void qrCardFillsAndSharingNeedsWeChat() throws Exception {
        QrCodeActivity qr = Robolectric.buildActivity(QrCodeActivity.class).setup().get();
        assertTrue(await(() -> "王明".equals(qr.tvNameImg.getText().toString())));
        assertEquals("呼吸内科", qr.tvDept.getText().toString());
        assertEquals("gh_0000000000", qr.miniProgramId);
        assertEquals("f_qr_doc", qr.sharePictureId);

        qr.findViewById(R.id.tv_titlebar_right).performClick();
        // The share dialog is the latest one shown after the title bar's right action is clicked.
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_weixin_share).performClick();
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
    }
}
