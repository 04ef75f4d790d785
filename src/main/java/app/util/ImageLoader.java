/*
 * Loads images into ImageViews with Glide at original size and fitCenter. loadFile reads a local
 * file path. loadUrl turns a file id into an authorised download URL. For an empty id, and as
 * placeholder and error image, it uses the default drawable chosen by placeholderIndex.
 */
package app.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.rallefen.eydoctor.R;

import app.doctor.core.base.prefs.AppPrefs;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class ImageLoader {
  public static void loadFile(Context context, ImageView view, String file) {
    Glide.with(context).load(new File(file)).fitCenter().override(Target.SIZE_ORIGINAL, Target
        .SIZE_ORIGINAL).into(view);
  }

  public Context context;

  public int placeholderIndex;

  /**
   * placeholderIndex must be between 0 and 4 to index this array; other values throw when a
   * placeholder is looked up.
   */
  public int[] defaultPlaceholders = new int[]{R.mipmap.icon_default_patient_head, R.mipmap.icon_default_doc_head, R.mipmap.icon_default_pic,
          R.mipmap.icon_default_doc_gray_head, R.mipmap.icon_patient_head_gray};

  public ImageLoader(Context context, int placeholderIndex) {
    this.placeholderIndex = placeholderIndex;
    this.context = context;
  }

  public void loadUrl(ImageView imageView, String url) {
    if(TextUtils.isEmpty(url)){
      imageView.setImageResource(defaultPlaceholders[placeholderIndex]);
    }else{
      String path = null;
      try {
        // fileDownloadUrl acts as a format string that takes the id. The token and user id are
        // URL-encoded as query parameters, so characters such as & or = cannot break the query.
        path = String.format(ApiPaths.fileDownloadUrl, url) + "?fileType=1&type=1&authorization=" + URLEncoder.encode(AppPrefs.getToken(context), "utf-8") + "&authLoginId=" + URLEncoder.encode(AppPrefs.getUserId(context), "utf-8");
      } catch (UnsupportedEncodingException e) {
        e.printStackTrace();
      }
      Glide.with(context).load(path).fitCenter()
              .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
              .placeholder(defaultPlaceholders[placeholderIndex])
              .error(defaultPlaceholders[placeholderIndex]).into(imageView);
    }

  }

}
