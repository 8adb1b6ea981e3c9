/*
 * Keeps material detail info per device through a singleton, in an in-memory map keyed by device
 * id and device type. saveAuditData fills the map, and getAuditDataInfo, agreeAiPrivacy,
 * getTagInfo and getMatterId read it. Nothing in the map is persisted, so readers see only saves
 * made in this process. Separately, preference storage holds a per-pet, per-user audit flag and an
 * app-wide not-allow flag.
 */
package com.tordavia.android.activities.device.utils;

import android.content.Context;
import android.os.Build;

import com.jess.arms.utils.DataHelper;
import com.tordavia.android.activities.device.mode.MaterialActInfo;
import com.tordavia.android.activities.device.mode.MaterialDetailInfo;
import com.tordavia.android.activities.device.mode.TagInfo;
import com.tordavia.android.utils.UserInforUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AuditDataUtil {

    private AuditDataUtil() {
    }

    public static class SingletonHolder {
        public static final AuditDataUtil INSTANCE = new AuditDataUtil();
    }

    public static AuditDataUtil getInstance() {
        return AuditDataUtil.SingletonHolder.INSTANCE;
    }

    /**
     * Keys are deviceId + "_" + deviceType, so device 88 of type 3 maps to "88_3", one entry per
     * device.
     */
    public final Map<String, MaterialDetailInfo> aiInfoMap = new HashMap<>();

    public void saveAuditData(MaterialDetailInfo info, int deviceType, long deviceId) {

        if (deviceType < 1) {
            return;
        }

        if (deviceId < 1) {
            return;
        }

        // info is not null-checked, so a null value can be stored; getAuditDataInfo then returns
        // null for that key.
        aiInfoMap.put(deviceId + "_" + deviceType, info);
    }

    public MaterialDetailInfo getAuditDataInfo(int deviceType, long deviceId) {
        if (deviceType < 1) {
            return null;
        }

        if (deviceId < 1) {
            return null;
        }

        if (aiInfoMap.containsKey(deviceId + "_" + deviceType)) {
            return aiInfoMap.get(deviceId + "_" + deviceType);
        }

        return null;
    }

    /**
     * deviceId is validated inside getAuditDataInfo, which returns null for deviceId < 1.
     */
    public boolean agreeAiPrivacy(int deviceType, long deviceId) {

        if (deviceType < 1) {
            return false;
        }

        MaterialDetailInfo info = getAuditDataInfo(deviceType, deviceId);

        if (info == null) {
            return false;
        }

        return info.isPrivacy();
    }

    /**
     * Requires API level N to do anything, and changes only the in-memory entries.
     */
    public void setPrivacyTrue() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            aiInfoMap.values().forEach(info -> info.setPrivacy(true));
        }
    }

    public void setPrivacyFalse() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            aiInfoMap.values().forEach(info -> info.setPrivacy(false));
        }
    }

    /**
     * Returns the first tag of the first entry whose type matches; type 0 never matches, so it
     * returns null.
     */
    public TagInfo getTagInfo(int deviceType, long deviceId, int type) {

        MaterialDetailInfo info = getAuditDataInfo(deviceType, deviceId);
        if (info == null || info.getInfo().size() < 1) {
            return null;
        }
        List<TagInfo> tagInfoList = new ArrayList<>();

        for (MaterialActInfo infoList : info.getInfo()) {
            if (infoList.getType() == type && type != 0) {
                 tagInfoList = infoList.getTag();
                 break;
            }
        }
        if (tagInfoList.size() > 0) {
            return tagInfoList.get(0);
        }
        return null;
    }

    public int getMatterId(int deviceType, long deviceId, int type) {
        MaterialDetailInfo info = getAuditDataInfo(deviceType, deviceId);
        // Unlike getTagInfo, type 0 can match here; the first matching entry's matterId is
        // returned, and 0 otherwise.
        if (info == null || info.getInfo().size() < 1) {
            return 0;
        }

        for (MaterialActInfo infoList : info.getInfo()) {
            if (infoList.getType() == type) {
                return infoList.getMatterId();
            }
        }
        return 0;
    }

    /**
     * The key is petId, "_" and the current user id, for example "15_42", so the flag is per pet
     * and user, not per device.
     */
    public void saveIsSaveAudit(Context context, String petId) {
        DataHelper.setBooleanSF(context, petId + "_" + UserInforUtils.getCurrentUserId(context), true);
    }

    public boolean isSaveAudit(Context context, String petId) {
        return DataHelper.getBooleanSF(context, petId + "_" + UserInforUtils.getCurrentUserId(context));
    }

    public boolean notAllowAudit(Context context) {
        return DataHelper.getBooleanSF(context, "AUDIT_NOT_ALLOW");
    }

    /**
     * Stored under one fixed key, so this flag is shared by all users and devices.
     */
    public void saveNotAllowAudit(Context context, boolean isNotALlow) {
        DataHelper.setBooleanSF(context, "AUDIT_NOT_ALLOW", isNotALlow);
    }


}
