/*
 * Renders a consultation-application chat message and its attached images. bind parses the message
 * content into a CustomMsgJson, fills the avatar from the message's s object and the text rows
 * from its d map, then hands the "fileIds" list to a grid adapter created once per holder. The
 * adapter gives each thumbnail a square size and loads it by file id. A tap collects every file id
 * of the current list and opens the activity named by PicMessageHolder.VIEWER with the tapped
 * image as current.
 */
package app.chat.message;

import android.content.Context;
import android.content.Intent;
import app.util.AppHelper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallefen.eydoctor.R;
import com.rallefen.ihdoctor.chat.bean.ChatMesRec;
import com.rallefen.ihdoctor.chat.bean.CustomMsgJson;
import com.rallefen.ihdoctor.common.view.MGridView;
import com.rallefen.ihdoctor.common.view.RImageView;
import com.rallefen.ihdoctor.picturevideoviewer.bean.PicOrVideoBean;
import com.rallefen.ihdoctor.picturevideoviewer.bean.PicOrVideoItemBean;

import app.util.ImageLoader;
import app.util.Logger;
import app.util.ScreenUtils;

import java.util.ArrayList;
import java.util.Objects;

public class ConsultApplyHolder extends BaseChatHolder {
    public RImageView headImage;
    public TextView startTime;
    public TextView patientInfo;
    public TextView serviceType;
    public TextView desc;
    public MGridView mgv;
    public ImageGridAdapter imageAdapter;
    public TextView illSpan;
    public TextView hosFlagDesc;
    public LinearLayout historyLayout;
    public TextView historyDesc;
    /**
     * Parsed content of the last message whose parse succeeded; it stays as it was when fromJson
     * throws.
     */
    public CustomMsgJson json;

    public ConsultApplyHolder(Context context, View itemView) {

        super(context, itemView);
        headImage = (RImageView) itemView.findViewById(R.id.riv_lefthead_chatconsultapply);
        startTime = (TextView) itemView.findViewById(R.id.tv_starttime_chatconsultapply);
        patientInfo = (TextView) itemView.findViewById(R.id.tv_patientinfo_chatconsultapply);
        serviceType = (TextView) itemView.findViewById(R.id.tv_servicetype_chatconsultapply);
        desc = (TextView) itemView.findViewById(R.id.tv_desc_chatconsultapply);
        // The adapter is built before the grid is looked up and attached afterwards, so the grid
        // always has an adapter whose list starts empty rather than null.
        imageAdapter = new ImageGridAdapter(context);
        illSpan = (TextView) itemView.findViewById(R.id.tv_illspan_chatconsultapply);
        hosFlagDesc = (TextView) itemView.findViewById(R.id.tv_hosflagdesc_chatconsultapply);
        historyLayout = (LinearLayout) itemView.findViewById(R.id.ll_historydesc_chatconsultapply);
        historyDesc = (TextView) itemView.findViewById(R.id.tv_historydesc_chatconsultapply);
        mgv = (MGridView) itemView.findViewById(R.id.mgv_consultapply_chat);
        mgv.setAdapter(imageAdapter);
    }

    @Override
    public void bind(final ChatMesRec mesRecItm, boolean isTimeVisible) {
        // Each field reads a key from getD(); a missing key shows as empty. Any other exception is
        // only logged, and any views not reached yet keep the values of the message bound before.
        try {
            json = AppHelper.fromJson(mesRecItm.getMsgContent(),
                    CustomMsgJson.class);
            // The avatar comes from the message's s object through the left-side loader, not from
            // the logged-in user.
            leftImageLoader.loadUrl(headImage, json.getS().getImageId());
            startTime.setText("开始时间 " + AppHelper.formatServerTime(Objects.toString(json.getD().get("startTime"), "")));
            // Missing parts stay as empty slots, e.g. name "A", no sex and age 30 give "A |  |
            // 30".
            patientInfo.setText(Objects.toString(json.getD().get("name"), "") + " | "
                    + Objects.toString(json.getD().get("sex"), "") + " | "
                    + Objects.toString(json.getD().get("age"), ""));
            serviceType.setText(Objects.toString(json.getD().get("inhosServicetypeName"), ""));
            desc.setText(Objects.toString(json.getD().get("desc"), ""));
            illSpan.setText(Objects.toString(json.getD().get("illSpanName"), ""));
            hosFlagDesc.setText(Objects.toString(json.getD().get("hosFlagDesc"), ""));

            // A missing or empty value hides the whole history row. In the else branch the value
            // is known to be non-null, because Objects.toString returned a non-empty string, so
            // calling toString on it cannot throw.
            if (TextUtils.isEmpty(Objects.toString(json.getD().get("historyDesc"), ""))) {
                historyLayout.setVisibility(View.GONE);
            } else {
                historyLayout.setVisibility(View.VISIBLE);
                historyDesc.setText(json.getD().get("historyDesc").toString());
            }

            // Unchecked cast of the raw map value. A missing key assigns null, which getCount
            // turns into an empty grid. A value that is not an ArrayList throws
            // ClassCastException, which is caught below, and the grid keeps the previous message's
            // images.
            imageAdapter.fileIds = (ArrayList<String>) json.getD().get("fileIds");
            // Needed after swapping the list, or the grid keeps drawing the old cells.
            imageAdapter.notifyDataSetChanged();

        } catch (Exception e) {
            Logger.print("error:" + e.getMessage());
        }
    }

