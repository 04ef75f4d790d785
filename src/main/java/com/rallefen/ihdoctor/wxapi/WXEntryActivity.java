/*
 * onCreate and onNewIntent both pass the incoming intent to the IWXAPI, which calls onReq or
 * onResp on this object. Only a successful SendAuth response reaches wechatCodeCallback, and every
 * response, good or failed, closes the screen.
 */
package com.rallefen.ihdoctor.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.rallefen.eydoctor.R;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.doctor.core.wechat.WechatCodeCallback;

/** WeChat answers a sign-in request here; the code goes to the Flutter page that asked (getWchatCode). */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * Static so the page that starts sign-in can set it before this activity exists; nothing here
     * ever clears it.
     */
    public static WechatCodeCallback wechatCodeCallback;

    public IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, getString(R.string.appId), true);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent() in step with the latest intent given to this reused instance.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK && wechatCodeCallback != null) {
            wechatCodeCallback.onCode(((SendAuth.Resp) resp).code);
        }
        finish();
    }
}
