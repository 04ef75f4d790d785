/*
 * Row holder for picture messages. After the base bind has set up the panels, it loads the picture
 * named by the content's fileId. Sent messages use the right image and received ones the left. It
 * also sets a tap handler that opens the picture viewer for that message.
 */
package app.chat.message;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.rallefen.ihdoctor.chat.bean.ChatMesRec;
import com.rallefen.ihdoctor.picturevideoviewer.bean.PicOrVideoBean;

import app.util.ImageLoader;
import app.util.Logger;

public class PicMessageHolder extends ChatMessageHolder  {
    // the picture viewer, started by name so that rows build without it
    static final String VIEWER = "com.rallefen.ihdoctor.picturevideoviewer.activity.PicAndVideoViewerActivity";


    /**
     * A third loader, used for message pictures rather than avatars.
     */
    public ImageLoader imageLoader;

    public PicMessageHolder(Context context, View container) {
        super(context, container);
        imageLoader = new ImageLoader(context, 2);
    }

    @Override
    public void bind(final ChatMesRec message, boolean showTime) {
        super.bind(message, showTime);
        try {

            // Unlike the base class, any msgFrom other than 0 is treated here as a received
            // message.
            if (message.getMsgFrom() == 0) {
                //from being 0 denotes itself as being the sender,subsequently visibify

                if (message.getUploadStatus() == 1) {
                    // With upload status 1 the fileId is treated as a local file and loaded from
                    // disk; otherwise it is loaded as a URL. A content without a fileId throws and
                    // is logged by the catch.
                    ImageLoader.loadFile(context,rightImage,customMsg.getD().get("fileId").toString());
                } else {
                    imageLoader.loadUrl(rightImage, customMsg.getD().get("fileId").toString());
                }
                rightImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PicOrVideoBean bean = new PicOrVideoBean();
                        bean.setNetWork(true);
                        bean.setCanDownLoad(true);
                        bean.setMscUniqueId(message.getMscUniqueId());
                        // For a sent picture the viewer gets the receiver's real id; the received
                        // case below uses the sender's.
                        bean.setPid(customMsg.getR().getRealId());
                        Intent intent =
                                new Intent().setClassName(context, VIEWER);
                        intent.putExtra("pic.video.bean", bean);
                        context.startActivity(intent);
                    }
                });
            } else {
                //otherwise the message was received and is shown on the left

                imageLoader.loadUrl(leftImage, customMsg.getD().get("fileId").toString());
                leftImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PicOrVideoBean bean = new PicOrVideoBean();
                        bean.setNetWork(true);
                        bean.setCanDownLoad(true);
                        bean.setMscUniqueId(message.getMscUniqueId());
                        bean.setPid(customMsg.getS().getRealId());
                        Intent intent =
                                new Intent().setClassName(context, VIEWER);
                        intent.putExtra("pic.video.bean", bean);
                        context.startActivity(intent);

                    }
                });
            }
        } catch (Exception e) {
            // Failures such as a missing fileId are only logged, and the row keeps the state the
            // base bind set.
            Logger.print("error:" + e.getMessage());
        }


    }
}
