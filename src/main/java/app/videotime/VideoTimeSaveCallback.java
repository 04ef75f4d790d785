/*
 * Request callback for saving a video time: it shows the activity's loading dialog while the
 * request runs and, on success, hands videoTime and the optional bean back as the activity's
 * result. Failures use the inherited onError, which shows a toast and leaves the screen open.
 */
package app.videotime;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.rallefen.ihdoctor.common.bean.ReturnBase;
import com.rallefen.ihdoctor.common.httpsutil.RequestUtils;
import com.rallefen.ihdoctor.flutter.activity.SetAcceptTimeActivity;
import com.rallefen.ihdoctor.flutter.bean.SetVideoTimeBean;

/**
 * The new video time is saved: SetAcceptTimeActivity closes with RESULT_OK and extras videoTime and,
 * when it was opened with a record (flag 1), videoTimebean.
 */
public class VideoTimeSaveCallback extends RequestUtils.CallBack<ReturnBase> {
    public final SetAcceptTimeActivity activity;
    public final String videoTime;
    public final SetVideoTimeBean bean;

    public VideoTimeSaveCallback(SetAcceptTimeActivity activity, Class<ReturnBase> clz, Context context,
                                 String videoTime, SetVideoTimeBean bean) {
        // clz is the class the reply body is parsed into before onSuccess runs.
        super(clz, context);
        this.activity = activity;
        this.videoTime = videoTime;
        this.bean = bean;
    }

    @Override
    public void onStart() {
        activity.showLoadingDialog();
    }

    @Override
    public void onFinish() {
        activity.dismissLoadingDialog();
    }

    @Override
    public void onSuccess(ReturnBase result) {
        Intent intent = new Intent();
        intent.putExtra("videoTime", videoTime);
        // A null bean leaves this extra out, so the receiver finds no videoTimebean.
        if (bean != null) {
            intent.putExtra("videoTimebean", bean);
        }
        // The result is set before finish so that it is the one delivered to the opening screen.
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
