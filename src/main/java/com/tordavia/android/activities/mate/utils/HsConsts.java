/*
 * Keeps a cached snapshot of the user's mate devices, split into owned, shared-family and
 * shared-friend lists, and offers helpers to read, edit and delete them, plus formatting helpers
 * and launchers for the companion app. Every reader goes through getHsDeviceResult, which parses a
 * fresh object from the stored JSON on each call. Changes to a returned list therefore reach the
 * cache only when a save or store method writes the whole result back. The add, replace and delete
 * methods hold mDeviceLock around their read-modify-write, while the update helpers read through
 * getOwnerDeviceList and write through saveOwnerDeviceList. The launchers either start the
 * companion package with the cached device or first fetch call info from the server, and they open
 * a download screen when the package is absent.
 */
package com.tordavia.android.activities.mate.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.jess.arms.utils.DeviceUtils;
import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.mate.MateDownloadActivity;
import com.tordavia.android.api.http.ApiTools;
import com.tordavia.android.api.http.AsyncHttpRespHandler;
import com.tordavia.android.api.http.AsyncHttpUtil;
import com.tordavia.android.api.http.apiResponse.CallInfoRsp;
import com.tordavia.android.api.http.apiResponse.HsDeviceRsp;
import com.tordavia.android.ble.BLEConsts;
import com.tordavia.android.model.FriendAuthority;
import com.tordavia.android.model.MateDevice;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.FileUtils;
import com.tordavia.android.utils.LogcatStorageHelper;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.oversea.R;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Shared constants for the mate device, plus helpers that keep the device list cached as one JSON
 * string under "com.tordavia.android.SHARED_HS_DEVICE_LIST" and that launch the companion app.
 */
public class HsConsts {

    /**
     * Keys for mate status updates; this class only declares them and never sends or reads them.
     */
    public static final String MATE_UPDATE_STATUS = "MATE_UPDATE_STATUS";
    public static final String MATE_UPDATE_SYNC_STATUS = "MATE_UPDATE_SYNC_STATUS";
    public static final String MATE_UPDATE_SHARE_STATUS = "MATE_UPDATE_SHARE_STATUS";
    public static final String MATE_UPDATE_WIFI_STATUS = "MATE_UPDATE_WIFI_STATUS";
    public static final String MATE_UPDATE_OTA_RESULT = "MATE_UPDATE_OTA_RESULT";
    public static final String MATE_UPDATE_DOU_STATUS = "MATE_UPDATE_DOU_STATUS";

    public static int mMateSettingAction = 0;
    /**
     * Monitor for the add, replace and delete methods below; each holds it while reading the
     * cached JSON, changing it and writing it back, so two of those writers cannot interleave. The
     * update and save helpers do not synchronize on it.
     */
    public static Object mDeviceLock = new Object();
    /**
     * Device states; getMateStateResId maps 1 to 4 onto display strings and treats any other value
     * as offline.
     */
    public static final int MATE_DEVICE_STATUS_OFFLINE = 1;
    public static final int MATE_DEVICE_STATUS_ONLINE = 2;
    public static final int MATE_DEVICE_STATUS_BUSY = 3;
    public static final int MATE_DEVICE_STATUS_OTA = 4;

    /**
     * Codes 1 to 3; this class declares them but does not read them.
     */
    public static final int SHARED_STATUS_OWNER = 1;
    public static final int SHARED_STATUS_FRIEND = 2;
    public static final int SHARED_STATUS_FAMILY = 3;

    /**
     * Command payloads are key=value lines, each ended by CRLF, with the command name first. The
     * two quality presets differ only in ensize (8 versus 1) and bitrate (800 versus 200), both at
     * frmrate 15.
     */
    public static final String CMD_DTMF_QUAILY_HD = "command=server_rc\r\nensize=8\r\nfrmrate=15\r\nbitrate=800\r\n";
    public static final String CMD_DTMF_QUAILY_FLUENCY = "command=server_rc\r\nensize=1\r\nfrmrate=15\r\nbitrate=200\r\n";


    public static final String REQUEST = "Request";
    public static final String RESPONSE = "Response";

    public static final String INFO_TYPE_TORDAVIA = "tordavia";

    /**
     * Pattern with one %s slot; String.format with value x yields "time=" + x + CRLF, the same
     * line shape as the command payloads.
     */
    public static final String INFO_TIME_FORMAT = "time=%s\r\n";

    public static final String PIM_SIP_INFO_RESULT_OK = "200 OK";



