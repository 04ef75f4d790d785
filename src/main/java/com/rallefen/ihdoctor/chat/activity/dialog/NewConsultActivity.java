/*
 * Shows a new-consultation notice and works out which page should open that consultation. onCreate
 * reads the CustomMsgJson from the intent, titles the dialog by the service type id and lists the
 * patient's name, sex and age. navigateToConsult is a static method that
 * NewConsultActivity_ViewBinding calls with the consultation id. It shows a loading dialog,
 * fetches the consultation info from ocInfoUrl and opens a Flutter page or ChatActivity according
 * to the current status. When the context is this activity, it finishes the activity after a
 * successful response.
 */
package com.rallefen.ihdoctor.chat.activity.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import app.util.AppHelper;
import android.widget.TextView;

import butterknife.BindView;

import com.rallefen.eydoctor.R;
import com.rallefen.ihdoctor.chat.activity.ChatActivity;
import com.rallefen.ihdoctor.chat.bean.CustomMsgJson;
import com.rallefen.ihdoctor.common.httpsutil.ParamsBuild;
import com.rallefen.ihdoctor.common.httpsutil.RequestUtils;
import com.rallefen.ihdoctor.flutter.FlutterMainActivity;
import com.rallefen.ihdoctor.main.bean.OcInfoBean;

import app.dialog.LoadingDialog;
import app.util.ApiPaths;
import app.util.Logger;
import app.doctor.BaseActivity;

import java.util.HashMap;

//新的问诊通知的处理弹框页面
public class NewConsultActivity extends BaseActivity {

    /**
     * Both views are assigned by NewConsultActivity_ViewBinding and set back to null in its
     * unbind.
     */
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_msg)
    public TextView tvContent;

    public CustomMsgJson msgJson;

    @Override
    public int getLayoutId() {
        return R.layout.activity_newconsult;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        msgJson = (CustomMsgJson) getIntent().getSerializableExtra("CustomMsgJson");
        // The try covers the whole block. A missing key or a null data map makes the code throw,
        // the error is only logged, and the views keep whatever was set before the failure.
        try {
            // The type id is compared as text, so a value whose string form is "1" rather than
            // "1.0" matches no branch and leaves the title as the layout sets it.
            if (msgJson.getD().get("inhosServicetypeId").toString().equals("1.0")) {
                tvTitle.setText("图文");
            } else if (msgJson.getD().get("inhosServicetypeId").toString().equals("2.0")) {
                tvTitle.setText("视频");
            } else if (msgJson.getD().get("inhosServicetypeId").toString().equals("3.0")) {
                tvTitle.setText("电话");
            }
            // The three values are joined by single spaces; for example, A, M and 30 give "A M
            // 30".
            tvContent.setText(msgJson.getD().get("name").toString() + " "
                    + msgJson.getD().get("sex").toString() + " "
                    + msgJson.getD().get("age").toString());
        } catch (Exception e) {
            Logger.trace("error:" + e.getMessage());
        }
    }

    //查询问诊状态后跳转对应页面
    public static void navigateToConsult(final Context context, String qcRecId) {
        // Shown before the request is sent and dismissed in onFinish. It is built on the passed
        // context, which NewConsultActivity_ViewBinding supplies as the activity itself.
        final Dialog loadingDialog = new LoadingDialog(context, R.style.loadingDialog) {
        };
        // Touches outside the dialog do not close it, so it stays up until onFinish dismisses it.
        loadingDialog.setCanceledOnTouchOutside(false);
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        ParamsBuild paramsBuild = new ParamsBuild(context, ApiPaths.ocInfoUrl);
        // The consultation id is attached to the ocInfoUrl request through addUri.
        paramsBuild.addUri(qcRecId);
        RequestUtils.getInstance(context)
                .get(paramsBuild,
                        new RequestUtils.CallBack<OcInfoBean>(OcInfoBean.class, context) {
                            @Override
                            public void onSuccess(OcInfoBean object) {
                                // Branches on the current status. Status 2 opens /acceptSet with
                                // the last record id. Status 3 opens ChatActivity with the member
                                // and meeting fields. Statuses 4 and 6 both open /diagnosisRecord
                                // with the record id and pid. Status 5 shows a cancellation toast.
                                // Any other value opens nothing.
                                switch (object.getData().getCurOcStatus()) {
                                    case 2:
                                        HashMap<String, Object> h = new HashMap<>();
                                        h.put("ocrecId", object.getData().getLastOcrecId());
                                        FlutterMainActivity.start(context, "/acceptSet", h);
                                        break;
                                    case 6:
                                        HashMap<String, Object> paramsMap = new HashMap<>();
                                        paramsMap.put("ocrecId", object.getData().getLastOcrecId());
                                        paramsMap.put("pid", object.getData().getPid());
                                        FlutterMainActivity.start(context, "/diagnosisRecord", paramsMap);
                                        break;
                                    case 3:
                                        // The service type id is turned into a string by appending
                                        // an empty string, and modeId by String.valueOf, to match
                                        // the string parameters of ChatActivity.start.
                                        ChatActivity.start(context, object.getData().getOrgId(),
                                                object.getData().getMemImId(), "1",
                                                object.getData().getPid(), object.getData().getMemberName(), object.getData().getMemFileId(), String.valueOf(object.getData().getModeId()), object.getData().getLastOcrecId(),
                                                object.getData().getMeetingNo(), object.getData().getMeetingPwd(), object.getData().getInhosServicetypeId() + "", object.getData().getLastOcStatus(), object.getData().getMid());
                                        break;
                                    case 4:
                                        HashMap<String, Object> paramsMap4 = new HashMap<>();
                                        paramsMap4.put("ocrecId", object.getData().getLastOcrecId());
                                        paramsMap4.put("pid", object.getData().getPid());
                                        FlutterMainActivity.start(context, "/diagnosisRecord", paramsMap4);
                                        break;
                                    case 5: //问诊已取消
                                        AppHelper.showToast(context, "该问诊已取消");
                                        break;
                                }
                                // Runs after every status, matched or not, so the notice closes
                                // even when nothing was opened. A context of any other type is
                                // left as it is.
                                if (context instanceof NewConsultActivity) {
                                    ((NewConsultActivity) context).finish();
                                }
                            }

                            // Nothing is needed here because the loading dialog is already shown
                            // before the request is made.
                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onFinish() {
                                // Only dismisses a dialog that is still on screen.
                                if (loadingDialog != null && loadingDialog.isShowing()) {
                                    loadingDialog.dismiss();
                                }
                            }
                        });
    }
}
