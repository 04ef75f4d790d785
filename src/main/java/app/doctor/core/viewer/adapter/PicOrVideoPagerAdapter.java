/*
 * Pages through the picture/video list of a PicOrVideoBean and creates a PictureFragment for each
 * entry, passing the bean's download flag. Only the visible page is resumed.
 */
package app.doctor.core.viewer.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.rallefen.ihdoctor.picturevideoviewer.bean.PicOrVideoBean;
import com.rallefen.ihdoctor.picturevideoviewer.fragment.PictureFragment;

/**
 * 图片/视频查看页
 */
public class PicOrVideoPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * getCount and getItem read this on every call, so list changes show up after
     * notifyDataSetChanged.
     */
    public PicOrVideoBean picOrVideoBean;

    public PicOrVideoPagerAdapter(FragmentManager fm, PicOrVideoBean picOrVideoBean) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.picOrVideoBean = picOrVideoBean;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return PictureFragment.newInstance(picOrVideoBean.getPicOrVideoList().get(position), picOrVideoBean.isCanDownLoad());
    }

    @Override
    public int getCount() {
        return picOrVideoBean.getPicOrVideoList().size();
    }

    // 分页时列表前端会插入新项，页面需全部重建
    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes the pager drop and re-create every page on notifyDataSetChanged
        // instead of keeping pages by position.
        return POSITION_NONE;
    }
}
