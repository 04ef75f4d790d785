/*
 * Pages through the doctor's patients from patsUrl and opens a patient's diagnosis record in
 * Flutter on tap. loadPage requests PAGE_SIZE rows starting at pageIndex and always sends an empty
 * queryStr. PatientListCallback feeds the rows to the list and updates the counts on
 * patientFragment. parseList takes the pats list from the reply.
 */
package app.doctor.mainlist;

import android.view.View;

import com.rallefen.ihdoctor.common.bean.ReturnBase;
import com.rallefen.ihdoctor.common.fragment.BaseRecyclerViewFragment;
import com.rallefen.ihdoctor.common.httpsutil.ParamsBuild;
import com.rallefen.ihdoctor.common.httpsutil.RequestUtils;
import com.rallefen.ihdoctor.common.view.MRecyclerView;
import com.rallefen.ihdoctor.flutter.FlutterMainActivity;
import com.rallefen.ihdoctor.main.adapter.PatientAdapter;
import com.rallefen.ihdoctor.main.bean.MyPatients;
import com.rallefen.ihdoctor.main.fragment.PatientFragment;

import app.common.adapter.BaseRecyclerAdapter;
import app.util.ApiPaths;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 类	名：PatientListFragment
 * 描	述：患者列表
 */
public class PatientListFragment extends BaseRecyclerViewFragment<MyPatients> {

    /**
     * Parent screen whose count labels PatientListCallback fills. It has to be assigned from
     * outside before the first reply, since nothing in this class sets it.
     */
    public PatientFragment patientFragment;

    @Override
    public BaseRecyclerAdapter createAdapter(MRecyclerView rv_data, List dataList) {
        PatientAdapter adapter = new PatientAdapter(getContext(), rv_data, (ArrayList<MyPatients.DataBean.PatsBean>) dataList);
        adapter.itemClickListener = new BaseRecyclerAdapter.ItemClickListener(){
            @Override
            public void onItemClick(View view, int position) {
                // The row's recId is sent under the key ocrecId, together with pid, to the
                // /diagnosisRecord route.
                MyPatients.DataBean.PatsBean patsBean = adapter.dataList.get(position);
                HashMap<String, Object> map = new HashMap<>();
                map.put("ocrecId", patsBean.getRecId());
                map.put("pid", patsBean.getPid());
                FlutterMainActivity.start(getActivity(), "/diagnosisRecord", map);
            }
        };
        return adapter;
    }

    @Override
    public List parseList(ReturnBase bean) {
        return ((MyPatients)bean).getData().getPats();
    }

    @Override
    public void loadPage() {
        ParamsBuild params = new ParamsBuild(getContext(), ApiPaths.patsUrl);
        params.addStr("limit", String.valueOf(BaseRecyclerAdapter.PAGE_SIZE));
        params.addStr("start", String.valueOf(pageIndex));
        // queryStr is always sent, empty here.
        params.addStr("queryStr", "");
        RequestUtils.getInstance(getActivity()).get(params, new PatientListCallback(this, MyPatients.class, getActivity()));
    }
}
