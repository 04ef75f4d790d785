/*
 * Page callback for MsgListFragment. On the first page only, it shows the parent MsgFragment's
 * tvTitleRight when rows came back and hides it when the list is null or empty. It then hands the
 * reply to LoadCallback.onSuccess.
 */
package app.doctor.mainlist;

import android.content.Context;
import android.view.View;

import com.rallefen.ihdoctor.common.fragment.BaseRecyclerViewFragment;
import com.rallefen.ihdoctor.main.bean.MsgListBean;
import com.rallefen.ihdoctor.main.fragment.MsgFragment;

public class MsgListCallback extends BaseRecyclerViewFragment<MsgListBean>.LoadCallback<MsgListBean> {

    public final MsgListFragment listFragment;

    public MsgListCallback(MsgListFragment fragment, Class<MsgListBean> clz, Context context) {
        // LoadCallback is an inner class of BaseRecyclerViewFragment, so this qualified super call
        // makes the given fragment its enclosing instance.
        fragment.super(clz, context);
        listFragment = fragment;
    }

    @Override
    public void onSuccess(MsgListBean obj) {
        if(listFragment.pageIndex == 1){//第一页数据
            if(obj.getData().getData() == null || obj.getData().getData().isEmpty()){//无数据
                if(listFragment.getParentFragment() instanceof MsgFragment){
                    ((MsgFragment)listFragment.getParentFragment()).tvTitleRight.setVisibility(View.GONE);

                }
            } else {//有数据
                if(listFragment.getParentFragment() instanceof MsgFragment){
                    ((MsgFragment)listFragment.getParentFragment()).tvTitleRight.setVisibility(View.VISIBLE);
                }
            }
        }
        super.onSuccess(obj);
    }
}
