/*
 * Tracks one reward-video ad unit through the UnLoad, Loading and Loaded states and reports each
 * load and play event to the page's JS bridge as escaped JSON. Subclasses wrap an ad SDK: they
 * supply isReady and getAdInfo, extend load and show, and call the protected on-methods from SDK
 * callbacks. loadAd and showAd are the public entry points. A close, a show error, or a timed
 * retry after a load failure each lead back into loadAd, so a new request is usually started
 * again. The state fields are shared by callers, SDK callbacks and Timer threads.
 */
package core.ad.base;

import android.app.Activity;

import core.ad.AdLoadState;
import core.sys.SysMgr;
import core.utils.StringUtils;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseRewardVideo {

    protected Activity context = null;
    protected String adUnitId = null;
    /**
     * Starts as UnLoad, and loadAd only sends a request in this state, so in any other state a
     * callback has to move it first.
     */
    protected AdLoadState loadstate = AdLoadState.UnLoad;
    /**
     * Set by a click callback and cleared by each new load; GMRewardVideo reports it as isClick in
     * its ad info.
     */
    protected boolean isclickAd = false;

    /**
     * Counts show attempts made while a load is still pending; showAd compares it against 10.
     */
    protected int showFailCount = 0;
    /**
     * Time in ms of the last load() call, used by showAd's 45 s limit.
     */
    protected long lastLoadTime = 0;

    public String getId() {
        return adUnitId;
    }

    public AdLoadState getLoadState() {
        return loadstate;
    }

    public void loadAd() {
        // A ready ad moves the state to Loaded even if it was Loading. Otherwise only UnLoad
        // starts a request, so Loading and a not-ready Loaded state both start nothing.
        if (isReady()) {
            loadstate = AdLoadState.Loaded;
        } else {
            if (loadstate == AdLoadState.UnLoad) {
                load();
            }
        }
    }

    public void showAd() {
        if (isReady()) {
            show();
        } else {
            if (loadstate == AdLoadState.Loading) {
                showFailCount++;
                //展示失败超过10次或距上次加载超过45秒时重新加载广告
                if (showFailCount > 10 || System.currentTimeMillis() - lastLoadTime > 45000) {
                    // Example: a load at t = 0 and a show at t = 50 s give 50000 > 45000, so a new
                    // request starts even after only a few failures.
                    load();
                }
            } else {
                // UnLoad, or a Loaded state whose ad no longer reports ready, requests a new ad at
                // once.
                load();
            }

            // Every not-ready path reports a show error with -1 codes. That handler keeps a
            // Loading state, so no second request starts.
            onRewardedAdShowFail(-1, -1);
        }
    }

    /**
     * Must report whether the SDK holds an ad that can be shown now; loadAd and showAd both branch
     * on it.
     */
    protected abstract boolean isReady();

    /**
     * Subclasses start the SDK request and then call this, so the state is Loading once their load
     * returns.
     */
    protected void load() {
        loadstate = AdLoadState.Loading;
        isclickAd = false;
        lastLoadTime = System.currentTimeMillis();
    }

    protected void show() {
        // Playing uses up the ad, so the loadAd that follows a close starts a fresh request.
        loadstate = AdLoadState.UnLoad;
    }

    /**
     * Builds the adinfo object that each success and play event embeds; it is rebuilt for every
     * event.
     */
    protected abstract JSONObject getAdInfo();


    protected void onRewardVideoCached() {
        // The state is Loaded before JS hears of the success.
        loadstate = AdLoadState.Loaded;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("cmd", "success");
            jsonObject.put("adinfo", getAdInfo());
            String data = StringUtils.stringToJson(jsonObject.toString(), true);
            // Load results go to the loadrewardvideoback bridge function and play events to
            // showrewardvideoback. The JSON is escaped for and wrapped in single quotes, so JS
            // receives it as a string literal.
            SysMgr.getInst().runJS("hw_jsbridge_loadrewardvideoback('" + data + "')");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    protected void onRewardVideoLoadFail(int errorcode, int platformErrorCode) {
        loadstate = AdLoadState.UnLoad;
        try {
            JSONObject jsonData = new JSONObject();
            jsonData.put("code", errorcode);
            jsonData.put("platformCode", platformErrorCode);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("cmd", "fail");
            jsonObject.put("error", jsonData);
            String data = StringUtils.stringToJson(jsonObject.toString(), true);
            SysMgr.getInst().runJS("hw_jsbridge_loadrewardvideoback('" + data + "')");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Retries after 10000 ms unless the state was set back to Loading in the meantime. Each
        // failure schedules on its own new Timer, which ends after its one run.
        if (loadstate != AdLoadState.Loading) {
            //延时10s加载
            final Timer timer = new Timer();
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    timer.cancel();
                    // Runs on the Timer's thread, not the caller's; if an ad became ready in the
                    // meantime, this only marks the state Loaded.
                    loadAd();
                }
            };
            timer.schedule(task, 10000);
        }
    }

    protected void onRewardClick() {
        // Set before the event is built, so this click's adinfo already carries the click flag.
        isclickAd = true;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("cmd", "click");
            jsonObject.put("adinfo", getAdInfo());
            String data = StringUtils.stringToJson(jsonObject.toString(), true);
            SysMgr.getInst().runJS("hw_jsbridge_showrewardvideoback('" + data + "')");
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    protected void onRewardVerify() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("cmd", "reward");
            jsonObject.put("adinfo", getAdInfo());
            String data = StringUtils.stringToJson(jsonObject.toString(), true);
            SysMgr.getInst().runJS("hw_jsbridge_showrewardvideoback('" + data + "')");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    protected void onRewardedAdClosed() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("cmd", "close");
            jsonObject.put("adinfo", getAdInfo());
            String data = StringUtils.stringToJson(jsonObject.toString(), true);
            SysMgr.getInst().runJS("hw_jsbridge_showrewardvideoback('" + data + "')");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // After the close event, loadAd preloads the next ad. show() left the state UnLoad, so a
        // request starts unless the ad still reports ready.
        loadAd();
    }

    protected void onRewardedAdShow() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("cmd", "start");
            jsonObject.put("adinfo", getAdInfo());
            String data = StringUtils.stringToJson(jsonObject.toString(), true);
            SysMgr.getInst().runJS("hw_jsbridge_showrewardvideoback('" + data + "')");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    protected void onRewardedAdShowFail(int errorcode, int platformErrorCode) {
        // A pending request keeps its Loading state; Loaded and UnLoad both fall to UnLoad.
        if (loadstate != AdLoadState.Loading) {
            loadstate = AdLoadState.UnLoad;
        }
        try {
            JSONObject jsonData = new JSONObject();
            jsonData.put("code", errorcode);
            jsonData.put("platformCode", platformErrorCode);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("cmd", "error");
            jsonObject.put("error", jsonData);
            String data = StringUtils.stringToJson(jsonObject.toString(), true);
            SysMgr.getInst().runJS("hw_jsbridge_showrewardvideoback('" + data + "')");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Unless a request is already Loading, the state is UnLoad here, so a new request starts
        // unless the held ad still reports ready.
        loadAd();
    }
}
