/*
 * Keeps the engine activity handed over by MainActivity and uses it to run JavaScript on the
 * engine's GL thread and to start crash reporting once. Until init is called, runJS only logs and
 * initCrashReport does nothing.
 */
package core.sys;

import com.talretia.game.mpsdk.utils.ConfigUtil;
import com.tencent.bugly.crashreport.CrashReport;

import core.utils.LogUtils;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

/**
 * 与引擎交互：在引擎线程执行JS；崩溃上报
 */
public class SysMgr {
    private static final String TAG = "SysMgr";
    private static SysMgr inst = null;
    private Cocos2dxActivity activity = null;
    private boolean crashReportInited = false;

    public static SysMgr getInst() {
        if (inst == null) {
            inst = new SysMgr();
        }
        return inst;
    }

    public void init(Cocos2dxActivity activity) {
        this.activity = activity;
    }

    /**
     * 引擎界面已启动
     */
    public boolean getIsAppInit() {
        return activity != null;
    }

    public void runJS(final String js) {
        LogUtils.d(TAG, "runJS " + js);
        if (activity == null) {
            LogUtils.i(TAG, "runJS before the engine started: " + js);
            return;
        }
        // The script is posted to the GL thread, so runJS returns before it runs and gives the
        // caller no result.
        activity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString(js);
            }
        });
    }

    public void initCrashReport() {
        // A call made before init returns without setting the flag, so it can succeed later. The
        // third argument passes false as the crash SDK's debug flag.
        if (crashReportInited || activity == null) {
            return;
        }
        crashReportInited = true;
        CrashReport.initCrashReport(activity.getApplicationContext(), ConfigUtil.getBuglyAppId(), false);
    }
}
