/*
 * Holds the one current ad download task, a task id and a package name, in a lazily created
 * singleton. setAdTask replaces the task, and queryAdTaskInfo answers only for that id, adding
 * whether the package is installed. All access is synchronized.
 */
package com.talretia.game.mpsdk.utils;

import com.talretia.game.mpsdk.base.AdTaskInfo;

/**
 * 外部广告用户检测下发的下载任务
 */
public class AdTaskMgr {
    private static final Singleton<AdTaskMgr> INSTANCE = new Singleton<AdTaskMgr>() {
        @Override
        protected AdTaskMgr create() {
            return new AdTaskMgr();
        }
    };

    public static AdTaskMgr getInstance() {
        return INSTANCE.get();
    }

    private AdTaskMgr() {
    }

    private String mAdTaskId = "";
    private String mPackageName = "";

    public synchronized void setAdTask(String taskId, String packageName) {
        // Nulls become "", so the getters never return null.
        mAdTaskId = taskId == null ? "" : taskId;
        mPackageName = packageName == null ? "" : packageName;
    }

    public synchronized String getAdTaskId() {
        return mAdTaskId;
    }

    /**
     * 查询任务及其应用是否已安装，未知任务返回null
     */
    public synchronized AdTaskInfo queryAdTaskInfo(String taskId) {
        // Empty ids are rejected outright, so a query can't match the unset state.
        if (taskId == null || taskId.isEmpty() || !taskId.equals(mAdTaskId)) {
            return null;
        }
        return new AdTaskInfo(mAdTaskId, mPackageName, AppUtil.findAppByPkg(mPackageName, 0));
    }
}
