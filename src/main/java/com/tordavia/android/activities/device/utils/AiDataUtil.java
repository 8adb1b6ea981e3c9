/*
 * Tracks AI activity data for each device type through a singleton, with an in-memory map keyed by
 * device type and JSON copies in preference storage keyed by device type and device id. saveAiData
 * writes to both stores, while getDeviceAiDataInfo reads only the stored JSON. getAiDataInfo,
 * agreeAiPrivacy, getTaskInfo and getAiActId read only the map, so they see only what saveAiData
 * put there in this process. isDeviceHaveNewAiActivity compares incoming info with the stored
 * copy, so it must run before saveAiData stores that same info. It also consults a per-device
 * red-point flag and a per-task clicked flag.
 */
package com.tordavia.android.activities.device.utils;

import android.content.Context;
import android.os.Build;

import com.alibaba.fastjson.JSON;
import com.github.sunnysuperman.commons.utils.JSONUtil;
import com.jess.arms.utils.DataHelper;
import com.tordavia.android.activities.device.mode.AiInfo;
import com.tordavia.android.activities.device.mode.AiTaskInfo;
import com.tordavia.android.utils.UserInforUtils;

import java.util.HashMap;
import java.util.Map;

public class AiDataUtil {

    private AiDataUtil() {
    }

    public static class SingletonHolder {
        public static final AiDataUtil INSTANCE = new AiDataUtil();
    }

    public static AiDataUtil getInstance() {
        return AiDataUtil.SingletonHolder.INSTANCE;
    }

    /**
     * Keyed by String.valueOf(deviceType) alone, so devices of the same type share one entry;
     * saving for devices 5 and then 6 of type 2 leaves device 6's info under "2".
     */
    public final Map<String, AiInfo> aiInfoMap = new HashMap<>();
    /**
     * Returns true when there is no stored copy or its activity id differs, unless the incoming
     * activity was already clicked; in those cases it also sets the red-point flag. For an
     * unchanged id it returns the saved red-point flag only if the activity is not clicked, and it
     * never clears the flag itself.
     */
    public boolean isDeviceHaveNewAiActivity(Context context, AiInfo info, long deviceId, int deviceType) {

        // deviceId is not checked here, but getDeviceAiDataInfo returns null for deviceId < 1,
        // which leads into the no-stored-copy branch.
        if (deviceType < 1) {
            return false;
        }

        if (info == null || info.getInfo() == null) {
            return false;
        }

        AiInfo aiInfo = getDeviceAiDataInfo(context, deviceId, deviceType);

        if (aiInfo != null && aiInfo.getInfo() != null) {

            if (aiInfo.getInfo().getId() != info.getInfo().getId()) {
                if (!isClickedTask(context, info.getInfo().getId(), deviceId, deviceType)) {
                    setIsDeviceNeedShowRedPoint(context, deviceId, deviceType, true);
                    return true;
                }
                return false;
            } else {
                // The same activity stays flagged until setIsDeviceNeedShowRedPoint is called with
                // false or saveClickedTask marks it clicked.
                return getIsDeviceNeedShowRedPoint(context, deviceId, deviceType)  && !isClickedTask(context, info.getInfo().getId(), deviceId, deviceType);

            }
        } else {
            if (!isClickedTask(context, info.getInfo().getId(), deviceId, deviceType)) {
                setIsDeviceNeedShowRedPoint(context, deviceId, deviceType, true);
                return true;
            }
            return false;
        }

    }

    /**
     * The key joins prefix, taskId, current user id, deviceType, "-" and deviceId, so the clicked
     * state is per user. For example, taskId 12, user 3, type 4 and device 99 give
     * "AI_DATA_IS_NEED_SHOW_RED_POINT1234-99".
     */
    public void saveClickedTask(Context context, int taskId, long deviceId, int deviceType) {
        DataHelper.setBooleanSF(context, "AI_DATA_IS_NEED_SHOW_RED_POINT" + taskId + UserInforUtils.getCurrentUserId(context) + deviceType + "-" + deviceId, true);
    }