    /**
     * The four motor commands share one shape and differ only in the direction value, 0 to 3 in
     * the order left, right, top, bottom.
     */
    public static final String CMD_DTMF_MOVE_TO_LEFT = "command=server_moto\r\ndirection=0\r\n";
    public static final String CMD_DTMF_MOVE_TO_RIGHT = "command=server_moto\r\ndirection=1\r\n";
    public static final String CMD_DTMF_MOVE_TO_TOP = "command=server_moto\r\ndirection=2\r\n";
    public static final String CMD_DTMF_MOVE_TO_BOTTOM = "command=server_moto\r\ndirection=3\r\n";

    /**
     * LED commands use value 3 for on and 1 for off.
     */
    public static final String CMD_DTMF_LED_ON = "command=server_led\r\nvalue=3\r\n";
    public static final String CMD_DTMF_LED_OFF = "command=server_led\r\nvalue=1\r\n";

    /* 设置界面显示的列表序号 */
    public static final int MODE1 = 0;
    /**
     * The four indexes run 0 to 3. storeMateSeniorSetting treats indexes below MODE3 as the fluent
     * mode and the rest as the clear mode.
     */
    public static final int MODE2 = 1;
    public static final int MODE3 = 2;
    public static final int MODE4 = 3;
    /**
     * Key fragments joined by convertToMateString into per-device setting keys, for example
     * deviceId + "_fluent_frame".
     */
    public static final String FLUENT_MODE = "fluent";
    public static final String CLEAR_MODE = "clear";
    public static final String FRAME_PS = "frame";
    public static final String BIT_PS = "bit";
    public static final String AUTO_ADJUST = "auto_adjust";

    public static final String SHARED_STATE_SPEAKER = "SHARED_STATE_SPEAKER";
    public static final String SHARED_STATE_MIC = "SHARED_STATE_MIC";
    public static final String BROADCAST_FINISH_CALL = "BROADCAST_FINISH_CALL";
    /**
     * Used both as the intent action and as the extra key that carries the message in
     * sendRefreshBroadcast.
     */
    public static final String BROADCAST_REFRESH_ACTIVITY = "BROADCAST_REFRESH_ACTIVITY";


    /**
     * 刷新界面
     *
     * @param activity
     * @param msg
     */
    public static void sendRefreshBroadcast(Activity activity, String msg) {
        // Sent through LocalBroadcastManager, so only receivers registered with it inside this app
        // process get it; they read the message back from the extra of the same name.
        Intent intent = new Intent();
        intent.setAction(HsConsts.BROADCAST_REFRESH_ACTIVITY);
        intent.putExtra(HsConsts.BROADCAST_REFRESH_ACTIVITY, msg);
        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
    }

    /**
     * 发送中止操作广播
     *
     * @param context
     */
    public static void sendAbortActionBroadcast(Activity context) {
        // The only action code sent here is 2, and the broadcast stays inside the app process.
        Intent intent = new Intent("com.tordavia.android.broadcast.BROADCAST_ACTION");
        intent.putExtra("com.tordavia.android.extra.EXTRA_ACTION", 2);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        /*发送广播后需重置该条件*/
        CommonUtils.addSysIntMap(context, "SHARED_BLE_STATE", 0);
    }

    /**
     * Replaces the whole cache with resp under mDeviceLock. Null device lists are swapped for
     * empty lists before serializing, so readers of a result stored here can call size or add on
     * all three lists. A null resp clears the entry by storing an empty string.
     */
    public static void addDeviceList(Context context, HsDeviceRsp.HsDeviceResult resp) {
        synchronized (mDeviceLock) {
            if (resp != null) {
                if (resp.getOwnerDevices() == null) {
                    resp.setOwnerDevices(new ArrayList<MateDevice>());
                }
                if (resp.getSharedFamilyDevices() == null) {
                    resp.setSharedFamilyDevices(new ArrayList<MateDevice>());
                }
                if (resp.getSharedFriendDevices() == null) {
                    resp.setSharedFriendDevices(new ArrayList<MateDevice>());
                }
                CommonUtils.addSysMap(context, "com.tordavia.android.SHARED_HS_DEVICE_LIST", new Gson().toJson(resp));
            } else {
                CommonUtils.addSysMap(context, "com.tordavia.android.SHARED_HS_DEVICE_LIST", "");
            }
        }
    }

    /**
     * Renames the first owned device whose id equals id, then writes the whole owner list back.
     * Each update helper follows this read, change, save cycle and saves even when no device
     * matched, which leaves the content unchanged.
     */
    public static void updateNameByID(Context context, String id, String name) {
        List<MateDevice> devices = getOwnerDeviceList(context);
        for (MateDevice mateDevice : devices) {
            if (mateDevice.getId().equals(id)) {
                mateDevice.setName(name);
                break;
            }
        }
        saveOwnerDeviceList(context, devices);
    }

