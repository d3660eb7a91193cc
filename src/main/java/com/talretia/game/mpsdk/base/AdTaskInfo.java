/*
 * Immutable snapshot of a download task for a user who came from an external ad. installed is
 * fixed at construction, so a later install only shows in a new instance.
 */
package com.talretia.game.mpsdk.base;

/**
 * 外部广告用户的下载任务：任务id、应用包名、当前是否已安装。
 */
public class AdTaskInfo {
    private final String taskId;
    private final String packageName;
    private final boolean installed;

    public AdTaskInfo(String taskId, String packageName, boolean installed) {
        this.taskId = taskId;
        this.packageName = packageName;
        this.installed = installed;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getPackageName() {
        return packageName;
    }

    public boolean isInstalled() {
        return installed;
    }

    @Override
    public String toString() {
        return "AdTaskInfo{taskId='" + taskId + "', packageName='" + packageName + "', installed=" + installed + '}';
    }
}
