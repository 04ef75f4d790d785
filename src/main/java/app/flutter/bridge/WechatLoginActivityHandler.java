/*
 * Starts WeChat authorization login from a FlutterMainActivity. It scans the installed packages
 * for WeChat. If found, it builds and registers a fresh wxApi on the activity and sends a SendAuth
 * request through it. Otherwise it shows a toast.
 */
package app.flutter.bridge;

import android.content.pm.PackageInfo;
import android.widget.Toast;

import com.rallefen.eydoctor.R;
import com.rallefen.ihdoctor.flutter.FlutterMainActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.callback.WechatLoginListener;

import java.util.List;

/**
 * WechatLoginActivityHandler —— 微信登录。<br>
 * <br>
 * 已安装微信时创建并注册 activity.wxApi，发起授权请求；否则提示未检测到微信。
 */
public class WechatLoginActivityHandler implements WechatLoginListener {

    /**
     * Its wxApi field is overwritten by every startWechatLogin call, so the activity always holds
     * the instance from the latest request.
     */
    public final FlutterMainActivity activity;

    public WechatLoginActivityHandler(FlutterMainActivity a) {
        this.activity = a;
    }

    @Override
    public void startWechatLogin() {
        // 判断是否安装了微信
        List<PackageInfo> packages = activity.getApplicationContext().getPackageManager().getInstalledPackages(0);
        boolean installed = false;
        // A null package list counts as not installed. Only an exact "com.tencent.mm" match sets
        // installed.
        if (packages != null) {
            for (int i = 0; i < packages.size(); i++) {
                // A linear scan that stops at the first exact match.
                if (packages.get(i).packageName.equals("com.tencent.mm")) {
                    installed = true;
                    break;
                }
            }
        }
        if (installed) {
            // Each call replaces activity.wxApi with a fresh instance built from R.string.appId.
            // It is registered before sendReq uses it.
            activity.wxApi = WXAPIFactory.createWXAPI(activity,
                    activity.getResources().getString(R.string.appId), true);
            activity.wxApi.registerApp(activity.getResources().getString(R.string.appId));
            SendAuth.Req req = new SendAuth.Req();
            // snsapi_userinfo requests user-info authorization. state is handed back unchanged in
            // the auth response.
            req.scope = "snsapi_userinfo";
            req.state = "wechat_sdk_demo_test";
            activity.wxApi.sendReq(req);
        } else {
            // The toast uses the application context, not the activity itself.
            Toast.makeText(activity.getApplicationContext(), "未检测到微信", Toast.LENGTH_SHORT).show();
        }
    }
}
