// Stand-in for RxPermissions as shipped in PictureSelector 2.x: emits whether every asked permission is granted.
package com.luck.picture.lib.permissions;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import io.reactivex.Observable;

public class RxPermissions {
    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    public Observable<Boolean> request(String... permissions) {
        // Only checks the current grants and never prompts, unlike RxPermissions, which asks the
        // user first.
        return Observable.fromCallable(() -> {
            for (String p : permissions) {
                if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) return false;
            }
            return true;
        });
    }
}
