package app.chat.async;

import android.content.Intent;
import android.widget.Toast;

import com.ainemo.sdk.otf.MakeCallResponse;
import com.rallefen.ihdoctor.chat.activity.MakeCallActivity;
import com.xylink.sdk.sample.XyCallActivity;

import app.util.Logger;
import h.b.e_2;
import h.b.m.b_2;

public class MakeCallResponseHandler implements MakeCallResponse {

    public final MakeCallActivity activity;

    public MakeCallResponseHandler(MakeCallActivity activity) {
        this.activity = activity;
    }

    /**
     * code and msg are final so the inner callback can capture them.
     */
    @Override
    public void onCallFail(final int code, final String msg) {
        Logger.trace("onCallFail");
        // 切到主线程提示错误并关闭页面
        e_2.j(0).m(h.b.k.a.a_2.a()).n(new b_2() {
            @Override
            public void accept(Object integer) {
                Toast.makeText(activity, "Error Code: " + code
                        + ", msg: " + msg, Toast.LENGTH_SHORT).show();
                activity.finish();
            }
        }, h.b.n.b.a_2.b, h.b.n.b.a_2.a_5, h.b.n.b.a_2.a_6);
    }

    @Override
    public void onCallSuccess() {
        Logger.trace("onCallSuccess");
        // The launching intent is reused, so all of its extras reach XyCallActivity unchanged.
        Intent intent = activity.getIntent();
        intent.setClass(activity, XyCallActivity.class);
        activity.startActivity(intent);
        // Finishing removes the dialing screen, so going back from the call does not return here.
        activity.finish();
    }

}
