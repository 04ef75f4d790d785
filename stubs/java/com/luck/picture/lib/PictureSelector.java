// Stand-in for PictureSelector 2.x: the gallery is the system picker; picked content is copied to files the app can upload.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {
    private static Context appContext;
    final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        appContext = activity.getApplicationContext();
        return new PictureSelector(activity);
    }

    public PictureSelectionModel openGallery(int chooseMode) {
        return new PictureSelectionModel(this, chooseMode);
    }

    /** The picked items of a picker result, each with a local file path. */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        // Reads the picked URIs from the intent's clip data or data URI, unlike PictureSelector,
        // whose result intent carries its own LocalMedia list as an extra.
        List<LocalMedia> result = new ArrayList<>();
        if (data == null) return result;
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) uris.add(clip.getItemAt(i).getUri());
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        for (Uri uri : uris) {
            if (uri != null) result.add(toMedia(uri, result.size()));
        }
        return result;
    }

    private static LocalMedia toMedia(Uri uri, int index) {
        String ext = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
        String type = ext == null || ext.isEmpty() ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme()) || uri.getScheme() == null) {
            return new LocalMedia(uri.getPath(), type == null ? "image/jpeg" : type, 0);
        }
        String path = uri.toString();
        if (appContext != null) {
            ContentResolver resolver = appContext.getContentResolver();
            if (resolver.getType(uri) != null) type = resolver.getType(uri);
            if (ext == null || ext.isEmpty()) ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(type);
            // Content URIs are copied into the cache so getPath gives a file path; if the copy
            // fails, the URI string is kept as the path.
            File file = new File(appContext.getCacheDir(), "pick_" + System.currentTimeMillis() + "_" + index
                    + (ext == null ? "" : "." + ext));
            try (InputStream in = resolver.openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
                path = file.getAbsolutePath();
            } catch (Exception e) {
                file.delete();
            }
        }
        return new LocalMedia(path, type == null ? "image/jpeg" : type, 0);
    }
}