    public class ImageGridAdapter extends BaseAdapter {
        public Context mContext;
        public ArrayList<String> fileIds;
        public LinearLayout.LayoutParams itemParams;
        public ImageLoader imageLoader;

        public ImageGridAdapter(Context c) {
            this.mContext = c;
            fileIds = new ArrayList<>();
            // Three square columns fit into the screen width less 119dp and 10px, using integer
            // division. For example, a 1080px screen at density 3 gives (1080 - 357 - 10) / 3 =
            // 237px.
            int width = (ScreenUtils.getScreenWidth() - ScreenUtils.dpToPx(119.0F) - 10) / 3;
            // One params object is shared by every cell, so all thumbnails are the same square
            // size.
            itemParams = new LinearLayout.LayoutParams(width, width);
            imageLoader = new ImageLoader(c,2);
        }

        public int getCount() {
            // Guards against the null that bind may assign when the message has no "fileIds".
            return fileIds != null ? fileIds.size() : 0;
        }

        public Object getItem(int position) {
            // The grid calls this only for positions below getCount, so the list is non-null
            // whenever it is reached.
            return fileIds.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            ImageViewHolder holder;
            // Standard view recycling: the item is inflated once and its holder is cached in the
            // view's tag; recycled views reuse that tag.
            if (convertView == null) {
                // Inflating without a parent drops the layout's root params, so the size is
                // applied explicitly below.
                convertView = LayoutInflater.from(mContext).inflate(R.layout.chat_consultapply_image_item, null);
                holder = new ImageViewHolder();
                holder.image = (ImageView) convertView.findViewById(R.id.iv_consultapply_chat);
                convertView.setTag(holder);
            } else {
                holder = (ImageViewHolder) convertView.getTag();
            }
            try {
                // Captured as final so the click listener opens the image that was drawn in this
                // cell.
                final String fileId = fileIds.get(position);
                // Set on every call because a recycled view may come from a cell built before.
                holder.image.setLayoutParams(itemParams);
                imageLoader.loadUrl(holder.image,fileId);

                /**
                 * 点击查看原图   点击查看大图操作
                 */
                holder.image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        PicOrVideoBean bean = new PicOrVideoBean();
                        bean.setNetWork(false);
                        bean.setNetLocal(false);
                        ArrayList<PicOrVideoItemBean> list = new ArrayList<>();
                        // The viewer list is built at tap time from the adapter's current fileIds,
                        // so it reflects the latest bind, not the list used when the cell was
                        // drawn.
                        for(String str:fileIds){
                            PicOrVideoItemBean itemBean = new PicOrVideoItemBean();
                            itemBean.setType(3);
                            itemBean.setFileId(str);
                            list.add(itemBean);
                        }
                        // The tapped image becomes the viewer's starting item within the full
                        // list.
                        bean.setCurrentFileId(fileId);
                        bean.setPicOrVideoList(list);

                        // The activity is started by class name, and the bean travels as an extra
                        // under "pic.video.bean".
                        Intent intent = new Intent().setClassName(mContext, PicMessageHolder.VIEWER);
                        intent.putExtra("pic.video.bean",bean);
                        mContext.startActivity(intent);
                    }
                });


            } catch (Exception e) {
                // A failure in one cell is only logged; the cell's view is still returned so the
                // grid can lay it out.
                Logger.trace("error:" + e.getMessage());
            }
            return convertView;
        }

        public class ImageViewHolder {
            public ImageView image;
        }
    }

}
