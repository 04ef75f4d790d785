/*
 * Boots the app from its launcher screen under Robolectric with native graphics and follows it as
 * far as it goes on its own. After the local server is started, each round idles the main looper
 * and then builds whatever activity was last started, so screen ends as the deepest screen
 * reached. The final view is the showing dialog's decor view if there is one, otherwise the last
 * activity's window. That view's visible texts are printed and it is drawn into a PNG.
 */
package com.rallefen.ihdoctor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rallefen.ihdoctor.main.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.Server;

/**
 * The app's start (README): starts the backend stand-in, boots MApplication and the launcher
 * SplashActivity, lets the splash route, prints the screen reached and saves target/start.png.
 * Run with `mvn -B test -Dtest=StartApp`; it is not part of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Started before the splash is built, so requests made during its setup find the server
        // running.
        Server.start();
        Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Each of the 30 rounds idles 100 ms of looper time and sleeps 50 ms of real time so
        // background threads can post back. A round follows at most one started intent, so a chain
        // of more than 30 screens would stop early.
        for (int i = 0; i < 30; i++) {
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(50);
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                // Robolectric does not launch started intents by itself, so each one is built and
                // set up here using the class named in the intent.
                screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            }
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A showing dialog lives in its own window above the activity, so its decor view is
        // printed and drawn instead.
        View root = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : screen.getWindow().getDecorView();
        System.out.println("Screen reached: " + screen.getClass().getName() + (root != screen.getWindow().getDecorView() ? " (with a dialog)" : ""));
        printTexts(root);
        // A view that was never laid out reports zero size, which createBitmap rejects, so
        // 1080×1920 is used instead.
        int w = root.getWidth() > 0 ? root.getWidth() : 1080, h = root.getHeight() > 0 ? root.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    /**
     * Walks the tree depth first and skips any view that is not VISIBLE together with everything
     * under it, so hidden text is never printed.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
