package com.tordavia.android.activities.permission.mode;

import android.Manifest;

import com.tordavia.oversea.R;

import java.io.Serializable;

/**
 * One Android permission to ask for (content: its name, e.g. ACCESS_FINE_LOCATION) with the
 * name, explanation and icon the permission screen shows for it. Beans are equal when they ask
 * for the same permission.
 */
public class PermissionBean implements Serializable {

    private final String content;

    public PermissionBean(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    /**
     * String resource naming the permission.
     */
    public int getName() {
        switch (kind()) {
            case 0:
                return R.string.Permission_location;
            case 1:
                return R.string.Permission_background_location;
            case 2:
                return R.string.Permission_bluetooth;
            case 3:
                return R.string.Permission_phone_audio;
            case 4:
                return R.string.Permission_phone_camera;
            case 5:
                return R.string.Permission_phone_state;
            default:
                return R.string.Permission_storage;
        }
    }

    /**
     * String resource telling why the app needs the permission.
     */
    public int getDesc() {
        switch (kind()) {
            case 0:
                return R.string.Permission_phone_location_desc;
            case 1:
                return R.string.Permission_background_location_desc;
            case 2:
                return R.string.Permission_bluetooth_desc;
            case 3:
                return R.string.Permission_phone_audio_desc;
            case 4:
                return R.string.Permission_phone_camera_desc;
            case 5:
                return R.string.Permission_phone_state_desc;
            default:
                return R.string.Permission_storage_desc;
        }
    }

    /**
     * Drawable resource shown beside the name.
     */
    public int getIcon() {
        switch (kind()) {
            case 0:
            case 1:
                return R.drawable.permission_location_icon;
            case 2:
                return R.drawable.permission_bluetooth_icon;
            case 3:
                return R.drawable.permission_audio_icon;
            case 4:
                return R.drawable.permission_camera_icon;
            case 5:
                return R.drawable.permission_phone_icon;
            default:
                return R.drawable.permission_storage_icon;
        }
    }

    /**
     * 0 location, 1 background location, 2 Bluetooth (scan, connect, advertise), 3 microphone,
     * 4 camera, 5 phone state, 6 storage and media (and anything else).
     */
    private int kind() {
        if (Manifest.permission.ACCESS_FINE_LOCATION.equals(content) || Manifest.permission.ACCESS_COARSE_LOCATION.equals(content)) {
            return 0;
        } else if ("android.permission.ACCESS_BACKGROUND_LOCATION".equals(content)) {
            return 1;
        } else if (content != null && content.contains("BLUETOOTH")) {
            return 2;
        } else if (Manifest.permission.RECORD_AUDIO.equals(content)) {
            return 3;
        } else if (Manifest.permission.CAMERA.equals(content)) {
            return 4;
        } else if (Manifest.permission.READ_PHONE_STATE.equals(content)) {
            return 5;
        }
        return 6;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof PermissionBean && content != null && content.equals(((PermissionBean) o).content);
    }

    @Override
    public int hashCode() {
        return content == null ? 0 : content.hashCode();
    }
}
