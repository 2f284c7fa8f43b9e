/*
 * Checks runtime permissions against the application context from ApplicationHelper and, after a
 * refusal, shows a toast that names the permission in Chinese. The singleton holds no state.
 */
package com.eldatia.b2b.app_manager;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.torsanix.utils.ext.ToastUtils;

/**
 * 运行时权限检查
 */
public class PermissionManager {

    private static PermissionManager instance;

    private PermissionManager() {
    }

    public static PermissionManager getInstance() {
        synchronized (PermissionManager.class) {
            if (instance == null) {
                instance = new PermissionManager();
            }
            return instance;
        }
    }

    /**
     * 有任何一个权限未授予时返回 true
     */
    public boolean lacksPermissions(String... permissions) {
        // Stops at the first missing permission; an empty argument list returns false.
        for (String permission : permissions) {
            if (lacksPermission(permission)) {
                return true;
            }
        }
        return false;
    }

    public boolean lacksPermission(String permission) {
        // The application context is used, so the answer does not depend on which page asks.
        return ContextCompat.checkSelfPermission(ApplicationHelper.getInstance().getContext(), permission)
                != PackageManager.PERMISSION_GRANTED;
    }

    public boolean hasPremission(String permission) {
        return !lacksPermission(permission);
    }

    /**
     * 权限被拒绝后提示用户去设置中开启
     */
    public void toastTip(Context context, String permission) {
        ToastUtils.show(context, "未获得" + getPermissionName(permission) + "权限，请在设置中开启");
    }

    private String getPermissionName(String permission) {
        if (permission == null) {
            return "";
        }
        // Both storage permissions share one label, as do the two location permissions; any other
        // name, such as SEND_SMS, gets the generic "相关", and null gives an empty name.
        switch (permission) {
            case Manifest.permission.CAMERA:
                return "相机";
            case Manifest.permission.READ_EXTERNAL_STORAGE:
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                return "存储";
            case Manifest.permission.ACCESS_COARSE_LOCATION:
            case Manifest.permission.ACCESS_FINE_LOCATION:
                return "定位";
            case Manifest.permission.RECORD_AUDIO:
                return "麦克风";
            case Manifest.permission.CALL_PHONE:
                return "电话";
            case Manifest.permission.READ_PHONE_STATE:
                return "设备信息";
            default:
                return "相关";
        }
    }
}
