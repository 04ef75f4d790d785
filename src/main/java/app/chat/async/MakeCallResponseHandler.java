/*
 * Receives the outcome of a call placed by MakeCallActivity. On failure it switches to the main
 * thread to toast the error code and message and then closes the activity. On success it reuses
 * the activity's own intent, so its extras carry over. It retargets that intent to XyCallActivity,
 * starts it and finishes the activity.
 */
package app.chat.async;

import android.content.Intent;
import android.widget.Toast;

import com.ainemo.sdk.otf.MakeCallResponse;
import com.rallefen.ihdoctor.chat.activity.MakeCallActivity;
import com.xylink.sdk.sample.XyCallActivity;

import app.util.Logger;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;

public class MakeCallResponseHandler implements MakeCallResponse {

    public final MakeCallActivity activity;

    public MakeCallResponseHandler(MakeCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCallFail(final int code, final String msg) {
        Logger.trace("onCallFail");
        // 切到主线程提示错误并关闭页面
        Observable.just(0).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer() {
            @Override
            public void accept(Object integer) {
                Toast.makeText(activity, "Error Code: " + code
                        + ", msg: " + msg, Toast.LENGTH_SHORT).show();
                activity.finish();
            }
        }, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer());
    }

    @Override
    public void onCallSuccess() {
        Logger.trace("onCallSuccess");
        Intent intent = activity.getIntent();
        // setClass changes only the target, so the original extras reach XyCallActivity.
        intent.setClass(activity, XyCallActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }

}