    public boolean isClickedTask(Context context, int taskId, long deviceId, int deviceType) {
        return DataHelper.getBooleanSF(context, "AI_DATA_IS_NEED_SHOW_RED_POINT" + taskId + UserInforUtils.getCurrentUserId(context) + deviceType + "-" + deviceId);
    }

    public void saveAiData(Context context, AiInfo info, long deviceId, int deviceType) {

        if (deviceType < 1) {
            return;
        }

        if (deviceId < 1) {
            return;
        }

        if (info == null) {
            return;
        }

        // The map is updated before persisting, and its key lacks deviceId, whereas the stored key
        // below includes it.
        aiInfoMap.put(String.valueOf(deviceType), info);

        // Serialized with JSONUtil but parsed back with fastjson in getDeviceAiDataInfo, so both
        // must map AiInfo's fields the same way.
        String aiJson = JSONUtil.toJSONString(info);
        DataHelper.setStringSF(context, "AI_DATA" + deviceType + "-" + deviceId, aiJson);
    }

    public void setIsDeviceNeedShowRedPoint(Context context, long deviceId, int deviceType, boolean isNeedShowRedPoint) {
        // Unlike the clicked-task key, this key holds no task or user id; type 4, device 99 gives
        // "AI_DATA_IS_NEED_SHOW_RED_POINT4-99".
        DataHelper.setBooleanSF(context, "AI_DATA_IS_NEED_SHOW_RED_POINT" + deviceType + "-" + deviceId, isNeedShowRedPoint);
    }

    public boolean getIsDeviceNeedShowRedPoint(Context context, long deviceId, int deviceType) {
        return DataHelper.getBooleanSF(context, "AI_DATA_IS_NEED_SHOW_RED_POINT" + deviceType + "-" + deviceId);
    }

    public AiInfo getDeviceAiDataInfo(Context context, long deviceId, int deviceType) {

        if (deviceType < 1) {
            return null;
        }

        if (deviceId < 1) {
            return null;
        }

        String strInfo = DataHelper.getStringSF(context, "AI_DATA" + deviceType + "-" + deviceId);

        return JSON.parseObject(strInfo, AiInfo.class);
    }

    /**
     * Reads memory only and returns null when saveAiData has not run for this type in this
     * process.
     */
    public AiInfo getAiDataInfo(int deviceType) {
        if (deviceType < 1) {
            return null;
        }

        if (aiInfoMap.containsKey(String.valueOf(deviceType))) {
            return aiInfoMap.get(String.valueOf(deviceType));
        }

        return null;
    }

    public boolean agreeAiPrivacy(int deviceType) {

        if (deviceType < 1) {
            return false;
        }

        AiInfo info = aiInfoMap.get(String.valueOf(deviceType));

        if (info == null) {
            return false;
        }

        // Privacy is an int flag where only 1 counts as agreed.
        return info.getPrivacy() == 1;
    }

    /**
     * forEach needs API level N; on older versions this does nothing. Only in-memory entries
     * change, not the stored JSON.
     */
    public void setPrivacyTrue() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            aiInfoMap.values().forEach(info -> info.setPrivacy(1));
        }
    }

    public void setPrivacyFalse() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            aiInfoMap.values().forEach(info -> info.setPrivacy(0));
        }
    }

    /**
     * Scans the current activity's task list in order and returns the first task whose id matches,
     * or null.
     */
    public AiTaskInfo getTaskInfo(int deviceType, int taskId) {
        if (deviceType < 1 || taskId < 1) {
            return null;
        }

        AiInfo info = aiInfoMap.get(String.valueOf(deviceType));
        if (info != null && info.getInfo() != null) {
            for (int i = 0; i < info.getInfo().getTaskList().size(); i++) {
                AiTaskInfo aiTaskInfo = info.getInfo().getTaskList().get(i);
                if (aiTaskInfo.getId() == taskId) {
                    return aiTaskInfo;
                }
            }
        }
        return null;
    }

    /**
     * Returns 0 both for an invalid type and for a type with no saved activity.
     */
    public int getAiActId(int deviceType) {
        if (deviceType < 1) {
            return 0;
        }
        AiInfo info = aiInfoMap.get(String.valueOf(deviceType));
        if (info != null && info.getInfo() != null) {
            return info.getInfo().getId();
        }
        return 0;
    }
}
