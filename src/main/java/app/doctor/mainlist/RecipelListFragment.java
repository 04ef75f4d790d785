/*
 * Lists prescriptions filtered by status from prescriptionListUrl, page by page, and opens a
 * tapped prescription in WebBrowserPrescActivity. loadPage sends PAGE_SIZE, pageIndex and status.
 * parseList takes the prescriptions list from the reply, and createAdapter wraps the rows in a
 * RecipelListAdapter.
 */
package app.doctor.mainlist;

import android.content.Intent;
import app.util.AppHelper;
import android.view.View;

import com.rallefen.ihdoctor.common.activity.WebBrowserPrescActivity;
import com.rallefen.ihdoctor.common.bean.ReturnBase;
import com.rallefen.ihdoctor.common.fragment.BaseRecyclerViewFragment;
import com.rallefen.ihdoctor.common.httpsutil.ParamsBuild;
import com.rallefen.ihdoctor.common.httpsutil.RequestUtils;
import com.rallefen.ihdoctor.common.view.MRecyclerView;
import com.rallefen.ihdoctor.main.adapter.RecipelListAdapter;
import com.rallefen.ihdoctor.main.bean.RecipelListBean;

import app.common.adapter.BaseRecyclerAdapter;
import app.util.ApiPaths;

import java.util.ArrayList;
import java.util.List;

/**
 * 类 名：RecipelListFragment
 * 描 述：处方单列表
 */
public class RecipelListFragment extends BaseRecyclerViewFragment<RecipelListBean> {

    /**
     * Sent as prescrStatus on every page request. Nothing in this class assigns it, so it stays
     * null unless set from outside before a page loads.
     */
    public String status;

    @Override
    public List parseList(ReturnBase bean) {
        return ((RecipelListBean) bean).getData().getPrescriptions();
    }

    @Override
    public BaseRecyclerAdapter createAdapter(MRecyclerView rv_data, List dataList) {
        RecipelListAdapter adapter = new RecipelListAdapter(rv_data, (ArrayList<RecipelListBean.DataBean.PrescriptionsBean>) dataList);
        adapter.itemClickListener = new BaseRecyclerAdapter.ItemClickListener(){
            @Override
            public void onItemClick(View v, int position) {
                RecipelListBean.DataBean.PrescriptionsBean dataBean = adapter.dataList.get(position);
                Intent intent = new Intent(getContext(), WebBrowserPrescActivity.class);
                // Passes the row's prescrRecId as extra.presid, the same extra the message list
                // uses.
                intent.putExtra("extra.presid", dataBean.getPrescrRecId());
                startActivity(intent);
                // Applies the shared open animation right after startActivity.
                AppHelper.overrideOpenTransition(getActivity());
            }
        };
        return adapter;
    }

    @Override
    public void loadPage() {
        ParamsBuild params = new ParamsBuild(getActivity(), ApiPaths.prescriptionListUrl);
        params.addStr("limit", String.valueOf(BaseRecyclerAdapter.PAGE_SIZE));
        params.addStr("prescrStatus", status);
        params.addStr("start", String.valueOf(pageIndex));
        // Only forwards onSuccess to LoadCallback, so the base code handles the page.
        LoadCallback callback = new LoadCallback<RecipelListBean>(RecipelListBean.class, getActivity()){
            @Override
            public void onSuccess(RecipelListBean obj) {
                super.onSuccess(obj);
            }
        };
        RequestUtils.getInstance(getActivity()).get(params, callback);
    }
}