    /**
     * shareType picks the flag: 0 sets the open flag, 1 sets the family open flag, and any other
     * value changes nothing. isOpen is stored as 1 or 0. A device without share status is skipped,
     * but the list is still saved.
     */
    public static void updateShareOpen(Context context, String id, boolean isOpen, int shareType) {
        List<MateDevice> devices = getOwnerDeviceList(context);
        for (MateDevice mateDevice : devices) {
            if (mateDevice.getId().equals(id)) {
                if (shareType == 0) {
                    if (mateDevice.getShareStatus() != null) {
                        mateDevice.getShareStatus().setOpen(isOpen ? 1 : 0);
                    }
                } else if (shareType == 1) {
                    if (mateDevice.getShareStatus() != null) {
                        mateDevice.getShareStatus().setFamilyOpen(isOpen ? 1 : 0);
                    }
                }
                break;
            }
        }
        saveOwnerDeviceList(context, devices);
    }

    /**
     * Matches by the long ptalarm value rather than by id and stops at the first device with that
     * value.
     */
    public static void updateSyncOpen(Context context, long ptalarm, boolean isOpen) {
        List<MateDevice> devices = getOwnerDeviceList(context);
        for (MateDevice mateDevice : devices) {
            if (mateDevice.getPtalarm() == ptalarm) {
                mateDevice.getShareStatus().setOpen(isOpen ? 1 : 0);
                break;
            }
        }
        saveOwnerDeviceList(context, devices);
    }

    /**
     * Writes both bounds on the first matching device in one save, so the start and end values are
     * always stored as a pair.
     */
    public static void updateShareOpenTime(Context context, String id, int start, int end) {
        List<MateDevice> devices = getOwnerDeviceList(context);
        for (MateDevice mateDevice : devices) {
            if (mateDevice.getId().equals(id)) {
                mateDevice.getShareStatus().setStart(start);
                mateDevice.getShareStatus().setEnd(end);
                break;
            }
        }
        saveOwnerDeviceList(context, devices);
    }

    public static void updateShareLimit(Context context, String id, int limit) {
        List<MateDevice> devices = getOwnerDeviceList(context);
        for (MateDevice mateDevice : devices) {
            if (mateDevice.getId().equals(id)) {
                mateDevice.getShareStatus().setLimit(limit);
                break;
            }
        }
        saveOwnerDeviceList(context, devices);
    }

    /**
     * week is stored as given; getWeek later reads it as a string of the digits 1 to 7.
     */
    public static void updateShareWeek(Context context, String id, String week) {
        List<MateDevice> devices = getOwnerDeviceList(context);
        for (MateDevice mateDevice : devices) {
            if (mateDevice.getId().equals(id)) {
                mateDevice.getShareStatus().setWeek(week);
                break;
            }
        }
        saveOwnerDeviceList(context, devices);
    }

    /**
     * The FriendAuthority object is serialized by Gson along with the rest of the result when the
     * list is saved.
     */
    public static void updateShareAuth(Context context, String id, FriendAuthority auth) {
        List<MateDevice> devices = getOwnerDeviceList(context);
        for (MateDevice mateDevice : devices) {
            if (mateDevice.getId().equals(id)) {
                mateDevice.getShareStatus().setFriendAuthority(auth);
                break;
            }
        }
        saveOwnerDeviceList(context, devices);
    }

    /**
     * Appends to the owned list only when a cached result exists; with no cache the call does
     * nothing. Ids are not compared, so adding an id twice leaves two entries, and
     * getOwnerDeviceByID then returns the later one.
     */
    public static void addDeviceList(Context context, MateDevice device) {
        synchronized (mDeviceLock) {
            HsDeviceRsp.HsDeviceResult resp = getHsDeviceResult(context);
            if (resp != null) {
                resp.getOwnerDevices().add(device);
                CommonUtils.addSysMap(context, "com.tordavia.android.SHARED_HS_DEVICE_LIST", new Gson().toJson(resp));
            }
        }
    }

    /**
     * Swaps the owned device that has the same id for device, so list order is kept. That order
     * matters because getDefaultMateDevice falls back to index 0. Without a match the result is
     * written back unchanged.
     */
    public static void updateDeviceList(Context context, MateDevice device) {
        synchronized (mDeviceLock) {
            HsDeviceRsp.HsDeviceResult resp = getHsDeviceResult(context);
            if (resp != null) {
                for (int i = 0; i < resp.getOwnerDevices().size(); i++) {
                    MateDevice tempDevice = resp.getOwnerDevices().get(i);
                    if (tempDevice.getId().equals(device.getId())) {
                        // Remove then insert at i keeps the device in its original position, and
                        // break stops after the first id match.
                        resp.getOwnerDevices().remove(i);
                        resp.getOwnerDevices().add(i, device);
                        break;
                    }
                }
                CommonUtils.addSysMap(context, "com.tordavia.android.SHARED_HS_DEVICE_LIST", new Gson().toJson(resp));
            }
        }
    }

