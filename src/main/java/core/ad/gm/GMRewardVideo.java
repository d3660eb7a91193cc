/*
 * Binds one mediated reward-video unit of the ad SDK to BaseRewardVideo. load builds the slot and
 * loader on first use and passes this object as the load listener; the loaded ad is stored, and
 * the cached callback reports success. show registers this object as the ad's interaction
 * listener, so play, click, close, error and reward callbacks arrive here and are passed on to the
 * base hooks. destroyAd releases the held ad after a load error, a play error or a close, so
 * isReady stays false until the next ad is cached.
 */
package core.ad.gm;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;

import core.ad.base.BaseRewardVideo;
import core.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class GMRewardVideo extends BaseRewardVideo implements TTAdNative.RewardVideoAdListener, TTRewardVideoAd.RewardAdInteractionListener {
    static public String TAG = "GMRewardVideo";
    private AdSlot adSlot = null;
    private TTAdNative adLoader = null;
    private TTRewardVideoAd gmRewardAd = null;

    public GMRewardVideo(Activity ctx, String id) {
        context = ctx;
        adUnitId = id;
    }

    @Override
    protected boolean isReady() {
        // Ready needs both a held ad and the mediation manager's own ready check; with no ad it is
        // false.
        if (gmRewardAd != null && gmRewardAd.getMediationManager().isReady()) {
            return true;
        }
        return false;
    }


    @Override
    protected void load() {
        LogUtils.i(TAG, "load");
        if (adLoader == null) {
            // The slot and loader are built once with this unit id and reused for every later
            // request.
            adSlot = new AdSlot.Builder().setCodeId(adUnitId).setOrientation(1).build();
            adLoader = TTAdSdk.getAdManager().createAdNative(context);
        }
        // Results come back through onError, onRewardVideoAdLoad and onRewardVideoCached on this
        // object.
        adLoader.loadRewardVideoAd(adSlot, this);
        super.load();
    }

    @Override
    protected void show() {
        // With no ad held, this returns before super.show, so the base state is left unchanged.
        if (gmRewardAd == null) {
            LogUtils.i(TAG, "请先加载广告或等待广告加载完毕后再调用show方法");
            return;
        }
        //在获取到广告后展示
        gmRewardAd.setRewardAdInteractionListener(this);
        gmRewardAd.showRewardVideoAd(context);
        LogUtils.i(TAG, "show");
        super.show();
    }

    @Override
    protected JSONObject getAdInfo() {
        // Always carries id and isClick; the placement, ecpm, showId and platformType fields are
        // added only when an ad is held and the SDK returns show ecpm info.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", adUnitId);
            jsonObject.put("isClick", isclickAd);
            if (gmRewardAd != null) {
                MediationAdEcpmInfo ecpmInfo = gmRewardAd.getMediationManager().getShowEcpm();
                if (ecpmInfo != null) {
                    jsonObject.put("placementId", ecpmInfo.getSlotId());
                    jsonObject.put("ecpm", ecpmInfo.getEcpm());
                    jsonObject.put("showId", ecpmInfo.getRequestId());
                    jsonObject.put("platformType", ecpmInfo.getRitType());
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e(TAG, "getAdInfo(error)->JSON解析失败");
        }
        return jsonObject;
    }

    public void destroyAd() {
        // Clearing the field makes isReady false and drops the ecpm fields from later ad info.
        if (gmRewardAd != null && gmRewardAd.getMediationManager() != null) {
            gmRewardAd.getMediationManager().destroy();
            gmRewardAd = null;
        }
    }

    @Override
    public void onError(int code, String message) {
        //激励视频加载失败回调
        LogUtils.i(TAG, "onRewardVideoLoadFail " + message + "  error code " + code + "  error thirdSdkErrorCode ");
        // The ad is destroyed before the base failure hook runs, so its retry sees no ready ad.
        // The single SDK code fills both error slots.
        destroyAd();
        super.onRewardVideoLoadFail(code, code);
    }

    @Override
    public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
        LogUtils.i(TAG, "onRewardVideoAdLoad");
        // Only stores the ad; success is reported from the cached callback that takes an ad.
        gmRewardAd = ttRewardVideoAd;
    }

    @Override
    public void onRewardVideoCached() {
        LogUtils.i(TAG, "onRewardVideoCached");
    }

    @Override
    public void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd) {
        LogUtils.i(TAG, "reward cached success 2");
        // Stores the ad again in case the earlier load callback did not, and then reports Loaded
        // through the base.
        gmRewardAd = ttRewardVideoAd;
        super.onRewardVideoCached();
    }

    @Override
    public void onAdVideoBarClick() {
        //激励视频进入点击回调
        LogUtils.i(TAG, "onRewardClick");
        super.onRewardClick();
    }

    @Override
    public void onAdClose() {
        //激励视频关闭回调
        LogUtils.i(TAG, "onRewardedAdClosed");
        // The close event is built before destroyAd, so its adinfo still holds the ad's ecpm
        // fields.
        super.onRewardedAdClosed();
        destroyAd();
    }

    @Override
    public void onSkippedVideo() {
        //激励视频跳过播放回调
        LogUtils.i(TAG, "onSkippedVideo");
    }

    @Override
    public void onAdShow() {
        //激励视频开始播放回调
        LogUtils.i(TAG, "onAdShow");
        super.onRewardedAdShow();
    }

    @Override
    public void onVideoComplete() {
        //视频播放完成回调
        LogUtils.i(TAG, "onVideoComplete");
    }

    @Override
    public void onVideoError() {
        //播放时出错回调
        LogUtils.i(TAG, "onVideoError");
        LogUtils.i(TAG, "onRewardedAdShowFail: "+1+"  error code "+1+"  error thirdSdkErrorCode "+1);
        // Destroying first leaves no ready ad, so the base show-fail hook's loadAd requests a new
        // one. Both codes are the fixed value 1.
        destroyAd();
        super.onRewardedAdShowFail(1,1);
    }

    @Override
    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
        // Only logged; rewards are forwarded from onRewardArrived.
        LogUtils.i(TAG, "reward onRewardVerify");
    }

    @Override
    public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
        //激励视频的奖励验证回调
        LogUtils.i(TAG, "reward onRewardArrived: " + isRewardValid);
        // Only a valid reward reaches the base hook; an invalid one is just logged.
        if (isRewardValid) {
            super.onRewardVerify();
        }
    }
}
