/*
 * Immutable description of one APK file: its package, version, path, file time and install flag.
 * toJSONObject turns it into a flat JSON object.
 */
package com.talretia.game.mpsdk.base;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 下载目录中的一个APK文件
 */
public class DownloadAppInfo {
    private final String packageName;
    private final String appName;
    private final String versionName;
    /**
     * A long, so values above Integer.MAX_VALUE are kept.
     */
    private final long versionCode;
    private final String filePath;
    private final long fileTime;
    private final boolean installed;

    public DownloadAppInfo(String packageName, String appName, String versionName, long versionCode,
                           String filePath, long fileTime, boolean installed) {
        this.packageName = packageName;
        this.appName = appName;
        this.versionName = versionName;
        this.versionCode = versionCode;
        this.filePath = filePath;
        this.fileTime = fileTime;
        this.installed = installed;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getAppName() {
        return appName;
    }

    public String getVersionName() {
        return versionName;
    }

    public long getVersionCode() {
        return versionCode;
    }

    public String getFilePath() {
        return filePath;
    }

    public long getFileTime() {
        return fileTime;
    }

    public boolean isInstalled() {
        return installed;
    }

    /**
     * Maps each field to a snake_case key, e.g. versionCode to "version_code" and fileTime to
     * "file_time". With org.json, putting a null value removes the key, so a null string field is
     * left out.
     */
    public JSONObject toJSONObject() throws JSONException {
        return new JSONObject()
                .put("package_name", packageName)
                .put("app_name", appName)
                .put("version_name", versionName)
                .put("version_code", versionCode)
                .put("file_path", filePath)
                .put("file_time", fileTime)
                .put("installed", installed);
    }
}
