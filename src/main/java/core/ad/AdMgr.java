/*
 * Starts the ad SDK once and, after the SDK reports success, creates and preloads the single
 * reward video that showRewardVideo plays. MainActivity.Inst must be set before init, because both
 * the SDK and the video are bound to it.
 */
package core.ad;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;

import core.MainActivity;
import core.ad.gm.GMRewardVideo;
import core.utils.LogUtils;

/**
 * 广告：启动聚合广告SDK，创建并加载激励视频
 */
public class AdMgr {
    private static final String TAG = "AdMgr";
    private static final String AD_APP_ID = "5600001";
    private static final String REWARD_VIDEO_UNIT_ID = "960000101";
    private static AdMgr inst = null;
    private GMRewardVideo rewardVideo = null;
    /**
     * Set before the asynchronous init finishes, so repeat calls during startup return early; it
     * is cleared on failure so a later init can retry.
     */
    private boolean inited = false;

    public static AdMgr getInstance() {
        if (inst == null) {
            inst = new AdMgr();
        }
        return inst;
    }

    public void init() {
        if (inited) {
            return;
        }
        inited = true;
        TTAdSdk.init(MainActivity.Inst, new TTAdConfig.Builder().appId(AD_APP_ID).build(), new TTAdSdk.InitCallback() {
            @Override
            public void success() {
                LogUtils.i(TAG, "ad sdk init success");
                rewardVideo = new GMRewardVideo(MainActivity.Inst, REWARD_VIDEO_UNIT_ID);
                rewardVideo.loadAd();
            }

            @Override
            public void fail(int code, String msg) {
                LogUtils.i(TAG, "ad sdk init fail " + code + " " + msg);
                inited = false;
            }
        });
    }

    /**
     * 游戏调用：播放激励视频，结果经hw_jsbridge_showrewardvideoback返回
     */
    public void showRewardVideo() {
        // Null until init succeeds, so calls made before then, or after a failed init, are only
        // logged.
        if (rewardVideo == null) {
            LogUtils.i(TAG, "showRewardVideo before the ad sdk started");
            return;
        }
        rewardVideo.showAd();
    }
}