    /**
     * Removes only the first owned device with this id. A missing cache or owned list returns
     * without writing, while a cache with no match is written back as it was.
     */
    public static void deleteOwnerDeviceByID(Context context, String id) {
        synchronized (mDeviceLock) {
            HsDeviceRsp.HsDeviceResult resp = getHsDeviceResult(context);
            if (resp == null || resp.getOwnerDevices() == null) {
                return;
            }
            for (int i = 0; i < resp.getOwnerDevices().size(); i++) {
                MateDevice tempDevice = resp.getOwnerDevices().get(i);
                if (tempDevice.getId().equals(id)) {
                    resp.getOwnerDevices().remove(i);
                    break;
                }
            }
            CommonUtils.addSysMap(context, "com.tordavia.android.SHARED_HS_DEVICE_LIST", new Gson().toJson(resp));
        }
    }

    /**
     * Searches the family list before the friend list, removes the first match and writes the
     * cache only when something was removed. For an id present in both lists, each call removes a
     * single entry, and the family entry goes first.
     */
    public static void deleteShareDeviceByID(Context context, String id) {
        synchronized (mDeviceLock) {
            HsDeviceRsp.HsDeviceResult resp = getHsDeviceResult(context);
            if (resp != null && resp.getSharedFamilyDevices() != null) {
                for (int i = 0; i < resp.getSharedFamilyDevices().size(); i++) {
                    MateDevice tempDevice = resp.getSharedFamilyDevices().get(i);
                    if (tempDevice.getId().equals(id)) {
                        resp.getSharedFamilyDevices().remove(i);
                        CommonUtils.addSysMap(context, "com.tordavia.android.SHARED_HS_DEVICE_LIST", new Gson().toJson(resp));
                        return;
                    }
                }
            }
            if (resp != null && resp.getSharedFriendDevices() != null) {
                for (int i = 0; i < resp.getSharedFriendDevices().size(); i++) {
                    MateDevice tempDevice = resp.getSharedFriendDevices().get(i);
                    if (tempDevice.getId().equals(id)) {
                        resp.getSharedFriendDevices().remove(i);
                        CommonUtils.addSysMap(context, "com.tordavia.android.SHARED_HS_DEVICE_LIST", new Gson().toJson(resp));
                        return;
                    }
                }
            }
        }
    }

    /**
     * Returns the list from a freshly parsed result, so changes to it are kept only if passed to
     * saveOwnerDeviceList. Returns null when nothing is cached or the JSON cannot be parsed.
     */
    public static List<MateDevice> getOwnerDeviceList(Context context) {
        HsDeviceRsp.HsDeviceResult result = getHsDeviceResult(context);
        if (result == null){
            return null;
        }
        return result.getOwnerDevices();
    }

    /**
     * Returns zero both when nothing is cached and when the owned list is empty.
     */
    public static int getOwnerDeviceCount(Context context) {
        List<MateDevice> devices = getOwnerDeviceList(context);
        if (devices == null){
            return 0;
        }
        return devices.size();
    }

    /**
     * Scans from the end, so with duplicate ids the last entry wins. Returns null when nothing
     * matches or nothing is cached; the device returned is a parsed copy.
     */
    public static MateDevice getOwnerDeviceByID(Context context, String id) {
        List<MateDevice> devices = getOwnerDeviceList(context);
        if (devices != null) {
            for (int i = devices.size() - 1; i >= 0; i--) {
                MateDevice device = devices.get(i);
                if (device.getId().equals(id)) {
                    return device;
                }
            }
        }
        return null;
    }

    /**
     * Reads the current result, swaps in deviceList and stores the whole result, so the two shared
     * lists carry over from the current cache. The two shared-list save methods below use the same
     * pattern.
     */
    public static void saveOwnerDeviceList(Context context, List<MateDevice> deviceList) {
        HsDeviceRsp.HsDeviceResult temp = getHsDeviceResult(context);
        temp.setOwnerDevices(deviceList);
        storeHsDeviceResult(context, temp);
    }

    public static List<MateDevice> getSharedFriendDeviceList(Context context) {
        HsDeviceRsp.HsDeviceResult result = getHsDeviceResult(context);
        if (result == null){
            return null;
        }
        return result.getSharedFriendDevices();
    }

    public static void saveSharedFriendDeviceList(Context context, List<MateDevice> deviceList) {
        HsDeviceRsp.HsDeviceResult temp = getHsDeviceResult(context);
        temp.setSharedFriendDevices(deviceList);
        storeHsDeviceResult(context, temp);
    }

