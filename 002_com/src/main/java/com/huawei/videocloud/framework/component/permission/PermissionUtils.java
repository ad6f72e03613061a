/*
 * Maps a few runtime permissions to string resources that name their group, so two permissions of
 * one group, such as the read and write storage ones, show the same name. Any other permission
 * falls back to its text after the last dot.
 */
package com.huawei.videocloud.framework.component.permission;

import android.Manifest;

import com.huawei.videocloud.ability.config.AbilityConfig;
import com.huawei.videocloud.framework.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Names the permission groups that the app asks the user for.
 */
public final class PermissionUtils {
    private static final Map<String, Integer> GROUP_NAMES = new HashMap<>();

    static {
        GROUP_NAMES.put(Manifest.permission.CAMERA, R.string.permission_group_camera);
        GROUP_NAMES.put(Manifest.permission.READ_EXTERNAL_STORAGE, R.string.permission_group_storage);
        GROUP_NAMES.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, R.string.permission_group_storage);
        GROUP_NAMES.put(Manifest.permission.ACCESS_FINE_LOCATION, R.string.permission_group_location);
        GROUP_NAMES.put(Manifest.permission.ACCESS_COARSE_LOCATION, R.string.permission_group_location);
        GROUP_NAMES.put(Manifest.permission.RECORD_AUDIO, R.string.permission_group_microphone);
        GROUP_NAMES.put(Manifest.permission.READ_PHONE_STATE, R.string.permission_group_phone);
    }

    private PermissionUtils() {
    }

    /**
     * @return the name of the permission's group, or the permission's own short name
     */
    public static String getPermissionGroupName(String permission) {
        Integer name = GROUP_NAMES.get(permission);
        // For example, android.permission.CALL_PHONE gives CALL_PHONE. A string with no dot comes
        // back whole, since lastIndexOf gives -1, and a null permission throws
        // NullPointerException.
        return name != null ? AbilityConfig.getInstance().getAppContext().getString(name)
                : permission.substring(permission.lastIndexOf('.') + 1);
    }
}
