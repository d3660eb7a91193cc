/*
 * Starts the SDK from a host Activity: it keeps the activity and launch options, preloads ad
 * resources, reads the game id from config, and sets up WeChat and Alipay only when their app ids
 * are configured. It then starts native initialization, whose completion callback runs Shanyan
 * setup before notifying the caller. One shared instance holds the activity for later getContext
 * calls.
 */
package com.talretia.game.mpsdk.c.busi;

import android.app.Activity;

import com.talretia.game.mpsdk.base.LaunchOptions;
import com.talretia.game.mpsdk.base.OnInitListener;
import com.talretia.game.mpsdk.c.busi.login.ShanyanMgr;
import com.talretia.game.mpsdk.thirdsdk.ThirdSDKMgr;
import com.talretia.game.mpsdk.thirdsdk.enums.ThirdPlatformEnum;
import com.talretia.game.mpsdk.utils.ConfigUtil;
import com.talretia.game.mpsdk.utils.MPSDKLog;
import com.talretia.game.mpsdk.utils.MpsdkNativeUtils;
import com.talretia.game.mpsdk.utils.OnInitCallbackListener;
import com.talretia.game.mpsdk.utils.Singleton;

public class GlobalManager {
    private Activity mContext;
    private LaunchOptions mLaunchOptions;

    /**
     * A private constructor leaves this as the only place an instance is built.
     */
    private static final Singleton<GlobalManager> INSTANCE = new Singleton<GlobalManager>() {
        @Override
        protected GlobalManager create() {
            return new GlobalManager();
        }
    };

    public static final GlobalManager getInstance() {
        return INSTANCE.get();
    }

    private GlobalManager() {
    }

    /**
     * Stores the activity and options before anything else, so getContext returns null until this
     * has run.
     */
    public void init(Activity context, LaunchOptions launchOptions, OnInitListener onInitCallbackListener) {
        MPSDKLog.commonLog("init begin1");
        this.mContext = context;
        this.mLaunchOptions = launchOptions;
        AdManager.getInstance().preLoadAdRes();
        MPSDKLog.commonLog("init begin2");
        String gameId = ConfigUtil.getGameId();
        String mpsdkPath = ConfigUtil.getGamePath();

        init(context, gameId, mpsdkPath, launchOptions, onInitCallbackListener);
    }

    /**
     * The third-party platforms are set up before the native init call, so they are in place when
     * its callback fires.
     */
    private void init(Activity context, String gameId, String mpsdkPath, LaunchOptions launchOptions, final OnInitListener onInitCallbackListener) {
        MPSDKLog.commonLog("init begin3");
        initAllThridPlatform(context);
        MPSDKLog.commonLog("init begin4");
        // The caller's listener is notified only from this callback, never directly when init
        // returns.
        MpsdkNativeUtils.initMPSDK(context, gameId, new OnInitCallbackListener() {
            @Override
            public void complete() {
                // The Shanyan setup runs with or without a listener; only the notification needs
                // one.
                MPSDKLog.commonLog("init begin6");
                // An exception from the Shanyan setup is logged, and the listener's complete() is
                // still reached.
                try {
                    ShanyanMgr.getInstance().init();
                } catch (Exception e) {
                    MPSDKLog.shanYanLog("闪验初始化失败: " + e);
                }
                MPSDKLog.commonLog("init begin7");
                if (onInitCallbackListener != null) {
                    onInitCallbackListener.complete();
                }
            }
        });
        MPSDKLog.commonLog("init begin5");
        // This preload is started right after the native init call and does not wait for its
        // completion callback.
        VerControler.getInstance().preLoadGameVerConfig("", gameId);
    }

    /**
     * c端初始化第三方平台数据
     */
    private void initAllThridPlatform(Activity context) {
        String wxAppId = ConfigUtil.getWXAppId();
        String alipayAppId = ConfigUtil.getAlipayAppId();
        // A null, blank, or still-placeholder id skips WeChat setup and only logs a hint. For
        // example, an id of "  " trims to empty and is skipped.
        if (wxAppId == null || wxAppId.trim().isEmpty() || "微信APPID".equals(wxAppId)) {
            MPSDKLog.shanYanLog("未配置微信APPID,请询问运营获取相关配置！如不接入微信登录及其授权功能,可以不用设置该参数。请忽略该提示。");
        } else {
            ThirdSDKMgr.getInst().init(context, ThirdPlatformEnum.WX, wxAppId);
        }
        // Uses the same checks as for WeChat, so Alipay is set up only with a real id.
        if (alipayAppId == null || alipayAppId.trim().isEmpty() || "支付宝APPID".equals(alipayAppId)) {
            MPSDKLog.shanYanLog("未配置支付宝APPID,请询问运营获取相关配置！如不接入支付宝授权功能,可以不用设置该参数。请忽略该提示。");
        } else {
            ThirdSDKMgr.getInst().init(context, ThirdPlatformEnum.ALIPAY,alipayAppId);
        }
    }

    public String getOAID() {
        return MpsdkNativeUtils.getOaid();
    }

    /**
     * Returns the activity stored by the last init call.
     */
    public Activity getContext() {
        return mContext;
    }
}