    public static List<MateDevice> getSharedFamilyDeviceList(Context context) {
        HsDeviceRsp.HsDeviceResult result = getHsDeviceResult(context);
        if (result == null){
            return null;
        }
        return result.getSharedFamilyDevices();
    }

    public static void saveSharedFamilyDeviceList(Context context, List<MateDevice> deviceList) {
        HsDeviceRsp.HsDeviceResult temp = getHsDeviceResult(context);
        temp.setSharedFamilyDevices(deviceList);
        storeHsDeviceResult(context, temp);
    }

    /**
     * Serializes rsp as it is, without the empty-list fill that the result-taking addDeviceList
     * applies, so null lists in rsp stay null in the cache.
     */
    public static void storeHsDeviceResult(Context context, HsDeviceRsp.HsDeviceResult rsp) {
        CommonUtils.addSysMap(context, "com.tordavia.android.SHARED_HS_DEVICE_LIST", new Gson().toJson(rsp));
    }

    /**
     * The single read path for the cache. An empty stored value gives null, and any exception
     * while reading or parsing also becomes null, so callers see a corrupt cache the same way as
     * an empty one. Each call builds a new object.
     */
    public static HsDeviceRsp.HsDeviceResult getHsDeviceResult(Context context) {
        String result = null;
        try {
            result = CommonUtils.getSysMap(context, "com.tordavia.android.SHARED_HS_DEVICE_LIST");
            if (CommonUtils.isEmpty(result)) {
                return null;
            }
            return new Gson().fromJson(result, HsDeviceRsp.HsDeviceResult.class);
        } catch (Exception e) {
            return null;
        }
    }


    /**
     * 获取默认的设备
     *
     * @param context
     * @param withShare
     * @return
     */
    public static MateDevice getDefaultMateDevice(Context context, boolean withShare) {
        // If no default id is stored, no device matches and the first-device fallback applies.
        String defID = CommonUtils.getSysMap(context, "com.tordavia.android.EXTRA_HS_DEFAULT_DEVICE_ID");
        List<MateDevice> ownerList = getOwnerDeviceList(context);
        if (ownerList != null && ownerList.size() > 0) {
            /* 返回与默认ID相等的设备 */
            for (MateDevice device : ownerList) {
                if (device.getId().equals(defID)) {
                    return device;
                }
            }
            /* 返回首个设备 */
            return ownerList.get(0);
        } else {
            // Shared devices are considered only when the user owns none and withShare is true.
            // Family devices come before friend devices, so with no default match, family [A] and
            // friend [B] returns A.
            if (withShare) {
                List<MateDevice> shareFamily = getSharedFamilyDeviceList(context);
                if (shareFamily == null) {
                    shareFamily = new ArrayList<MateDevice>();
                }
                List<MateDevice> shareFriend = getSharedFriendDeviceList(context);
                if (shareFriend != null){
                    // addAll changes only this parsed copy of the family list; nothing is saved,
                    // so the cache keeps its separate lists.
                    shareFamily.addAll(shareFriend);
                }

                /* 有共享设备 */
                if (shareFamily.size() > 0) {
                    for (MateDevice device : shareFamily) {
                        if (device.getId().equals(defID)) {
                            return device;
                        }
                    }
                    return shareFamily.get(0);
                }
            }
        }
        return null;
    }

    /**
     * Formats a minute-of-day count as zero-padded HH:mm. 1440 is pulled back to 1439, so it
     * prints 23:59 rather than 24:00, and 75 gives hour 1 and minute 15, printed 01:15. Values
     * above 1440 are not clamped, so 1500 prints 25:00.
     */
    public static String getOpenTime(int min) {
        if (min == 60 * 24) {
            min = 60 * 24 - 1;
        }
        int hour = min / 60;
        int minute = min % 60;
        String time = "";
        if (hour < 10) {
            time += "0";
        }
        time += hour;
        time += ":";
        if (minute < 10) {
            time += "0";
        }
        time += minute;
        return time;
    }

    /**
     * Compares the current user id with the owner id, turned into a string by concatenation with
     * "", so an owner id 42 compares as "42". A missing device or owner counts as not mine.
     */
    public static boolean checkMateDeviceIsMine(MateDevice device) {
        if (device == null || device.getOwner() == null) {
            return false;
        }
        return CommonUtils.getCurrentUserId().equals("" + device.getOwner().getId());
    }

