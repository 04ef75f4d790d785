/*
 * Shows the doctor's messages from chatV2Url and routes a tapped message by its type code t. The
 * click handler in createAdapter opens the matching screen and then calls sendRead for that
 * message in every case. When the server accepts, sendRead's MsgRefreshCallback reloads the list
 * and broadcasts imAction. Prescription-status messages go through presStatus first, and its
 * PresStatusCallback chooses between a dialog and the prescription page. loadPage sends each page
 * request with MsgListCallback, which also toggles the parent's title button.
 */
package app.doctor.mainlist;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import app.util.AppHelper;
import android.text.TextUtils;
import android.view.View;

import com.luck.picture.lib.permissions.RxPermissions;
import com.rallefen.eydoctor.R;
import com.rallefen.ihdoctor.chat.activity.dialog.NewConsultActivity;
import com.rallefen.ihdoctor.chat.bean.immsg.ExTv;
import com.rallefen.ihdoctor.chat.bean.ChatRecordsData;
import com.rallefen.ihdoctor.common.activity.WebBrowserPrescActivity;
import com.rallefen.ihdoctor.common.bean.ReturnBase;
import com.rallefen.ihdoctor.common.fragment.BaseRecyclerViewFragment;
import com.rallefen.ihdoctor.common.httpsutil.ParamsBuild;
import com.rallefen.ihdoctor.common.httpsutil.RequestUtils;
import com.rallefen.ihdoctor.common.view.MRecyclerView;
import com.rallefen.ihdoctor.flutter.FlutterMainActivity;
import com.rallefen.ihdoctor.main.adapter.MsgAdapter;
import com.rallefen.ihdoctor.main.bean.MsgListBean;
import com.rallefen.ihdoctor.main.bean.PresStatusBean;
import com.xylink.sdk.sample.bean.VideoCallItem;

import app.common.adapter.BaseRecyclerAdapter;
import app.util.ApiPaths;
import app.im.session.DateTimeUtils;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 类	名：MsgListFragment
 * 描	述：消息列表
 */
public class MsgListFragment extends BaseRecyclerViewFragment<MsgListBean> {

    /**
     * Assigned in createAdapter; refers to the adapter currently shown.
     */
    public MsgAdapter msgAdapter;
    public static final int defaultType = 0;

