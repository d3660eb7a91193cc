/*
 * Stand-in for the mediation ad SDK (the ad service can't run here). init succeeds for a non-empty
 * app id; until then, and for an empty unit id, loading fails. A load answers, on the main thread,
 * with an ad for the unit id asked; showing the ad plays it through its listener on the main
 * thread: show, video complete, reward, close. An ad shows once.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationRewardManager;

public class TTAdSdk {
    public interface InitCallback {
        void success();

        void fail(int code, String msg);
    }

    private static volatile boolean sInited;
    private static int sRequests;

    public static void init(Context context, TTAdConfig config, InitCallback callback) {
        if (config == null || config.appId.isEmpty()) {
            callback.fail(4000, "appId is empty");
            return;
        }
        sInited = true;
        callback.success();
    }

    public static TTAdManager getAdManager() {
        return new TTAdManager() {
            @Override
            public TTAdNative createAdNative(Context context) {
                // Every loader is the same method reference, and the context is ignored.
                return TTAdSdk::load;
            }
        };
    }

    private static void load(final AdSlot slot, final TTAdNative.RewardVideoAdListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        if (!sInited || slot.getCodeId().isEmpty()) {
            main.post(() -> listener.onError(40006, sInited ? "code id is empty" : "sdk not initialized"));
            return;
        }
        final RewardAd ad = new RewardAd(slot.getCodeId(), slot.getCodeId() + "-req-" + (++sRequests));
        main.post(() -> {
            listener.onRewardVideoAdLoad(ad);
            listener.onRewardVideoCached();
            listener.onRewardVideoCached(ad);
        });
    }

    private static final class RewardAd implements TTRewardVideoAd, MediationRewardManager {
        private final MediationAdEcpmInfo ecpm;
        private boolean ready = true;
        private RewardAdInteractionListener listener;

        RewardAd(String codeId, String requestId) {
            // Every ad gets the same eCPM and rit type, unlike the service, which reports the real
            // values.
            ecpm = new MediationAdEcpmInfo(codeId, "1250", requestId, "rewardvideo");
        }

        @Override
        public MediationRewardManager getMediationManager() {
            return this;
        }

        @Override
        public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
            this.listener = listener;
        }

        @Override
        public void showRewardVideoAd(Activity activity) {
            final RewardAdInteractionListener l = listener;
            final Handler main = new Handler(Looper.getMainLooper());
            if (!ready || l == null) {
                if (l != null) main.post(l::onVideoError);
                return;
            }
            ready = false;
            // Plays the whole video in one post with no screen, and the activity is ignored. Bar
            // clicks and skips never fire.
            main.post(() -> {
                l.onAdShow();
                l.onVideoComplete();
                l.onRewardVerify(true, 1, "reward", 0, "");
                l.onRewardArrived(true, 0, new Bundle());
                l.onAdClose();
            });
        }

        @Override
        public boolean isReady() {
            return ready;
        }

        @Override
        public MediationAdEcpmInfo getShowEcpm() {
            return ecpm;
        }

        @Override
        public void destroy() {
            ready = false;
        }
    }
}
