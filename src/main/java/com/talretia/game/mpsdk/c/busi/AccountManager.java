/*
 * Keeps the current account and the external-ad tags in one process-wide instance. setAccount
 * stores an account after login and writes its openId through MpsdkNativeUtils.
 * checkExternalAdUser asks the server with the device UUID and game id; when the reply says
 * ad_user, it stores the tags and hands the task id and package to AdTaskMgr. ReportManager reads
 * the account's openId for its reports.
 */
package com.talretia.game.mpsdk.c.busi;

import com.talretia.game.mpsdk.base.Account;
import com.talretia.game.mpsdk.c.listener.OnCheckExternalAdUserListener;
import com.talretia.game.mpsdk.utils.AdTaskMgr;
import com.talretia.game.mpsdk.utils.AppUtil;
import com.talretia.game.mpsdk.utils.ConfigUtil;
import com.talretia.game.mpsdk.utils.HttpUtil;
import com.talretia.game.mpsdk.utils.MPSDKLog;
import com.talretia.game.mpsdk.utils.MpsdkNativeUtils;
import com.talretia.game.mpsdk.utils.Singleton;

import org.json.JSONObject;

/**
 * 当前登录帐号与外部广告用户信息
 */
public class AccountManager {
    private static final Singleton<AccountManager> INSTANCE = new Singleton<AccountManager>() {
        @Override
        protected AccountManager create() {
            return new AccountManager();
        }
    };

    public static AccountManager getInstance() {
        return INSTANCE.get();
    }

    private AccountManager() {
    }

    /**
     * volatile, so a value set on a callback thread is seen by readers on other threads.
     * AccountManager replaces it whole and never mutates it.
     */
    private volatile Account mAccount = new Account();
    private volatile String mAdTag = "";
    private volatile String mAdTag2 = "";

    /**
     * 未登录时为空帐号，不为null
     */
    public Account getAccount() {
        return mAccount;
    }

    /**
     * 登录成功后保存帐号，openId同时保存在本机
     */
    public void setAccount(Account account) {
        // account must be non-null, because its openId is read next.
        mAccount = account;
        MpsdkNativeUtils.setLocalOpenId(account.getOpenId());
    }

    public String getLocalOpenId() {
        return MpsdkNativeUtils.getLocalOpenId();
    }

    public String getAdTag() {
        return mAdTag;
    }

    public String getAdTag2() {
        return mAdTag2;
    }

    /**
     * 向服务端查询本设备是否来自外部广告；是则保存广告标签与下载任务
     */
    public void checkExternalAdUser(final OnCheckExternalAdUserListener listener) {
        String url = Constant.SERVER_DOMAIN_LOGIN + "/user/adcheck?device_id="
                + MpsdkNativeUtils.getLocalDeviceUUID(AppUtil.getCurContext()) + "&game_id=" + ConfigUtil.getGameId();
        HttpUtil.get(url, new HttpUtil.OnRequestCallBack() {
            @Override
            public void onSuccess(String response) {
                // Stays false when parsing fails before ad_user is read, so the listener then
                // receives false.
                boolean adUser = false;
                try {
                    JSONObject data = new JSONObject(response).getJSONObject("data");
                    adUser = data.optBoolean("ad_user");
                    // Tags are only overwritten for ad users; otherwise earlier values stay.
                    if (adUser) {
                        mAdTag = data.optString("ad_tag");
                        mAdTag2 = data.optString("ad_tag2");
                        AdTaskMgr.getInstance().setAdTask(data.optString("task_id"), data.optString("package"));
                    }
                } catch (Exception e) {
                    MPSDKLog.commonLog("checkExternalAdUser parse error " + e);
                }
                // Called once per response, after the tags are stored, so the listener can read
                // getAdTag right away.
                listener.onComplete(adUser);
            }

            @Override
            public void onError(String errorMsg) {
                MPSDKLog.commonLog("checkExternalAdUser error " + errorMsg);
                listener.onComplete(false);
            }
        });
    }
}
