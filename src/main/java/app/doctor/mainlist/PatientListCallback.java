/*
 * Page callback for PatientListFragment. After the base LoadCallback handles the reply, it writes
 * the total, monthly and weekly patient counts into the parent PatientFragment's labels, but only
 * while the list fragment is visible.
 */
package app.doctor.mainlist;

import android.content.Context;

import com.rallefen.ihdoctor.common.fragment.BaseRecyclerViewFragment;
import com.rallefen.ihdoctor.main.bean.MyPatients;

/**
 * 类	名：PatientListCallback
 * 描	述：患者列表加载回调，同时更新患者统计数
 */
public class PatientListCallback extends BaseRecyclerViewFragment<MyPatients>.LoadCallback<MyPatients> {

    public final PatientListFragment listFragment;

    public PatientListCallback(PatientListFragment fragment, Class<MyPatients> clz, Context context) {
        // The qualified super call binds the inner LoadCallback to this fragment as its enclosing
        // instance.
        fragment.super(clz, context);
        listFragment = fragment;
    }

    @Override
    public void onSuccess(MyPatients obj) {
        super.onSuccess(obj);
        if (listFragment.isVisible()) {
            // patientFragment must be set on the list fragment before a reply arrives. Each label
            // is a fixed prefix followed by the count.
            listFragment.patientFragment.tvAllNum.setText(new StringBuilder("患者总计 ")
                    .append(obj.getData().getPatNumTotal()).toString());
            listFragment.patientFragment.tvMonthNum.setText(new StringBuilder("本月新患者 ")
                    .append(obj.getData().getMonthPatNum()).toString());
            listFragment.patientFragment.tvWeekNum.setText(new StringBuilder("本周新患者 ")
                    .append(obj.getData().getWeekPatNum()).toString());
        }
    }
}
