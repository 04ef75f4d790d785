/*
 * Completes a RequestUtils request whose result is parsed as a ReturnBase. No start, success or
 * finish step changes any state.
 */
package app.chat.callback;

import android.content.Context;

import com.rallefen.ihdoctor.chat.callback.ConnectEvent;
import com.rallefen.ihdoctor.common.bean.ReturnBase;
import com.rallefen.ihdoctor.common.httpsutil.RequestUtils;

public class ReturnBaseCallback extends RequestUtils.CallBack {
    public ReturnBaseCallback(ConnectEvent event, Class<?> cls, Context context) {
        super(cls, context);
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(Object object) {
        // The cast throws ClassCastException if the parsed result is not a ReturnBase.
        ReturnBase returnBase = (ReturnBase) object;
    }

    @Override
    public void onFinish() {
    }
}
