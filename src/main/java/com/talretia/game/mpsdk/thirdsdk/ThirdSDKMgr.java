/*
 * Routes third-party platform calls to one IThirdAdapter per platform, held by a singleton created
 * on demand. Every public method except isAuthValid and onekeyShare finds its adapter through
 * _getOrCreate. That method builds an AdapterWX or AdapterAliPay on first use and caches it under
 * the enum's value string. As a result, init, Login and the result callbacks for one platform all
 * reach the same adapter object.
 */
package com.talretia.game.mpsdk.thirdsdk;

import android.app.Activity;
import android.util.Log;

import com.talretia.game.mpsdk.thirdsdk.adapters.alipay.AdapterAliPay;
import com.talretia.game.mpsdk.thirdsdk.adapters.wx.AdapterWX;
import com.talretia.game.mpsdk.thirdsdk.enums.ThirdPlatformEnum;
import com.talretia.game.mpsdk.thirdsdk.interfaces.IThirdAdapter;
import com.talretia.game.mpsdk.thirdsdk.listener.ThirdLoginListener;

import java.util.HashMap;

public class ThirdSDKMgr {

    private static String TAG = "QMO::"+ThirdSDKMgr.class.getSimpleName();
    /**
     * Built by the first getInst call and reused after that.
     */
    private static ThirdSDKMgr _inst;
    private HashMap<String, IThirdAdapter> _adapterMap = new HashMap<>();

    public static ThirdSDKMgr getInst(){
        if(_inst==null){
            _inst = new ThirdSDKMgr();
        }
        return _inst;
    }

    private IThirdAdapter _getOrCreate(ThirdPlatformEnum tpe) {
        if (_adapterMap.containsKey(tpe.value)) {
            return _adapterMap.get(tpe.value);
        }
        IThirdAdapter ta = null;

        if (tpe.value == ThirdPlatformEnum.WX.value) {
            ta = new AdapterWX();
            _adapterMap.put(tpe.value, ta);
        } else if (tpe.value == ThirdPlatformEnum.ALIPAY.value) {
            ta = new AdapterAliPay();
            _adapterMap.put(tpe.value, ta);
        }
        // Any platform other than these two gets null and leaves the map unchanged.
        return ta;
    }

    public void init(Activity top, ThirdPlatformEnum tpe, String appId) {
        try {
            // Any exception or error raised while finding or initialising the adapter, including a
            // null adapter for an unknown platform, is swallowed here.
            _getOrCreate(tpe).init(top, appId);
        }catch (Exception | Error ex){

        }
    }

    public void loginPlatform(String loginPlatformName, ThirdLoginListener tpel){
        _getOrCreate(ThirdPlatformEnum.fromString(loginPlatformName)).Login(tpel);
    }

    public void onSuccess(ThirdPlatformEnum tpe, String data){
        _getOrCreate(tpe).onSuccess(data);
    }

    public void onCancel(ThirdPlatformEnum tpe){
        _getOrCreate(tpe).onCancel();
    }

    public void onDenied(ThirdPlatformEnum tpe){
        _getOrCreate(tpe).onDenied();
    }

    public void onError(ThirdPlatformEnum tpe, String code, String desc){
        _getOrCreate(tpe).onError(code, desc);
    }

    /**
     * Returns false whatever platform is asked about.
     */
    public boolean isAuthValid(String thirdPlatform) {
        return false;
    }


    //分享
    public void onekeyShare(String title, String content,String imgUrl,String url){
        Log.d(TAG,"onekeyShare:功能暂未实现");
    }

}
