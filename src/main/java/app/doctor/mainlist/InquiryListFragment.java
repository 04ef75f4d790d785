/*
 * Lists consultations for one status value, which newInstance stores in the arguments Bundle and
 * onCreate reads back into type. loadPage asks conRoomOcRecsUrl for the page at pageIndex,
 * PAGE_SIZE rows at a time, filtered by that status. parseList pulls the rows out of the reply,
 * and createAdapter wraps them in an InquiryListAdapter. Tapping a row opens a Flutter page when
 * type is "2" and the chat screen for any other status. An OK result for request code 100 reloads
 * the list.
 */
package app.doctor.mainlist;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.rallefen.ihdoctor.chat.activity.ChatActivity;
import com.rallefen.ihdoctor.common.bean.ReturnBase;
import com.rallefen.ihdoctor.common.fragment.BaseRecyclerViewFragment;
import com.rallefen.ihdoctor.common.httpsutil.ParamsBuild;
import com.rallefen.ihdoctor.common.httpsutil.RequestUtils;
import com.rallefen.ihdoctor.common.view.MRecyclerView;
import com.rallefen.ihdoctor.flutter.FlutterMainActivity;
import com.rallefen.ihdoctor.main.adapter.InquiryListAdapter;
import com.rallefen.ihdoctor.main.bean.InquiryListBean;

import app.common.adapter.BaseRecyclerAdapter;
import app.util.ApiPaths;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 类 名：InquiryListFragment
 * 描 述：咨询列表
 */
public class InquiryListFragment extends BaseRecyclerViewFragment<InquiryListBean> {

    /**
     * Status string that every page request sends as the status parameter and that the row tap
     * compares with "2".
     */
    public String type;

    /**
     * Keeps type in the arguments Bundle, so a fragment the system recreates has it again. It is
     * the status sent with every list request and it decides what a tap opens.
     */
    public static InquiryListFragment newInstance(String type) {
        InquiryListFragment	fragment = new InquiryListFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment has to come from newInstance: with no arguments set, getArguments() returns
        // null and this call throws.
        type = getArguments().getString("type");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 100 together with RESULT_OK calls refreshData; any other result,
        // including a cancel, leaves the list unchanged.
        if(requestCode == 100 && resultCode == Activity.RESULT_OK){
            refreshData();
        }
    }


    @Override
    public List parseList(ReturnBase bean) {
        return ((InquiryListBean) bean).getData();
    }

    @Override
    public BaseRecyclerAdapter createAdapter(MRecyclerView rv_data, List dataList) {
        // type is handed to the adapter as well, and the cast requires dataList to be an ArrayList
        // of DataBean rows.
        InquiryListAdapter adapter = new InquiryListAdapter(this, rv_data, (ArrayList<InquiryListBean.DataBean>) dataList, type);
        adapter.itemClickListener = new BaseRecyclerAdapter.ItemClickListener(){
            @Override public void onItemClick(View v, int position) {
                // The row comes from the adapter's own list, so position indexes that list.
                InquiryListBean.DataBean dataBean = adapter.dataList.get(position);
                if("2".equals(type)){
                    //状态为 2 时打开 /acceptSet 页面
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("ocrecId", dataBean.getOcrecId());
                    FlutterMainActivity.start(getActivity(), "/acceptSet", map);
                } else {
                    // Opens the chat screen with this fragment as the result target and request
                    // code 0, passing the row's ids and meeting data. The service type id becomes
                    // text by appending an empty string, and "3" is passed as a fixed argument.
                    ChatActivity.startForResult(InquiryListFragment.this, 0, dataBean.getOrgId(),
                            dataBean.getImId(), dataBean.getLoginRoleId(), dataBean.getPid(),
                            dataBean.getMemberName(), dataBean.getFileId(), dataBean.getModeId(),
                            dataBean.getOcrecId(), dataBean.getMeetingNo(),
                            dataBean.getMeetingPwd(), dataBean.getInhosServicetypeId() + "",
                            "3", dataBean.getMid());
                }
            }
        };
        return adapter;
    }

    @Override
    public void loadPage() {
        // Each request carries limit = PAGE_SIZE, start = the current pageIndex and status = type.
        ParamsBuild params = new ParamsBuild(getContext(), ApiPaths.conRoomOcRecsUrl);
        params.addStr("limit", String.valueOf(BaseRecyclerAdapter.PAGE_SIZE));
        params.addStr("start", String.valueOf(pageIndex));
        params.addStr("status", type);
        // The anonymous subclass only forwards onSuccess to LoadCallback, so the base handling
        // decides what happens to the page.
        LoadCallback callback = new LoadCallback<InquiryListBean>(InquiryListBean.class, getActivity()){
            @Override
            public void onSuccess(InquiryListBean obj) {
                super.onSuccess(obj);
            }
        };
        RequestUtils.getInstance(getActivity()).get(params, callback);
    }
}