    /**
     * Turns a string of day digits into a readable list, with 1 as Sunday through 7 as Saturday. A
     * string containing all seven digits returns the Whole_day text. Otherwise, "531" gives
     * Sunday, Tuesday, Thursday: the output follows digit order, not input order, and a repeated
     * digit counts once.
     */
    public static String getWeek(Context context, String week) {
        if (CommonUtils.isEmpty(week)) {
            return "";
        } else if ((week.contains("1") && week.contains("2") && week.contains("3") && week.contains("4")
                && week.contains("5") && week.contains("6") && week.contains("7"))) {
            return context.getResources().getString(R.string.Whole_day);
        } else {
            String mWeek = "";
            // The Unit_week prefix goes before every day name only when the locale country is CN;
            // elsewhere the prefix is empty.
            if (context.getResources().getConfiguration().locale.getCountry().equals("CN")) {
                mWeek = context.getResources().getString(R.string.Unit_week);
            }
            String value = "";
            if (week.contains("1")) {
                value += mWeek + context.getResources().getString(R.string.Week_sunday) + ",";
            }
            if (week.contains("2")) {
                value += mWeek + context.getResources().getString(R.string.Week_monday) + ",";
            }
            if (week.contains("3")) {
                value += mWeek + context.getResources().getString(R.string.Week_tuesday) + ",";
            }
            if (week.contains("4")) {
                value += mWeek + context.getResources().getString(R.string.Week_wednesday) + ",";
            }
            if (week.contains("5")) {
                value += mWeek + context.getResources().getString(R.string.Week_thursday) + ",";
            }
            if (week.contains("6")) {
                value += mWeek + context.getResources().getString(R.string.Week_friday) + ",";
            }
            if (week.contains("7")) {
                value += mWeek + context.getResources().getString(R.string.Week_saturday) + ",";
            }
            // Drops the trailing comma left by the last day; if no digit from 1 to 7 was found,
            // the result is an empty string.
            if (value.endsWith(",")) {
                value = value.substring(0, value.length() - 1);
            }
            return value;
        }
    }

    /**
     * 存储高级模式中数据
     *
     * @param context
     * @param isAuto
     * @param deviceId
     * @param position
     * @param frame
     * @param bit
     * @param isOpen
     */
    public static void storeMateSeniorSetting(Activity context, boolean isAuto, String deviceId, int position,
                                              String frame, String bit, boolean isOpen) {
        String mode = "";
        String fps_value = "";
        String bps_value = "";
        String isOpen_value = "";
        // Positions 0 and 1 write under the fluent keys, and 2 and 3 under the clear keys. For
        // deviceId "d" and position 3, the keys are d_clear, d_clear_frame, d_clear_bit and
        // d_clear_auto_adjust.
        if (position < MODE3) {
            mode = convertToMateString(deviceId, FLUENT_MODE, null);
            fps_value = convertToMateString(deviceId, FLUENT_MODE, FRAME_PS);
            bps_value = convertToMateString(deviceId, FLUENT_MODE, BIT_PS);
            isOpen_value = convertToMateString(deviceId, FLUENT_MODE, AUTO_ADJUST);
        } else {
            mode = convertToMateString(deviceId, CLEAR_MODE, null);
            fps_value = convertToMateString(deviceId, CLEAR_MODE, FRAME_PS);
            bps_value = convertToMateString(deviceId, CLEAR_MODE, BIT_PS);
            isOpen_value = convertToMateString(deviceId, CLEAR_MODE, AUTO_ADJUST);
        }

        // In fixed mode the caller's frame and bit are overwritten by the preset for the position,
        // so position 2 stores "400 bps" and "15 fps". A position outside 0 to 3 keeps the
        // caller's values. In auto mode the caller's values are stored as given, and the auto flag
        // is saved as well.
        if (!isAuto) {
            switch (position) {
                case MODE1:
                    bit = "120 bps";
                    frame = "15 fps";
                    break;
                case MODE2:
                    bit = "200 bps";
                    frame = "15 fps";
                    break;
                case MODE3:
                    bit = "400 bps";
                    frame = "15 fps";
                    break;
                case MODE4:
                    bit = "800 bps";
                    frame = "15 fps";
                    break;
            }
        } else {
            /* 存储自适应 */
            CommonUtils.addSysBoolMap(context, isOpen_value, isOpen);
        }

        /* 存储模式、帧率和码率 */
        CommonUtils.addSysIntMap(context, mode, position);
        // Frame and bit are written in both branches, so the stored pair always reflects the most
        // recent call for that mode.
        CommonUtils.addSysMap(context, fps_value, frame);
        CommonUtils.addSysMap(context, bps_value, bit);
    }

    /**
     * Builds deviceId_option, plus _switchOn when given, so ("d", "fluent", "bit") gives
     * d_fluent_bit. Returns null if deviceId or option is null.
     */
    public static String convertToMateString(String deviceId, String option, String switchOn) {
        if (deviceId != null && option != null) {
            String value = deviceId + "_" + option;
            if (switchOn != null) {
                value += "_" + switchOn;
            }
            return value;
        }
        return null;
    }

