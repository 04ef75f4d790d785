/*
 * Starts a login request through the WXAPI SDK when its app package is found among the installed
 * packages, otherwise shows a short toast. On success the created API object is stored in the
 * fragment's wxApi field, so it outlives this call.
 */
package app.flutter.bridge;

import android.content.pm.PackageInfo;
import android.widget.Toast;

import com.rallefen.eydoctor.R;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.callback.WechatLoginListener;

import java.util.List;

/**
 * WechatLoginFragmentHandler —— 微信登录。<br>
 * <br>
 * 已安装微信时创建并注册 fragment.wxApi，发起授权请求；否则提示未检测到微信。
 */
public class WechatLoginFragmentHandler implements WechatLoginListener {

    public final FlutterConfigFragment fragment;

    public WechatLoginFragmentHandler(FlutterConfigFragment f) {
        this.fragment = f;
    }

    @Override
    public void startWechatLogin() {
        // 判断是否安装了微信
        boolean installed = false;
        // Scans the installed packages by name; the loop stops at the first match, and a null list
        // leaves installed false.
        List<PackageInfo> packages = fragment.getActivity().getPackageManager().getInstalledPackages(0);
        if (packages != null) {
            for (int i = 0; i < packages.size(); i++) {
                if (packages.get(i).packageName.equals("com.tencent.mm")) {
                    installed = true;
                    break;
                }
            }
        }
        if (installed) {
            // The API object is created and then registered with the same R.string.appId value,
            // and both steps happen before sendReq, which goes through that registered instance.
            fragment.wxApi = WXAPIFactory.createWXAPI(fragment.getActivity(),
                    fragment.getResources().getString(R.string.appId), true);
            fragment.wxApi.registerApp(fragment.getResources().getString(R.string.appId));
            SendAuth.Req req = new SendAuth.Req();
            // The request carries the snsapi_userinfo scope and a fixed state string; a new
            // request object is built on every call.
            req.scope = "snsapi_userinfo";
            req.state = "wechat_sdk_demo_test";
            fragment.wxApi.sendReq(req);
        } else {
            Toast.makeText(fragment.getActivity(), "未检测到微信", Toast.LENGTH_SHORT).show();
        }
    }
}
