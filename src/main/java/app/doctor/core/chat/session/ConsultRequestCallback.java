/*
 * An RxJava consumer that ignores the emitted integer and shows a toast about a new consult
 * request, naming the held service type and using the held main activity as context.
 */
package app.doctor.core.chat.session;

import app.util.AppHelper;

import com.rallefen.ihdoctor.main.activity.MainActivity;

import io.reactivex.functions.Consumer;

/**
 * A new consult that gets no dialog (chat on top or request expired): told by a toast on the main thread.
 */
public class ConsultRequestCallback implements Consumer<Integer> {

    public final MainActivity activity;
    public final String serviceType;

    public ConsultRequestCallback(MainActivity activity, String serviceType) {
        this.activity = activity;
        this.serviceType = serviceType;
    }

    @Override
    public void accept(Integer ignored) {
        // A null serviceType is replaced by an empty string, because string concatenation would
        // otherwise write the word null into the toast.
        AppHelper.showToast(activity, "您有新的" + (serviceType == null ? "" : serviceType) + "问诊申请");
    }
}