    /**
     * Joins the image directory with the current user id and the device id, so each user keeps a
     * separate cover per device. No separator is inserted after the directory path.
     */
    public static String getMateCoverFilePath(String deviceId){
        String diskCache = FileUtils.getAppImagesDirPath();
        return diskCache + "mate_display_" + CommonUtils.getCurrentUserId() + "_" + deviceId + ".jpg";
    }

    /**
     * True only for a non-empty version that compareMateVersion ranks at or above 1.1621.1; empty
     * or null versions take the other way.
     */
    public static boolean useNewVoiceMuteWay(String version){
        if (!CommonUtils.isEmpty(version) && BLEConsts.compareMateVersion(version, "1.1621.1") >= 0){
            return true;
        } else {
            return false;
        }
    }

    /**
     * Unknown states fall back to the Offline string through the initial value.
     */
    public static int getMateStateResId(int state){
        int getFlag = R.string.Offline;
        switch (state){
            case HsConsts.MATE_DEVICE_STATUS_OFFLINE:
                getFlag = R.string.Offline;
                break;
            case HsConsts.MATE_DEVICE_STATUS_ONLINE:
                getFlag = R.string.Online;
                break;
            case HsConsts.MATE_DEVICE_STATUS_BUSY:
                getFlag = R.string.Mate_using;
                break;
            case HsConsts.MATE_DEVICE_STATUS_OTA:
                getFlag = R.string.Mate_ota;
                break;
        }
        return getFlag;
    }

    /**
     * Asks the server for call info for deviceid, then starts the companion package with a device
     * that holds only that call info and the id. A server error shows the returned message as a
     * toast, and a network failure shows a generic toast; neither case launches anything.
     */
    public static void startInCallActivityForDeviceid(final Activity activity, final String deviceid){
        Map<String, String> params = new HashMap<String, String>();
        params.put("deviceId", deviceid);
        AsyncHttpUtil.post(ApiTools.SAMPLE_API_HS_CALLINFO, params,
                new AsyncHttpRespHandler(activity, true) {

                    @Override
                    public void onSuccess(int arg0, Header[] headers, byte[] responseBody) {
                        super.onSuccess(arg0, headers, responseBody);
                        // gson and responseResult are inherited from AsyncHttpRespHandler, and
                        // super.onSuccess runs before they are read.
                        CallInfoRsp result = gson.fromJson(responseResult, CallInfoRsp.class);
                        if (result != null) {
                            if (result.getError() != null) {
                                TordaviaToast.showShortToast(activity, result.getError().getMsg(), R.drawable.toast_failed);
                            } else {
                                MateDevice device = new MateDevice();
                                device.setCallInfo(result.getResult().getCallInfo());
                                device.setId(deviceid);

                                // The device travels as JSON in the EXTRA_HS_DEVICE_DEATILS extra.
                                // Gateway and session extras are added only when a value is
                                // stored, while the user id is always added.
                                Intent i =activity.getPackageManager().getLaunchIntentForPackage("com.tordavia.mate");
                                LogcatStorageHelper.addLog("[MATE] enter mate ");
                                i.putExtra("com.tordavia.android.EXTRA_HS_DEVICE_DEATILS",
                                        new Gson().toJson(device));
                                if (!CommonUtils.isEmpty(CommonUtils.getSysMap("com.tordavia.android.SHARED_BASE_GATEWAY"))) {
                                    i.putExtra("MATE_BASE_GATEWAY", CommonUtils.getSysMap("com.tordavia.android.SHARED_BASE_GATEWAY"));
                                }
                                String sessionid = CommonUtils.getSysMap("SHARED_SESSION_ID");
                                if (!CommonUtils.isEmpty(sessionid)) {
                                    i.putExtra("X-Session", sessionid);
                                }
                                i.putExtra("SHARED_USER_ID", CommonUtils.getCurrentUserId());
                                activity.startActivity(i);
                            }
                        }
                    }

                    @Override
                    public void onFailure(int arg0, Header[] headers, byte[] responseBody, Throwable t) {
                        super.onFailure(arg0, headers, responseBody, t);
                        TordaviaToast.showShortToast(activity, R.string.Hint_network_failed);
                    }
                }, false);
    }

