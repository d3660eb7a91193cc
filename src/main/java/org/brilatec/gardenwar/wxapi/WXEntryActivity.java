/*
 * Receives WeChat SDK callbacks: the intent that started the activity, or a new one that reaches
 * an existing instance, is passed to the SDK, which then calls onReq or onResp. Each response
 * becomes one ThirdSDKMgr call for the WX platform, and the activity then closes.
 */
package org.brilatec.gardenwar.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.talretia.game.mpsdk.thirdsdk.ThirdSDKMgr;
import com.talretia.game.mpsdk.thirdsdk.enums.ThirdPlatformEnum;
import com.talretia.game.mpsdk.utils.ConfigUtil;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信回调页：把授权结果交给ThirdSDKMgr
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI mApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mApi = WXAPIFactory.createWXAPI(this, ConfigUtil.getWXAppId(), false);
        // If the SDK does not recognise the intent, no callback will follow, so the activity
        // closes itself.
        if (!mApi.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() in line with the latest delivery.
        setIntent(intent);
        mApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        ThirdSDKMgr mgr = ThirdSDKMgr.getInst();
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                // The auth code exists only on a SendAuth response; any other successful response
                // reports an empty code.
                mgr.onSuccess(ThirdPlatformEnum.WX, resp instanceof SendAuth.Resp ? ((SendAuth.Resp) resp).code : "");
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                mgr.onCancel(ThirdPlatformEnum.WX);
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                mgr.onDenied(ThirdPlatformEnum.WX);
                break;
            default:
                // Any other error code is passed on as a string together with the SDK's message.
                mgr.onError(ThirdPlatformEnum.WX, String.valueOf(resp.errCode), resp.errStr);
                break;
        }
        finish();
    }
}
