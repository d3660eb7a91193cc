/*
 * Holds SDK-wide static state for permissions and device identifiers. setOpenPermissionsStatus
 * must run first to supply the Activity and location flag. requestRuntimePermissions then asks
 * that Activity and keeps the listener until the host forwards the result to
 * onRequestPermissionsResult. initMPSDK reads the stored UUID and the OAID and calls back once the
 * OAID lookup finishes, and getOAID caches the OAID for getOaid. The UUID and the last openId
 * share one SharedPreferences file.
 */
package com.talretia.game.mpsdk.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.talretia.game.mpsdk.base.OnPermissionListener;
import com.talretia.game.mpsdk.oaid.MPOAIDHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 权限申请、设备标识与SDK初始化
 */
public class MpsdkNativeUtils {
    /**
     * Lets onRequestPermissionsResult recognise the result of this class's own request.
     */
    private static final int REQUEST_CODE_PERMISSIONS = 0x3a1;
    private static final String SP_NAME = "mpsdk_native";
    private static final String KEY_DEVICE_UUID = "device_uuid";
    private static final String KEY_OPEN_ID = "open_id";

    /**
     * When true, both location permissions are added to the request.
     */
    private static boolean sOpenLocation = false;
    private static Activity sActivity;
    /**
     * Only one request can be pending; a second call replaces the listener, so the first never
     * hears back.
     */
    private static OnPermissionListener sPermissionListener;
    /**
     * Starts as "" and is set each time getOAID completes.
     */
    private static String sOaid = "";

    public static void setOpenPermissionsStatus(boolean openLocation, Activity act) {
        sOpenLocation = openLocation;
        sActivity = act;
    }

    /**
     * 向Activity申请电话、存储权限（开启定位时加上定位权限），结果经onRequestPermissionsResult返回
     */
    public static void requestRuntimePermissions(OnPermissionListener listener) {
        List<String> permissions = new ArrayList<>();
        permissions.add(Manifest.permission.READ_PHONE_STATE);
        permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (sOpenLocation) {
            permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        // Without an Activity the listener is told at once: nothing granted and every requested
        // permission denied.
        if (sActivity == null) {
            MPSDKLog.commonLog("requestRuntimePermissions--> activity is null");
            if (listener != null) {
                listener.complete(false, new ArrayList<String>(), permissions);
            }
            return;
        }
        sPermissionListener = listener;
        sActivity.requestPermissions(permissions.toArray(new String[0]), REQUEST_CODE_PERMISSIONS);
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Other request codes belong to the host and are ignored, as are results with no listener
        // waiting.
        if (requestCode != REQUEST_CODE_PERMISSIONS || sPermissionListener == null) {
            return;
        }
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            // A grantResults array shorter than permissions, such as an empty one after an
            // interrupted request, counts the missing entries as denied.
            if (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }
        OnPermissionListener listener = sPermissionListener;
        // Cleared before the call so the listener may start a new request.
        sPermissionListener = null;
        // Success means nothing was denied; for example, phone state granted and storage denied
        // gives false.
        listener.complete(denied.isEmpty(), granted, denied);
    }

    /**
     * 获取设备标识后回调complete()
     */
    public static void initMPSDK(Activity activity, String gameId, final OnInitCallbackListener listener) {
        MPSDKLog.commonLog("initMPSDK gameId=" + gameId);
        // Falls back to the current context when no Activity is passed.
        final Context context = activity != null ? activity : AppUtil.getCurContext();
        final String uuid = getLocalDeviceUUID(context);
        getOAID(context, new OnGetOAIDListener() {
            @Override
            public void complete(String oaid) {
                // The ids are only logged here; the listener receives no values.
                MPSDKLog.commonLog("initMPSDK device ids: uuid=" + uuid + ", oaid=" + oaid
                        + ", androidId=" + DeviceUtils.getAndroidId(context));
                if (listener != null) {
                    listener.complete();
                }
            }
        });
    }

    /**
     * 获取OAID，不支持的设备返回""
     */
    public static void getOAID(Context context, final OnGetOAIDListener listener) {
        MPOAIDHelper.getInstance().getDeviceIds(context, new MPOAIDHelper.AppIdsUpdater() {
            @Override
            public void onComplete(boolean success, String oaid, String vaid, String aaid, String errorCode, String errorDes) {
                // Failure or a null OAID stores "", so getOaid never returns null.
                sOaid = success && oaid != null ? oaid : "";
                if (listener != null) {
                    listener.complete(sOaid);
                }
            }
        });
    }

    public static String getOaid() {
        return sOaid;
    }

    /**
     * 本机生成一次并保存的UUID
     */
    public static synchronized String getLocalDeviceUUID(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        String uuid = sp.getString(KEY_DEVICE_UUID, "");
        if (uuid.isEmpty()) {
            uuid = UUID.randomUUID().toString();
            // apply writes to disk in the background, but later reads in this process see the
            // value at once.
            sp.edit().putString(KEY_DEVICE_UUID, uuid).apply();
        }
        return uuid;
    }

    /**
     * 本机保存的最近一次登录的openId，未登录过为""
     */
    public static String getLocalOpenId() {
        return AppUtil.getCurContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getString(KEY_OPEN_ID, "");
    }

    /**
     * Passing null to putString removes the key, so later getLocalOpenId calls return "".
     */
    public static void setLocalOpenId(String openId) {
        AppUtil.getCurContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putString(KEY_OPEN_ID, openId).apply();
    }
}
