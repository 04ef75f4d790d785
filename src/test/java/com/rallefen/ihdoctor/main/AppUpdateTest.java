/*
 * Drives the update dialog end to end. The shared test server is started and storage write
 * permission is granted first. The dialog activity is then built from the same extras the update
 * check passes it, and its OK button starts the download. The test drains every activity the
 * dialog starts until a view intent appears. The final checks tie that intent to the
 * package-archive MIME type, to a file named after the app id extra, and to the application-wide
 * downloading flag being cleared.
 */
package com.rallefen.ihdoctor.main;

import static com.rallefen.ihdoctor.main.AppTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import com.rallefen.eydoctor.R;
import com.rallefen.ihdoctor.MApplication;
import com.rallefen.ihdoctor.common.activity.DownloadApkActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

/** The update dialog downloads the new package and hands it to the installer. */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest {

    @Test
    public void downloadEndsInTheInstallIntent() throws Exception {
        AppTestSupport.server();
        // The permission is granted before the activity is built, so any check made at setup or on
        // click already passes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DownloadApkActivity.class)
                .putExtra("extra.svnappid", "2102").putExtra("extra.versname", "2.0.0")
                .putExtra("extra.desc", "新版本").putExtra("extra.forcedownload", "0")
                .putExtra("extra.path", "").putExtra("extra.fileSize", "1");
        DownloadApkActivity dialog = Robolectric.buildActivity(DownloadApkActivity.class, intent).setup().get();
        assertEquals("版本更新", dialog.tvTitle.getText().toString());
        dialog.findViewById(R.id.btn_ok_downloadapk).performClick();

        AtomicReference<Intent> install = new AtomicReference<>();
        assertTrue(await(() -> {
            // Each poll drains the whole started-activity queue, because other intents can be
            // queued ahead of the installer's; only a view intent is kept.
            for (Intent i; (i = shadowOf(dialog).getNextStartedActivity()) != null; ) {
                if (Intent.ACTION_VIEW.equals(i.getAction())) install.set(i);
            }
            return install.get() != null;
        }));
        assertEquals("application/vnd.android.package-archive", install.get().getType());
        // The file name comes from the "2102" app id extra, not from the "2.0.0" version name.
        assertTrue(install.get().getData().toString().endsWith("2102.apk"));
        assertTrue(!MApplication.apkDownloading);
    }
}
