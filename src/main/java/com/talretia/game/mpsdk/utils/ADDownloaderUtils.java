/*
 * Scans the public Downloads folder for .apk files whose modification time falls in a range, and
 * reads each archive's package info. getDownloadInfoList2 builds DownloadAppInfo objects,
 * getDownloadInfoList turns them into JSONObjects, and getDownloadInfoJSONArray wraps that list,
 * so all three apply the same filtering.
 */
package com.talretia.game.mpsdk.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;

import com.talretia.game.mpsdk.base.DownloadAppInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 下载目录中修改时间在[beginDate, endDate]（毫秒）内的APK文件信息
 */
public class ADDownloaderUtils {

    public static List<DownloadAppInfo> getDownloadInfoList2(Context context, long beginDate, long endDate) {
        List<DownloadAppInfo> list = new ArrayList<>();
        // listFiles returns null when the folder is missing or unreadable, which gives an empty
        // list.
        File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).listFiles();
        if (files == null) {
            return list;
        }
        PackageManager pm = context.getPackageManager();
        for (File file : files) {
            // Both bounds are inclusive. Example: with beginDate 1000 and endDate 2000, a file
            // modified at 2000 is kept and one modified at 2001 is skipped. The extension check
            // ignores case, so ".APK" counts.
            if (!file.isFile() || !file.getName().toLowerCase().endsWith(".apk") || file.lastModified() < beginDate
                    || file.lastModified() > endDate) {
                continue;
            }
            // Gives null for files that cannot be parsed as packages; these are logged and
            // skipped.
            PackageInfo info = pm.getPackageArchiveInfo(file.getAbsolutePath(), 0);
            if (info == null || info.applicationInfo == null) {
                MPSDKLog.commonLog("not a readable apk: " + file);
                continue;
            }
            // An archive's ApplicationInfo carries no source path, so both paths point at the file
            // before getApplicationLabel reads the label from it.
            info.applicationInfo.sourceDir = file.getAbsolutePath();
            info.applicationInfo.publicSourceDir = file.getAbsolutePath();
            String appName = String.valueOf(pm.getApplicationLabel(info.applicationInfo));
            // The last field passes clickTime 0, so it is true whenever that package is installed
            // at all.
            list.add(new DownloadAppInfo(info.packageName, appName, info.versionName, info.getLongVersionCode(),
                    file.getAbsolutePath(), file.lastModified(), AppUtil.findAppByPkg(info.packageName, 0)));
        }
        return list;
    }

    public static List<JSONObject> getDownloadInfoList(Context context, long beginDate, long endDate) {
        List<JSONObject> list = new ArrayList<>();
        for (DownloadAppInfo info : getDownloadInfoList2(context, beginDate, endDate)) {
            try {
                list.add(info.toJSONObject());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    public static JSONArray getDownloadInfoJSONArray(Context context, long beginDate, long endDate) {
        return new JSONArray(getDownloadInfoList(context, beginDate, endDate));
    }
}