    /**
     * Same request and launch flow as startInCallActivityForDeviceid, except that the intent also
     * carries the current login result as JSON and the language locale string.
     */
    public static void startMateAppInCallActivityForDeviceid(final Activity activity, final String deviceid){
        Map<String, String> params = new HashMap<String, String>();
        params.put("deviceId", deviceid);
        AsyncHttpUtil.post(ApiTools.SAMPLE_API_HS_CALLINFO, params,
                new AsyncHttpRespHandler(activity, true) {

                    @Override
                    public void onSuccess(int arg0, Header[] headers, byte[] responseBody) {
                        super.onSuccess(arg0, headers, responseBody);
                        CallInfoRsp result = gson.fromJson(responseResult, CallInfoRsp.class);
                        if (result != null) {
                            if (result.getError() != null) {
                                TordaviaToast.showShortToast(activity, result.getError().getMsg(), R.drawable.toast_failed);
                            } else {
                                MateDevice device = new MateDevice();
                                device.setCallInfo(result.getResult().getCallInfo());
                                device.setId(deviceid);

                                Intent i =activity.getPackageManager().getLaunchIntentForPackage("com.tordavia.mate");
                                LogcatStorageHelper.addLog("[MATE] enter mate ");
                                i.putExtra("com.tordavia.android.EXTRA_HS_DEVICE_DEATILS",
                                        new Gson().toJson(device));
                                if (!CommonUtils.isEmpty(CommonUtils.getSysMap("com.tordavia.android.SHARED_BASE_GATEWAY"))) {
                                    i.putExtra("MATE_BASE_GATEWAY", CommonUtils.getSysMap("com.tordavia.android.SHARED_BASE_GATEWAY"));
                                }
                                String sessionid = CommonUtils.getSysMap("SHARED_SESSION_ID");
                                if (!CommonUtils.isEmpty(sessionid)) {
                                    i.putExtra("X-Session", sessionid);
                                }
                                i.putExtra("SHARED_USER_ID", CommonUtils.getCurrentUserId());
                                i.putExtra("SHARED_LOGIN_RESULT", new Gson().toJson(UserInforUtils.getCurrentLoginResult()));
                                i.putExtra("SHARED_SETTING_LANGUAGE",
                                        UserInforUtils.getLanguageLocaleString(activity));
                                activity.startActivity(i);
                            }
                        }
                    }

                    @Override
                    public void onFailure(int arg0, Header[] headers, byte[] responseBody, Throwable t) {
                        super.onFailure(arg0, headers, responseBody, t);
                        TordaviaToast.showShortToast(activity, R.string.Hint_network_failed);
                    }
                }, false);
    }

    /**
     * 判断是否安装Mate
     * @param activity
     * @param deviceid
     */
    public static void startMateApp(final Activity activity, final String deviceid, String name) {
        // With the companion package installed, a device found in the owned cache is launched
        // directly. Any other id, including a shared device, goes through the call-info request.
        // Without the package, the download screen opens.
        if (DeviceUtils.isPackageExist(activity, "com.tordavia.mate")){
            MateDevice device = HsConsts.getOwnerDeviceByID(activity, String.valueOf(deviceid));
            if (device != null) {
                // The name is set on the parsed copy only, so it reaches the launched app but not
                // the stored cache.
                device.setName(name);
                Intent i = activity.getPackageManager().getLaunchIntentForPackage("com.tordavia.mate");
                LogcatStorageHelper.addLog("[MATE] enter mate ");
                i.putExtra("com.tordavia.android.EXTRA_HS_DEVICE_DEATILS",
                        new Gson().toJson(device));
                // This path reads the gateway from "tordavia_current_host", while the two call-info
                // launchers read "com.tordavia.android.SHARED_BASE_GATEWAY".
                if (!CommonUtils.isEmpty(CommonUtils.getSysMap("tordavia_current_host"))) {
                    i.putExtra("MATE_BASE_GATEWAY", CommonUtils.getSysMap("tordavia_current_host"));
                }
                String sessionid = CommonUtils.getSysMap("SHARED_SESSION_ID");
                if (!CommonUtils.isEmpty(sessionid)) {
                    i.putExtra("X-Session", sessionid);
                }
                i.putExtra("SHARED_USER_ID", CommonUtils.getCurrentUserId());
                i.putExtra("SHARED_LOGIN_RESULT", new Gson().toJson(UserInforUtils.getCurrentLoginResult()));
                i.putExtra("SHARED_SETTING_LANGUAGE",
                        UserInforUtils.getLanguageLocaleString(activity));
                activity.startActivity(i);
            } else {
                HsConsts.startMateAppInCallActivityForDeviceid(activity, String.valueOf(deviceid));
            }
        }else {
            Intent intent = new Intent(activity, MateDownloadActivity.class);
            // Here the same extra key carries the plain device id string rather than device JSON.
            intent.putExtra("com.tordavia.android.EXTRA_HS_DEVICE_DEATILS",String.valueOf(deviceid));
            activity.startActivity(intent);
        }
    }
}
