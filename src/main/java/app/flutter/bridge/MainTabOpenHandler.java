/*
 * Answers the pop-tab-bar callback by starting MainActivity with the tab extra set to 1, using the
 * activity given at construction as the context.
 */
package app.flutter.bridge;

import android.content.Intent;

import com.rallefen.ihdoctor.flutter.FlutterMainActivity;
import com.rallefen.ihdoctor.main.activity.MainActivity;

import app.callback.PopTabBarListener;

import java.util.Map;

/**
 * MainTabOpenHandler —— 跳转 MainActivity 的 tab 1。
 */
public class MainTabOpenHandler implements PopTabBarListener {

    public final FlutterMainActivity activity;

    public MainTabOpenHandler(FlutterMainActivity a) {
        this.activity = a;
    }

    @Override
    public void onPopTabBar(Map pParams) {
        // pParams is not read, so every call opens the same tab.
        Intent i = new Intent(activity, MainActivity.class);
        i.putExtra("tab", 1);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(i);
    }
}
