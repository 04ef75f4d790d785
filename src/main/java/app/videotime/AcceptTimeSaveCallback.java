/*
 * Subclass that only passes its arguments on to VideoTimeSaveCallback, so the loading dialog, the
 * result extras and closing the activity all come from that class unchanged.
 */
package app.videotime;

import android.content.Context;

import com.rallefen.ihdoctor.common.bean.ReturnBase;
import com.rallefen.ihdoctor.flutter.activity.SetAcceptTimeActivity;
import com.rallefen.ihdoctor.flutter.bean.SetVideoTimeBean;

/**
 * The video time is checked (type 2, checkStatus 1): the screen closes like VideoTimeSaveCallback.
 */
public class AcceptTimeSaveCallback extends VideoTimeSaveCallback {

    public AcceptTimeSaveCallback(SetAcceptTimeActivity activity, Class<ReturnBase> clz, Context context,
                                  String videoTime, SetVideoTimeBean bean) {
        super(activity, clz, context, videoTime, bean);
    }
}