    @Override
    public BaseRecyclerAdapter createAdapter(MRecyclerView rv_data, List dataList) {
        msgAdapter = new MsgAdapter(rv_data, (ArrayList<ChatRecordsData>) dataList);
        msgAdapter.itemClickListener = new BaseRecyclerAdapter.ItemClickListener() {
            // The Disposable returned by subscribe is not kept, which is what this suppression
            // silences.
            @SuppressLint("CheckResult")
            @Override
            public void onItemClick(View itemView, int position) {
                // Reads from the dataList passed to createAdapter, so the position must index that
                // list.
                final ChatRecordsData data = (ChatRecordsData) dataList.get(position);
                // The branches compare t with ExTv constants in order. A type that matches none of
                // them opens nothing but is still marked read below.
                if (data.getMsgJson().getT() == ExTv.CONSULT_NEW) {//新咨询
                    NewConsultActivity.navigateToConsult(getContext(), data.getOcrecId());
                } else if (data.getMsgJson().getT() == ExTv.EVALUATE_PUSH) {//评价列表
                    FlutterMainActivity.start(getContext(), "/evaluateList", new HashMap<>());
                } else if (data.getMsgJson().getT() == ExTv.PAT_ENTER_VIDEO) {//视频会议
                    // Asks for microphone and camera together; granted is true only when both are
                    // allowed.
                    new RxPermissions(getActivity())
                            .request(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA)
                            .subscribe(new Consumer<Boolean>() {
                                           @Override
                                           public void accept(Boolean granted) {
                                               if (granted) {
                                                   // The message's d map must hold pid, meetingNo,
                                                   // meetingPwd and imid, because toString is called on
                                                   // each value.
                                                   VideoCallItem mCallItem = new VideoCallItem(data.getOcrecId(), "1", false);
                                                   mCallItem.putExtra("isExpert","1");
                                                   mCallItem.putExtra("pid",data.getMsgJson().getD().get("pid").toString());
                                                   AppHelper.startVideoCall(getActivity(),
                                                           data.getMsgJson().getD().get("meetingNo").toString(),
                                                           data.getMsgJson().getD().get("meetingPwd").toString(),
                                                           data.getMsgJson().getD().get("imid").toString(),
                                                           mCallItem);
                                               } else {
                                                   // A refusal only shows a toast. The message is
                                                   // marked read anyway, because sendRead runs right
                                                   // after the request is made, not after this answer.
                                                   AppHelper.showToast(getActivity(), R.string.permi_audio_camera);
                                               }
                                           }
                                       }, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION,
                                       Functions.emptyConsumer());
                } else if (data.getMsgJson().getT() == ExTv.PRES_AUDITFAIL || data.getMsgJson().getT() == ExTv.PRES_APPROVED) {//处方单详情
                    // Rejected and approved prescriptions open the prescription page directly,
                    // with recId as extra.presid. Only PRES_HASNEW checks the status first.
                    Intent intent = new Intent(getActivity(), WebBrowserPrescActivity.class);
                    intent.putExtra("extra.presid", data.getMsgJson().getRecId());
                    startActivity(intent);
                    AppHelper.overrideOpenTransition(getActivity());
                } else if (data.getMsgJson().getT() == ExTv.PRES_HASNEW) {//处方状态
                    MsgListFragment.this.presStatus(data.getMsgJson().getRecId());
                } else if(data.getMsgJson().getT() == ExTv.CHANGE_PLAN){//转诊详情
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("fromDeal", 1);
                    // The d map's id is passed as changeRecId, and fromDeal is fixed at 1.
                    map.put("changeRecId", data.getMsgJson().getD().get("id"));
                    FlutterMainActivity.start(getContext(), "/switchDetialList", map);
                } else if(data.getMsgJson().getT() == ExTv.CHANGE_PLAN_AGREE || data.getMsgJson().getT() == ExTv.CHANGE_PLAN_REFUSE){//接诊设置
                    HashMap<String, Object> map = new HashMap<>();
                    // servicddate is passed as it is and also, converted by
                    // DateTimeUtils.getWeekdayName, as week. It must be present because toString
                    // is called on it.
                    map.put("acceptsDate", data.getMsgJson().getD().get("servicddate"));
                    map.put("serviceSetId", data.getMsgJson().getD().get("serviceSetId"));
                    map.put("type", 1);
                    map.put("week", DateTimeUtils.getWeekdayName(data.getMsgJson().getD().get("servicddate").toString()));
                    FlutterMainActivity.start(getContext(), "/AcceptsSettingPage", map);
                }
                //处理完成后，标为已读
                MsgListFragment.this.sendRead(data.getOcrecId(), data.getMscUniqueid());
            }
        };
        return msgAdapter;
    }

    @Override
    public List parseList(ReturnBase bean) {
        return ((MsgListBean) bean).getData().getData();
    }

    @Override
    public void loadPage() {
        // Uses the same paging as the other lists, limit = PAGE_SIZE and start = pageIndex, with
        // loginRoleId fixed at "0".
        ParamsBuild params = new ParamsBuild(getActivity(), ApiPaths.chatV2Url);
        params.addStr("limit", String.valueOf(BaseRecyclerAdapter.PAGE_SIZE));
        params.addStr("loginRoleId", "0");
        params.addStr("start", String.valueOf(pageIndex));
        // MsgListCallback sets the title-button visibility on the first page before the base page
        // handling runs.
        LoadCallback callback = new MsgListCallback(this, MsgListBean.class, getActivity());
        RequestUtils.getInstance(getActivity()).get(params, callback);
    }

    /**
     * 标记为已读
     */
    private void sendRead(String ocrecId, String mscUniqueid) {
        ParamsBuild params = new ParamsBuild(getActivity(), ApiPaths.msgStatusUpdateUrl);
        // An empty or null ocrecId is sent as "0" in the path instead.
        if (TextUtils.isEmpty(ocrecId)) {
            params.addUri("0");
        } else {
            params.addUri(ocrecId);
        }
        params.addStr("mscUniqueid", mscUniqueid);
        // Sent as a PUT with MsgRefreshCallback, which shows no loading dialog. On success it
        // reloads this list and broadcasts imAction.
        RequestUtils.getInstance(getActivity()).put(params,
                new MsgRefreshCallback(this, ReturnBase.class, getActivity()));
    }

    /**
     * 处方单状态查询
     */
    private void presStatus(String presId) {
        ParamsBuild params = new ParamsBuild(getActivity(), ApiPaths.prescriptionStatusUrl);
        // presId becomes part of the path and is also kept in the callback, which passes it on if
        // the prescription page opens.
        params.addUri(presId);
        RequestUtils.getInstance(getActivity()).put(params,
                new PresStatusCallback(this, PresStatusBean.class, getActivity(), presId));
    }
}
