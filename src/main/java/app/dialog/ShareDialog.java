/*
 * Shows a full-width bottom dialog with two WeChat share targets and a cancel button. The first
 * target sends a mini-program card whose thumbnail is a local JPEG in the app image directory. If
 * storage permission is missing, that tap asks for it under code 2021. If the file does not exist
 * yet, it is fetched through RequestUtils with a DownloadCallBack that is handed this dialog. The
 * second target sends shareBitmap itself as an image, with a small square thumbnail built from it.
 * The constructor creates and registers the IWXAPI used by every send, and each click dismisses
 * the dialog.
 */
package app.dialog;

import android.app.Dialog;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import app.util.AppHelper;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.rallefen.eydoctor.R;
import com.rallefen.ihdoctor.common.httpsutil.ParamsBuild;
import com.rallefen.ihdoctor.common.httpsutil.RequestUtils;
import com.rallefen.ihdoctor.main.activity.QrCodeActivity;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.util.StringUtils;
import app.util.ApiPaths;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class ShareDialog extends Dialog implements OnClickListener{

  public QrCodeActivity activity;
	/**
	 * The only permission checked before the mini-program share; requestPermissions(File) reads it
	 * by index 0.
	 */
	public static final String[] PERMISSIONS = new String[] { "android.permission.WRITE_EXTERNAL_STORAGE" };
	public ImageView weixinShareView;
    public ImageView friendsShareView;
	public Button cancelButton;
    public IWXAPI wxApi;
    public Bitmap shareBitmap;
    public String userName;
    public String title;
    /**
     * Thumbnail base name without the .jpg suffix; it is also the uri given to the download
     * request.
     */
    public String fileName;
    /**
     * Appended into the mini-program page path by shareMiniProgram.
     */
    public String doctorId;
	
	public ShareDialog(QrCodeActivity activity, Bitmap shareBitmap, String userName, String title, String path, String doctorId) {
		// Together with gravity BOTTOM and the MATCH_PARENT width set below, this style makes the
		// dialog a full-width sheet at the bottom of the screen.
		super(activity, R.style.HMDialogStyleBottom );
		this.shareBitmap = shareBitmap;
        this.userName = userName;
        this.title = title;
        this.fileName = path;
        this.doctorId = doctorId;
        this.activity = activity;
		// Must run before setContentView, because Android rejects window feature requests once
		// content has been set.
		requestWindowFeature( Window.FEATURE_NO_TITLE ); 
		setContentView( R.layout.dialog_share );
		Window window = getWindow() ;
		window.setGravity(Gravity.BOTTOM);
		LayoutParams lp = this.getWindow().getAttributes();
		lp.width = LayoutParams.MATCH_PARENT;
		lp.height = LayoutParams.WRAP_CONTENT;
		window.setAttributes(lp);
		weixinShareView = findViewById( R.id.iv_weixin_share );
        friendsShareView = findViewById( R.id.iv_friends_share );
        cancelButton = findViewById( R.id.btn_cancel_share );

        weixinShareView.setOnClickListener( this );
        friendsShareView.setOnClickListener( this );
		cancelButton.setOnClickListener( this );

        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(this.activity, activity.getResources().getString(R.string.appId), true);
        }
        // Registers the same resource app id that created the API, before any request is sent from
        // onClick or shareMiniProgram.
        wxApi.registerApp(this.activity.getResources().getString(R.string.appId));
	}

    @Override
    public void onClick( View v ){
        switch ( v.getId() ){
            case R.id.iv_weixin_share:
                if (wxApi.isWXAppInstalled()) {
                    // When permission is missing, only the request is made and nothing is shared
                    // on this tap; the dialog is still dismissed below.
                    if (ContextCompat.checkSelfPermission( this.activity, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions( this.activity, PERMISSIONS, 2021 );
                    } else {
                        // For example, fileName abc is looked up as <image dir>/abc.jpg. The
                        // download callback gets the same directory and the name with .jpg added
                        // via StringUtils.withSuffix.
                        File file = new File( AppHelper.getImageDir( this.activity ) + "/" + fileName + ".jpg" );
                        if ( file.exists() ) {
                            shareMiniProgram( file );
                        } else {
                            ParamsBuild paramsBuild = new ParamsBuild( this.activity, ApiPaths.fileDownloadUrl );
                            paramsBuild.addUri(fileName);
                            RequestUtils.getInstance( this.activity ).getFile( paramsBuild, new DownloadCallBack( this, this.activity, AppHelper.getImageDir( this.activity ), StringUtils.withSuffix( this.fileName, ".jpg" ) ));
                        }
                    }
                } else {
                    AppHelper.showToast( this.activity, "请先安装微信" );
                }
                // Runs in every branch, including while a download started above is still pending.
                ShareDialog.this.dismiss();
                break;
        	case R.id.iv_friends_share:
        	    if (wxApi.isWXAppInstalled()) {
                    // The full bitmap is the shared image; thumbData below carries only a small
                    // JPEG preview.
                    final WXImageObject imgObj = new WXImageObject( shareBitmap );
                    final WXMediaMessage msg = new WXMediaMessage();
                    msg.mediaObject = imgObj;
                    // This 50x50 scaled copy is used only to build the thumbnail.
                    final Bitmap scaledBitmap = Bitmap.createScaledBitmap( shareBitmap, 50, 50, true );
                    shareBitmap.recycle();
                    int szHeight;
                    int szWidth;
                    // Takes the shorter side so the thumbnail is square. After the 50x50 scale
                    // both sides are 50, so the else branch runs and gives 50 by 50.
                    if (scaledBitmap.getHeight() > scaledBitmap.getWidth()) {
                        szHeight = scaledBitmap.getWidth();
                        szWidth = scaledBitmap.getWidth();
                    } else {
                        szHeight = scaledBitmap.getHeight();
                        szWidth = scaledBitmap.getHeight();
                    }
                    // RGB_565 has no alpha channel, which the JPEG output could not store anyway.
                    final Bitmap thumbBmp = Bitmap.createBitmap( szWidth, szHeight, Bitmap.Config.RGB_565 );
                    final Canvas canvas = new Canvas( thumbBmp );
                    // The source and destination rects are equal, so this copies the top-left
                    // square without any further scaling.
                    canvas.drawBitmap( scaledBitmap , new Rect( 0, 0, szWidth, szHeight ), new Rect( 0, 0, szWidth, szHeight ), null );
                    scaledBitmap.recycle();
                    final ByteArrayOutputStream output = new ByteArrayOutputStream();
                    thumbBmp.compress( Bitmap.CompressFormat.JPEG, 100, output );
                    thumbBmp.recycle();
                    final byte[] array = output.toByteArray();
                    try {
                        output.close();
                    } catch ( Exception e ) {
                        // 关闭 ByteArrayOutputStream 不会失败
                    }
                    msg.thumbData = array;
                    final SendMessageToWX.Req req = new SendMessageToWX.Req();
                    // The id is img followed by the current millisecond clock.
                    req.transaction = this.buildTransaction( "img" );
                    req.message = msg;
                    // Scene 1 is the friends timeline, according to the scene note in
                    // shareMiniProgram; the mini-program card uses 0, a chat.
                    req.scene = 1;
                    this.wxApi.sendReq( req );
                } else {
                    AppHelper.showToast(this.activity, "请先安装微信");
                }
                ShareDialog.this.dismiss();
        		break;
        	case R.id.btn_cancel_share:
        		ShareDialog.this.dismiss();
        		break;
        }
    }

    /**
     * Shares the downloaded thumbnail once storage permission is held; otherwise asks for it
     * under request code 2021, as the share button does.
     */
    public final void requestPermissions(File imgFile) {
        if (ContextCompat.checkSelfPermission(activity, PERMISSIONS[0]) == PackageManager.PERMISSION_GRANTED) {
            shareMiniProgram(imgFile);
        } else {
            ActivityCompat.requestPermissions(activity, PERMISSIONS, 2021);
        }
    }

    /**
     * Builds a mini-program card for the doctor page, attaches the file's bytes as its thumbnail
     * and sends it to scene 0.
     */
    public final void shareMiniProgram( File imgFile ){
        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        miniProgramObj.webpageUrl = ApiPaths.miniProgramWebpageUrl;
        miniProgramObj.miniprogramType = 0;// 0正式版  1测试版  2体验版
        miniProgramObj.userName = userName;
        StringBuilder sb = new StringBuilder();
        // For example, doctorId 42 gives
        // pages/index/findDoctorMain/index?doctorId=42&fromShareFlag=1&feverFlag=0. A null
        // doctorId is appended as the text null.
        miniProgramObj.path =  sb.append("pages/index/findDoctorMain/index?doctorId=").append(doctorId).append("&fromShareFlag=1&feverFlag=0").toString();
        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        msg.title = title;
        // If the file cannot be opened or read, this stays null, thumbData is set to null and the
        // request is still sent.
        byte[] bytes = null;
        try {
            FileInputStream fis = new FileInputStream(imgFile);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int n = -1;
            // Copies the whole file in 1 KB chunks until read returns -1 at end of file.
            while ((n = fis.read(buffer)) != -1) {
                baos.write(buffer, 0, n);
            }
            fis.close();
            baos.close();
            bytes = baos.toByteArray();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        msg.thumbData = bytes;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("miniProgram");
        req.message = msg;
        req.scene = 0; // 0发送小程序给好友，1时发送小程序到朋友圈
        wxApi.sendReq(req);
    }

  /**
   * Builds a request id from the type prefix and the millisecond clock, for example miniProgram
   * followed by the millis. Requests made in different milliseconds therefore get different ids.
   */
  public final String buildTransaction(String paramString) {
    return new StringBuilder(paramString).append(System.currentTimeMillis()).toString();
  }
	
}
