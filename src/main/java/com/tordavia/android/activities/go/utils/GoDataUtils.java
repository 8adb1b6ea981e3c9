/*
 * Builds the fixed 20-byte command buffers sent to a Go device, and keeps the current user's Go
 * data in the Sugar ORM database. storeGoListInfo reconciles the locally stored GoRecord rows with
 * a server device list and announces removals through LocalBroadcastManager. The GoWalkData
 * helpers keep points, poi, markers and locations as JSON string columns. storeGoWalkDataForDay
 * writes those strings, and every query helper passes its rows through initGoWalkData to rebuild
 * the objects. Most queries filter on the current user id, so results change when the signed-in
 * user changes. The remaining methods turn stored numbers into display strings, string resource
 * ids or drawable ids.
 */
package com.tordavia.android.activities.go.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orm.SugarRecord;
import com.orm.query.Condition;
import com.orm.query.Select;
import com.tordavia.android.activities.common.model.DeviceCenter;
import com.tordavia.android.activities.common.utils.DeviceCenterUtils;
import com.tordavia.android.activities.go.ApiResponse.GoDailyDetailRsp;
import com.tordavia.android.activities.go.model.Go;
import com.tordavia.android.activities.go.model.GoDayData;
import com.tordavia.android.activities.go.model.GoLocation;
import com.tordavia.android.activities.go.model.GoMarker;
import com.tordavia.android.activities.go.model.GoRecord;
import com.tordavia.android.activities.go.model.GoWalkData;
import com.tordavia.android.activities.go.model.NewPoi;
import com.tordavia.android.ble.FormatTransfer;
import com.tordavia.android.model.Pet;
import com.tordavia.android.model.User;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.DateUtil;
import com.tordavia.android.utils.FileUtils;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.oversea.R;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

/**
 * Holds only static members, so it is never instantiated. The methods share state only through the
 * database, the sys map and the current user id.
 */
public class GoDataUtils {

    /**
     * Local broadcast actions. Within this class only BROADCAST_GO_DELETE is sent, once for each
     * GoRecord removed in storeGoListInfo.
     */
    public static final String BROADCAST_GO_START_SCAN = "com.tordavia.android.BROADCAST_GO_START_SCAN";
    public static final String BROADCAST_GO_BIND_COMPLETE = "com.tordavia.android.BROADCAST_GO_BIND_COMPLETE";
    public static final String BROADCAST_GO_STEP_STATE = "com.tordavia.android.BROADCAST_GO_STEP_STATE";
    public static final String BROADCAST_GO_UPDATE = "com.tordavia.android.BROADCAST_GO_UPDATE";
    public static final String BROADCAST_GO_DELETE = "com.tordavia.android.BROADCAST_GO_DELETE";
    public static final String BROADCAST_GO_STATE_UPDATE = "com.tordavia.android.BROADCAST_GO_STATE_UPDATE";
    public static final String BROADCAST_GO_WLAK_LOCATION = "com.tordavia.android.BROADCAST_GO_WLAK_LOCATION";
    public static final String BROADCAST_GO_WALK_DATA_DISCONVERY = "com.tordavia.android.BROADCAST_GO_WALK_DATA_DISCONVERY";
    public static final String BROADCAST_GO_WALK_UPDATE = "com.tordavia.android.BROADCAST_GO_WALK_UPDATE";
    public static final String BROADCAST_GO_UPLOAD_CONFIG = "com.tordavia.android.BROADCAST_GO_UPLOAD_CONFIG";
    public static final String BROADCAST_GO_OTA_ID = "com.tordavia.android.BROADCAST_GO_OTA_ID";
    public static final String BROADCAST_GO_START_CALL = "com.tordavia.android.BROADCAST_GO_START_CALL";
    public static final String BROADCAST_GO_WRITE = "com.tordavia.android.BROADCAST_GO_WRITE";
    public static final String BROADCAST_GO_WRITE_RESULT = "com.tordavia.android.BROADCAST_GO_WRITE_RESULT";
    public static final String BROADCAST_GO_WALKING_MAP_START = "com.tordavia.android.BROADCAST_GO_WALKING_MAP_START";
    public static final String BROADCAST_GO_WALKING_STATE_CHANGED = "com.tordavia.android.BROADCAST_GO_WALKING_STATE_CHANGED";
    public static final String BROADCAST_GO_BACKGROUND_THREAD_CANCELED = "com.tordavia.android.BROADCAST_GO_BACKGROUND_THREAD_CANCELED";

    /**
     * Intent extra keys. In the delete broadcast, EXTRA_GO_ID carries the removed record's device
     * id.
     */
    public static final String EXTRA_GO_ID = "com.tordavia.android.EXTRA_GO_ID";
    public static final String EXTRA_GO_DAY = "com.tordavia.android.EXTRA_GO_DAY";
    public static final String EXTRA_GO_DATA = "com.tordavia.android.EXTRA_GO_DATA";
    public static final String EXTRA_GO_MARKER = "com.tordavia.android.EXTRA_GO_MARKER";
    public static final String EXTRA_AMAP_LOCATION = "com.tordavia.android.EXTRA_AMAP_LOCATION";
    public static final String EXTRA_GO_ACTION = "com.tordavia.android.EXTRA_GO_ACTION";
    public static final String EXTRA_SETTING_MENU = "com.tordavia.android.EXTRA_SETTING_MENU";
    public static final String EXTRA_WRITE_CMD = "com.tordavia.android.EXTRA_WRITE_CMD";
    public static final String EXTRA_WRITE_DATA = "com.tordavia.android.EXTRA_WRITE_DATA";
    public static final String EXTRA_WRITE_RESULT = "com.tordavia.android.EXTRA_WRITE_RESULT";

    public static final long SCAN_DURATION = 8000;

    public static final int LED_LIGHT_BELT = 0;
    public static final int LED_LIGHT_WORK = 1;
    public static final int LED_LIGHT_HEAD = 2;

    public static final int GO_CONFIG_RESULT_FAILED = 0;
    public static final int GO_CONFIG_RESULT_OK = 1;

    /**
     * Opcode constants written into byte 0 by buildOpCodeBuffer. Each is a byte cast, so values of
     * 0x80 and above are negative when widened to int; for example 0xc8 becomes -56.
     */
    public static final byte TORDAVIA_GO_GET_VERSION_CMD = (byte) 0xc8;
    public static final byte TORDAVIA_GO_LED_CONTROL_CMD = (byte) 0xdc;
    public static final byte TORDAVIA_GO_CALL_ENABLE_CMD = (byte) 0xd6;
    public static final byte TORDAVIA_GO_START_WALK_CMD = (byte) 0xcf;
    public static final byte TORDAVIA_GO_CALL_NOTIF_CMD = (byte) 0xce;
    public static final byte TORDAVIA_GO_DEBUG_INFO_CMD = (byte) 0xdf;
    public static final byte TORDAVIA_GO_ENERGY_SAVE_MODE_CMD = (byte) 0xd7;
    public static final byte TORDAVIA_GO_ENABLE_GPS_CMD = (byte) 0xd8;
    public static final byte TORDAVIA_GO_SET_LED_CHARGE_CMD = (byte) 0xd9;
    public static final byte TORDAVIA_GO_HEARTBEAT_CMD = (byte) 0xd0;

    /**
     * PHONE_INFO and GET_ALL_CONF have no case of their own in buildOpCodeBuffer, so they take the
     * default branch and only byte 0 is set.
     */
    public static final byte TORDAVIA_GO_PHONE_INFO_CMD = (byte) 0xc9;
    public static final byte TORDAVIA_GO_GET_ALL_CONF_CMD = (byte) 0xcd;
    public static final byte TORDAVIA_GO_SET_CALL_NOTIF_CONF_CMD = (byte) 0xcc;
    public static final byte TORDAVIA_GO_SET_NIGHT_CONF_CMD = (byte) 0xcb;
    public static final byte TORDAVIA_GO_SET_LED_CONF_CMD = (byte) 0xca;

    public static final byte GO_CONFIG_SET = 1;
    public static final byte GO_CONFIG_TRY = 0;

    /**
     * Boolean flags are written into command buffers as these two values.
     */
    public static final byte BYTE_1 = 1;
    public static final byte BYTE_0 = 0;

    public static final int GO_WALK_STATE_CHANGED_CANCEL_BY_DEVICE = 1;
    public static final int GO_WALK_STATE_CHANGED_START = 2;
    public static final int GO_WALK_STATE_CHANGED_RECORD_FIND = 3;
    public static final int GO_WALK_STATE_CHANGED_CANCEL_BY_APP = 4;
    public static final int GO_WALK_STATE_CHANGED_MARKER_FIND = 5;
    public static final int GO_WALK_STATE_CHANGED_LOW_POWER = 6;

    //卡踏执行中每页的数量
    public static final int GO_WALK_DATA_LIST_PAGE =10;

    public static final int GO_WALKING_MIN_DURATION = 60;//秒  连续卡踏保存最短的间隔时间

    /**
     * Used as a suffix after the device id to form a sys map key. For device 42 the key is
     * "42SP_DEFAULT_GO_WALK_PET_ID", so each device keeps its own default pet.
     */
    public static final String SP_DEFAULT_GO_WALK_PET_ID = "SP_DEFAULT_GO_WALK_PET_ID";

    public static final int WALK_SOURCE_GO = 1;
    public static final int WALK_SOURCE_APP = 2;

    public static final int GO_MARKER_LOCATION_MAX_VALID_TIME_GAP = 1000 * 5;//定位与标点时间小于5秒的定位才有效

    /**
     * Lower bounds for getGoBatteryResId, compared with a strict greater-than. 86 and above gives
     * battery_5, 61 to 85 gives battery_4, 31 to 60 gives battery_3, 16 to 30 gives battery_2, 4
     * to 15 gives battery_1, and 3 or less gives battery_0.
     */
    public static final int BATTERY_1 = 85;
    public static final int BATTERY_2 = 60;
    public static final int BATTERY_3 = 30;
    public static final int BATTERY_4 = 15;
    public static final int BATTERY_5 = 3;

    public static final int MODE_OF_FREQUENCY_VIBRATION_REMIND = 1;//提醒模式
    public static final int MODE_OF_FREQUENCY_VIBRATION_QUICK = 2;//快速模式
    public static final int MODE_OF_FREQUENCY_VIBRATION_HEART = 3;//心跳模式

    /**
     * Values returned by GoRecord.getConstate and mapped to labels in getGoConnectStateString.
     */
    public static final int GO_STATE_DISCONNECT = 0;
    public static final int GO_STATE_CONNECTING = 1;
    public static final int GO_STATE_CONNECTED = 2;

    public static final int GO_ACTION_SETP_STATE_SCAN = -1;
    public static final int GO_ACTION_SETP_STATE_SCAN_COMPLETE = -2;
    public static final int GO_ACTION_SETP_STATE_CONNECTING = -3;
    public static final int GO_ACTION_SETP_STATE_CONNECTED = -4;
    public static final int GO_ACTION_SETP_STATE_SYNC = -5;
    public static final int GO_ACTION_SETP_STATE_NOT_SUPPORT = -6;
    public static final int GO_ACTION_SETP_STATE_COMPLETE = -7;

    /**
     * Lifecycle of a GoWalkData row. Day lists leave out WALKING and INVALIDE rows, the upload
     * list selects WALKED rows, and storeGoWalkDataForDay sets COMPLETE.
     */
    public static final int GO_WALK_DATA_STATE_WALKING = 1;
    public static final int GO_WALK_DATA_STATE_WALKED = 2;
    public static final int GO_WALK_DATA_STATE_COMPLETE = 3;
    public static final int GO_WALK_DATA_STATE_UPLOADED = 4;
    public static final int GO_WALK_DATA_STATE_INVALIDE = 5;//无效的卡踏数据（卡踏时间小于1分钟的）
    public static final int GO_WALK_DATA_STATE_UPDATED = 6;

    /**
     * Returns a new zero-filled 20-byte buffer whose byte 0 is the opcode, and fills later bytes
     * according to the case. The switch runs on an int, and the case labels are sign-extended
     * bytes, so callers must pass the byte constant itself: 200 does not match
     * TORDAVIA_GO_GET_VERSION_CMD (-56) and falls to the default branch. params is indexed without
     * a length check, so each case needs as many values as it reads.
     */
    public static byte[] buildOpCodeBuffer(int opcode, int... params) {
        byte[] sendBuffer = new byte[20];
        switch (opcode) {
            case TORDAVIA_GO_GET_VERSION_CMD: {
                sendBuffer[0] = (byte)opcode;
                // The app version name is split on dots, and its first two parts become bytes 1
                // and 2. For "3.12.0" those bytes are 3 and 12. With fewer than two parts both
                // bytes stay 0, and a non-numeric part makes Integer.valueOf throw
                // NumberFormatException.
                String[] vers = CommonUtils.getAppVersionName(CommonUtils.getAppContext()).split("\\.");
                if (vers.length > 1) {
                    sendBuffer[1] = (byte) (Integer.valueOf(vers[0]) & 0xff);
                    sendBuffer[2] = (byte) (Integer.valueOf(vers[1]) & 0xff);
                }
                break;
            }
            case TORDAVIA_GO_LED_CONTROL_CMD: {
                // Takes the low byte of each of two parameters, so 300 is sent as 44.
                sendBuffer[0] = (byte) 0xdc;
                sendBuffer[1] = (byte) (params[0] & 0xff);
                sendBuffer[2] = (byte) (params[1] & 0xff);
                break;
            }
            case TORDAVIA_GO_CALL_ENABLE_CMD:
                sendBuffer[0] = (byte) opcode;
                // Only a value of exactly 1 sets the flag; 2, -1 and all other values send 0. Byte
                // 2 is always 1 for this command.
                sendBuffer[1] = (params[0] == 1) ? BYTE_1 : BYTE_0;
                sendBuffer[2] = BYTE_1;
                break;
            case TORDAVIA_GO_ENERGY_SAVE_MODE_CMD:
                sendBuffer[0] = (byte) 0xd7;
                // Sends params[0] as one raw byte, with no mapping to a flag.
                sendBuffer[1] = (byte) (params[0] & 0xff);
                break;
            case 0x54://同步时间，第7字节为时区小时偏移量加12
                sendBuffer[0] = 0x54;
                // Bytes 2 to 5 take the first four bytes of FormatTransfer.toHH applied to the
                // current seconds. Byte 1 stays 0.
                System.arraycopy(FormatTransfer.toHH(GoDateUtils.getCurrentSeconds()), 0, sendBuffer, 2, 4);
                // The raw offset is divided into hours and truncated to an int before 12 is added.
                // UTC-5 gives 7. A +5:30 zone gives 5.5, which truncates to 5 and is sent as 17,
                // so half-hour offsets are lost.
                sendBuffer[6] = (byte) (((int) (TimeZone.getDefault().getRawOffset() / 3600000f) + 12) & 0xff);
                break;
            case TORDAVIA_GO_CALL_NOTIF_CMD: {
                sendBuffer[0] = (byte) (opcode & 0xff);
                sendBuffer[1] = (params[0] == 1) ? BYTE_1 : BYTE_0;
                break;
            }
            // Byte 1 carries params[0] unchanged, and byte 2 is fixed at 1.
            case TORDAVIA_GO_SET_LED_CONF_CMD: {
                sendBuffer[0] = (byte) (opcode & 0xff);
                sendBuffer[1] = (byte) (params[0] & 0xff);
                sendBuffer[2] = 1;
                break;
            }
            case TORDAVIA_GO_SET_NIGHT_CONF_CMD: {
                sendBuffer[0] = (byte) (opcode & 0xff);
                // Byte 1 is the on/off flag, and bytes 2 and 3 are fixed at 0 and 1. params[1] and
                // params[2] are each written as 16-bit big-endian values in bytes 4–5 and 6–7. For
                // example, 1320 is written as 0x05 then 0x28.
                sendBuffer[1] = (params[0] == 1) ? BYTE_1 : BYTE_0;
                sendBuffer[2] = 0;
                sendBuffer[3] = 1;
                sendBuffer[4] = (byte)((params[1]>>8)&0Xff);
                sendBuffer[5] = (byte)(params[1]&0Xff);
                sendBuffer[6] = (byte)((params[2]>>8)&0Xff);
                sendBuffer[7] = (byte)(params[2]&0Xff);
                break;
            }
            case TORDAVIA_GO_SET_CALL_NOTIF_CONF_CMD: {
                sendBuffer[0] = (byte) (opcode & 0xff);
                // The first two parameters are sent as raw low bytes, followed by fixed bytes 0
                // and 1.
                sendBuffer[1] = (byte) (params[0] & 0xff);
                sendBuffer[2] = (byte) (params[1] & 0xff);
                sendBuffer[3] = BYTE_0;
                sendBuffer[4] = BYTE_1;
                break;
            }
            case TORDAVIA_GO_START_WALK_CMD: {//开始卡踏通知
                sendBuffer[0] = (byte) (opcode & 0xff);
                sendBuffer[1] = (params[0] == 1) ? BYTE_1 : BYTE_0;
                break;
            }
            case TORDAVIA_GO_SET_LED_CHARGE_CMD: {//充电时是否关灯
                sendBuffer[0] = (byte) (opcode & 0xff);
                // Only bytes 1 and 3 are set; byte 2 stays 0.
                sendBuffer[1] = (params[0] == 1) ? BYTE_1 : BYTE_0;
                sendBuffer[3] = BYTE_1;
                break;
            }
            // Opcode 0x45 shares the same encoding as the GPS command: byte 0 is the opcode and
            // byte 1 is a flag from params[0].
            case 0x45:
            case TORDAVIA_GO_ENABLE_GPS_CMD:
                sendBuffer[0] = (byte) opcode;
                sendBuffer[1] = (params[0] == 1) ? BYTE_1 : BYTE_0;
                break;
            default:
                sendBuffer[0] = (byte) opcode;
                break;
        }

        return sendBuffer;
    }

    /**
     * Only opcode 0x56 is handled. Each pair of hex characters becomes one byte, starting at byte
     * 1, so "0AFF" gives 0x0A and then -1. An odd trailing character is ignored because of the
     * integer division. At most 19 pairs fit; a 20th pair would write past index 19 and throw. Any
     * other opcode returns an all-zero buffer, without even the opcode byte.
     */
    public static byte[] buildOpCodeBuffer(int opcode, String params) {
        byte[] sendBuffer = new byte[20];
        switch (opcode) {
            case 0x56:
                sendBuffer[0] = 0x56;
                for (int i = 0; i < params.length()/2; i++) {
                    sendBuffer[i+1] = Integer.valueOf(Integer.parseInt(params.substring(i * 2, 2 * (i + 1)), 16)).byteValue();
                }
                break;
        }

        return sendBuffer;
    }

    /**
     * Reconciles the current user's stored GoRecords with gos. It first deletes every record whose
     * device id is not in gos (all records when gos is null or empty) and broadcasts each
     * deletion. It then upserts each Go, and finally clears device-upgrade ids that no longer
     * match a record, sending a notice when the upgrade list changed.
     */
    public static void storeGoListInfo(Context context, List<Go> gos) {
        boolean needUpdateDeviceCenter = true;
        List<GoRecord> goRecords = getGoRecordList();
        if (goRecords != null && goRecords.size() > 0) {
            boolean useful = false;
            boolean deleted = false;
            if (gos != null && gos.size() != 0) {
                for (GoRecord goRecord : goRecords) {
                    // useful is reset for each stored record, and the inner loop sets it when any
                    // Go has the same id.
                    useful = false;
                    for (Go go : gos) {
                        if (go.getId() == goRecord.getDeviceId()) {
                            useful = true;
                        }
                    }
                    if (!(useful)) {
                        goRecord.delete();
                        Intent intent = new Intent(BROADCAST_GO_DELETE);
                        intent.putExtra(GoDataUtils.EXTRA_GO_ID, goRecord.getDeviceId());
                        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                        deleted = true;
                    }
                }
            } else {
                for (GoRecord goRecord : goRecords) {
                    goRecord.delete();
                    Intent intent = new Intent(BROADCAST_GO_DELETE);
                    intent.putExtra(GoDataUtils.EXTRA_GO_ID, goRecord.getDeviceId());
                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                    deleted = true;
                }
            }

            // A single DEVICE_UPDATE broadcast follows all the deletions, rather than one for each
            // record.
            if (deleted) {
                Intent intent = new Intent();
                intent.setAction("com.tordavia.android.DEVICE_UPDATE");
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            }
        }
        // Records are saved here because getOrCreateGoRecord does not save. Deletion has already
        // run, so only ids present in gos remain afterwards.
        if (gos != null && gos.size() > 0) {
            for (Go go : gos) {
                GoRecord goRecord = getOrCreateGoRecord(go);
                goRecord.save();
            }

            //判断升级的设备是否存在，不存在则删除记录
            needUpdateDeviceCenter = false;
            // The upgrade ids are stored as one "&"-joined string. For "12&&34", the empty piece
            // is skipped, and 12 and 34 are each checked against the stored records. Each id that
            // has no record loses its upgrade flag and triggers the notice broadcast. A
            // non-numeric piece makes Long.valueOf throw.
            if (UserInforUtils.getGoOtaCount() > 0) {
                String[] ids = DeviceCenterUtils.getDeviceCenter().getGoOTAIds().split("&");
                for (String id : ids) {
                    if (!CommonUtils.isEmpty(id) && getGoRecordById(Long.valueOf(id)) == null) {
                        DeviceCenterUtils.deleteGoOtaDevicesFlag(Long.valueOf(id));
                        needUpdateDeviceCenter = true;
                    }
                }
            }
        } else if (UserInforUtils.getGoOtaCount() > 0){
            DeviceCenter deviceCenter = DeviceCenterUtils.getDeviceCenter();
            deviceCenter.setGoOTAIds("");
            deviceCenter.save();
        } else {
            // No devices and no pending upgrades, so there is nothing to announce.
            needUpdateDeviceCenter = false;
        }

        //发送设备升级提示更新通知
        if (needUpdateDeviceCenter) {
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("com.tordavia.android.updateDeviceUpdateNotif"));
        }
    }

    /**
     * Looks up a record by current user and device id. A found record is refreshed in place from
     * go; otherwise a new one is built. The result is not saved, so the caller must call save().
     */
    public static GoRecord getOrCreateGoRecord(Go go) {
        GoRecord goRecord = Select.from(GoRecord.class).where(Condition.prop("ownerId").eq(CommonUtils.getCurrentUserId()), Condition.prop("deviceId").eq(go.getId())).first();
        if (goRecord != null) {
            goRecord.updateContent(go);
        } else {
            goRecord = GoRecord.createGoRecordForGo(go);
        }
       return goRecord;
    }

    /**
     * Returns null when the current user has no record for this device id.
     */
    public static GoRecord getGoRecordById(long deviceId) {
        return Select.from(GoRecord.class).where(Condition.prop("ownerId").eq(CommonUtils.getCurrentUserId()), Condition.prop("deviceId").eq(deviceId)).first();
    }

    public static List<GoRecord> getGoRecordList() {
        return Select.from(GoRecord.class).where(Condition.prop("ownerId").eq(CommonUtils.getCurrentUserId())).list();
    }

    /**
     * Maps each WALKING walk-data row to its device's record. A row whose device has no record
     * adds a null, and two walking rows for the same device add that record twice. Returns null
     * rather than an empty list when nothing is walking.
     */
    public static List<GoRecord> getGoRecordListForWalking() {
        List<GoWalkData> goWalkDatas = getAllGoWalkDataByState(GO_WALK_DATA_STATE_WALKING);
        if (goWalkDatas != null && goWalkDatas.size() > 0) {
            List<GoRecord> goRecordList = new ArrayList<>();

            for (GoWalkData goWalkData : goWalkDatas) {
                GoRecord goRecord = getGoRecordById(goWalkData.getDeviceId());
                goRecordList.add(goRecord);
            }

            return goRecordList;
        } else {
            return null;
        }
    }

    public static boolean checkGoOwner(long id) {
        return  getGoRecordById(id) != null;
    }

    /**
     * The default label shares the disconnect branch, so any unknown state shows Disconnect. A
     * connected device shows Connected only while it has a WALKING row, and Standby otherwise.
     */
    public static String getGoConnectStateString(Context context, GoRecord goRecord) {
        String string = "";
        switch (goRecord.getConstate()) {
            default:
            case GO_STATE_DISCONNECT:
                string = context.getString(R.string.Disconnect);
                break;
            case GO_STATE_CONNECTING:
                string = context.getString(R.string.Connecting);
                break;
            case GO_STATE_CONNECTED:
                if (checkGoIsWalking(goRecord.getDeviceId())) {
                    string = context.getString(R.string.Connected);
                } else {
                    string = context.getString(R.string.Standby);
                }
                break;
        }

        return string;
    }

    public static boolean checkGoIsWalking(long deviceId) {
        // True when at least one row of the current user's walk data for this device is in the
        // WALKING state.
        return Select.from(GoWalkData.class).where(Condition.prop("ownerId").eq(Long.valueOf(CommonUtils.getCurrentUserId())), Condition.prop("state").eq(GoDataUtils.GO_WALK_DATA_STATE_WALKING), Condition.prop("deviceId").eq(deviceId)).count() != 0;
    }

    public static int getGoBatteryResId(int battery) {
        int res = R.drawable.battery_0;

        if (battery > BATTERY_1) {
            res =  R.drawable.battery_5;
        } else if (battery > BATTERY_2) {
            res =  R.drawable.battery_4;
        } else if (battery > BATTERY_3) {
            res =  R.drawable.battery_3;
        } else if (battery > BATTERY_4) {
            res =  R.drawable.battery_2;
        } else if (battery > BATTERY_5) {
            res = R.drawable.battery_1;
        }

        return res;
    }

    /**
     * Modes 1 and 2 have their own labels, while 3 and every other value map to the twinkle label.
     */
    public static int getModeLightCircleString(int mode) {
        switch (mode) {
            case 1:
                return R.string.Mode_of_light_circle_gradient;
            case 2:
                return R.string.Mode_of_light_circle_long;
            case 3:
            default:
                return R.string.Mode_of_light_circle_twinkle;
        }
    }

    /**
     * Splits a number of seconds into hours, minutes and seconds. From one hour up, the seconds
     * are rounded into the minutes: 7170 is 1 h 59 m 30 s, which becomes 1 h 60 m and then 2 h
     * with the minute part empty. Below an hour, minutes and seconds fill the hour and minute
     * slots of the same format string. For 45, that gives "0" with the singular minute unit, then
     * "45" seconds. Zero or negative input returns emptyString.
     */
    public static String formatGoTime(Context context, int time, String emptyString) {
        int h = time/3600;
        int m = time%3600/60;
        int s = time%60;

        if (h > 0) {
            if (s >= 30) {
                m++;
            }

            if (m == 60) {
                h++;
                m = 0;
            }
        }

        String htlt, hstr, mtlt, mstr;
        if (h > 0) {
            hstr = String.valueOf(h);
            htlt = context.getString(h > 1 ? R.string.Unit_hours_short : R.string.Unit_hour_short);

            if (m > 0) {
                mstr = String.valueOf(m);
                mtlt = context.getString(m > 1 ? R.string.Unit_minutes_short : R.string.Unit_minute_short);
            } else {
                mstr = "";
                mtlt = "";
            }
        } else if (m > 0 || s > 0) {
            hstr = String.valueOf(m);
            htlt = context.getString(m > 1 ? R.string.Unit_minutes_short : R.string.Unit_minute_short);

            if (s > 0) {
                mstr = String.valueOf(s);
                mtlt = context.getString(s > 1 ? R.string.Unit_seconds_short : R.string.Unit_second_short);
            } else {
                mstr = "";
                mtlt = "";
            }
        } else {
            return emptyString;
        }

        return context.getString(R.string.Time_hour_and_minute_format, hstr, htlt, mstr, mtlt);
    }

    /**
     * Uses "- -" as the placeholder shown for zero.
     */
    public static String formatDistance(Context context, int distance) {
        return formatDistance(context, distance, "- -");
    }

    /**
     * Only zero returns the placeholder. Values above 1000 are shown in km with two decimals, so
     * 1500 gives "1.50"; exactly 1000 stays "1000" m. String.format uses the default locale, so
     * the decimal separator can be a comma. The text is built with the hour-and-minute format,
     * with its last two arguments left empty.
     */
    public static String formatDistance(Context context, int distance, String emptyString) {
        if (distance == 0) {
            return emptyString;
        }

        String h;
        String unit;
        if (distance > 1000) {
            h = String.format("%.2f", distance / 1000f);
            unit = context.getString(R.string.Unit_km_short);
        } else {
            h = String.valueOf(distance);
            unit = context.getString(R.string.Unit_m_short);
        }



        return context.getString(R.string.Time_hour_and_minute_format, h, unit, "", "");
    }

        /**
         * s and e are minutes from midnight. A start before 720 and an end at or before 720 get
         * the next-day prefix. An end of exactly 720 is shown as 11:59. For example, s=1320 and
         * e=420 give "22:00" and "<next day>07:00".
         */
        public static String formatLightTime(Context context, int s, int e) {
        String dayStr = context.getString(R.string.Next_day);
        StringBuilder sbs = new StringBuilder();
        StringBuilder sbe = new StringBuilder();

        if (s < 720) {
            sbs.append(dayStr);
        }
        if (e <= 720) {
            sbe.append(dayStr);
        }
        if (e == 720) {
            e -= 1;
        }
        sbs.append(String.format("%02d:%02d", s/60, s%60));
        sbe.append(String.format("%02d:%02d", e/60, e%60));

        return context.getString(R.string.Normal_time_to_time_format,
                sbs.toString(), sbe.toString());
    }

    /**
     * Only 1 to 4 have their own strings; 0, negative values and anything above 4 give the "more"
     * string.
     */
    public static String getNumberOfVibrationString(Context context, int num) {
        int number = R.string.Number_of_vibration_more;
        switch (num) {
            case 1:
                number = R.string.Number_of_vibration_one;
                break;
            case 2:
                number = R.string.Number_of_vibration_two;
                break;
            case 3:
                number = R.string.Number_of_vibration_three;
                break;
            case 4:
                number = R.string.Number_of_vibration_four;
                break;
            default:
                number = R.string.Number_of_vibration_more;
        }
        return context.getString(number);
    }

    /**
     * Values 1 and 2 have their own labels; 3 and every other value give the heart label.
     */
    public static int getFrequencyOfVibrationString(int num) {
        switch (num) {
            case 1:
                return R.string.Mode_of_vibration_remind;
            case 2:
                return R.string.Mode_of_vibration_quick;
            case 3:
            default:
                return R.string.Mode_of_vibration_heart;
        }
    }

    /**
     * Returns the first matching row, or null when the current user has no row for that device and
     * day.
     */
    public static GoDayData getGoDayDataForDay(long deviceId, int day) {
        return Select.from(GoDayData.class).where(Condition.prop("ownerId").eq(Long.valueOf(CommonUtils.getCurrentUserId())), Condition.prop("deviceId").eq(deviceId), Condition.prop("day").eq(day)).first();
    }

    /**
     * A newly built row is not saved and has needUpdate set to false; the caller decides when to
     * persist it.
     */
    public static GoDayData getOrCreateGoDayDataForDay(long deviceId, int day) {
        GoDayData goDayData = getGoDayDataForDay(deviceId, day);
        if (goDayData == null) {
            goDayData = new GoDayData();
            goDayData.setDeviceId(deviceId);
            goDayData.setDay(day);
            goDayData.setOwnerId(Long.valueOf(CommonUtils.getCurrentUserId()));
            goDayData.setNeedUpdate(false);
        }
        return goDayData;
    }

    /**
     * timeindex is the start time in milliseconds, as storeGoWalkDataForDay computes it. The row
     * is inflated before it is returned, and a missing row comes back as null.
     */
    public static GoWalkData getGoWalkDataForDay(long deviceId, int day, long timeindex) {
        GoWalkData goWalkData = Select.from(GoWalkData.class).where(Condition.prop("ownerId").eq(Long.valueOf(CommonUtils.getCurrentUserId())), Condition.prop("deviceId").eq(deviceId), Condition.prop("day").eq(day), Condition.prop("timeindex").eq(timeindex)).first();
        initGoWalkData(goWalkData);
        return goWalkData;
    }

    /**
     * A newly created row is not saved; it only carries its key fields until the caller saves it.
     */
    public static GoWalkData getOrCreateGoWalkDataForDay(long deviceId, int day, long timeIndex) {
        GoWalkData goWalkData = getGoWalkDataForDay(deviceId, day, timeIndex);
        if (goWalkData == null) {
            goWalkData = new GoWalkData();
            goWalkData.setDeviceId(deviceId);
            goWalkData.setDay(day);
            goWalkData.setOwnerId(Long.valueOf(CommonUtils.getCurrentUserId()));
            goWalkData.setTimeindex(timeIndex);
        }
        return goWalkData;
    }

    /**
     * The row is keyed by device, day and T1 in milliseconds, so syncing the same entry again
     * updates it instead of adding a new one. Points and poi are kept only as JSON strings, with
     * their object fields set to null until initGoWalkData runs, and the state is forced to
     * COMPLETE.
     */
    public static void storeGoWalkDataForDay(long deviceId, int day, GoDailyDetailRsp.ResultBean.DetailsBean.ListBean listBean) {
        GoWalkData goWalkData = getOrCreateGoWalkDataForDay(deviceId, day, DateUtil.getMillisecondByDateString(listBean.getT1()));
        goWalkData.setDistance(listBean.getDistance());
        goWalkData.setT1(listBean.getT1());
        goWalkData.setT2(listBean.getT2());
        try {
            // Duration is (T2 - T1) in whole seconds, so 10:00:00 to 10:25:30 gives 1530. Any
            // exception here is printed, and the duration keeps its earlier value.
            goWalkData.setDuration((int) ((DateUtil.getMillisecondByDateString(listBean.getT2()) - DateUtil.getMillisecondByDateString(listBean.getT1())) / 1000));
        } catch (Exception e) {
            e.printStackTrace();
        }
        goWalkData.setSource(listBean.getSource());
        goWalkData.setPointsString(new Gson().toJson(listBean.getPoints()));
        goWalkData.setPoints(null);
        goWalkData.setPoiString(new Gson().toJson(listBean.getPoi()));
        goWalkData.setPoi(null);
        goWalkData.setState(GO_WALK_DATA_STATE_COMPLETE);
        // Image, pet and markers are written only when the response has them, so values stored
        // earlier survive a response that lacks them.
        if (listBean.getRouteImg() != null) {
            goWalkData.setImage(listBean.getRouteImg().getUrl());
        }
        if (listBean.getPet() != null && !CommonUtils.isEmpty(listBean.getPet().getId())) {
            goWalkData.setPetId(listBean.getPet().getId());
        }
        if (listBean.getMarks() != null && listBean.getMarks().size() > 0) {
            goWalkData.setMarkersString(new Gson().toJson(listBean.getMarks()));
        }

        goWalkData.save();
    }

    /**
     * Returns the finished walks for one device and day, newest first. Rows still walking and rows
     * marked invalid are left out.
     */
    public static List<GoWalkData> getGoWalkDataList(long deviceId, int day) {

            List<GoWalkData> goWalkDataList = Select.from(GoWalkData.class)
                    .where(Condition.prop("ownerId").eq(Long.valueOf(CommonUtils.getCurrentUserId()))
                            , Condition.prop("deviceId").eq(deviceId)
                            , Condition.prop("day").eq(day)
                            , Condition.prop("state").notEq(GoDataUtils.GO_WALK_DATA_STATE_WALKING)
                            , Condition.prop("state").notEq(GO_WALK_DATA_STATE_INVALIDE)
                    ).orderBy("timeindex DESC").list();
            if (goWalkDataList != null && goWalkDataList.size() > 0) {
            for (GoWalkData goWalkData : goWalkDataList) {
                initGoWalkData(goWalkData);
            }
        }
        return goWalkDataList;
    }

    /**
     * Returns the same list as the two-argument form, but only rows older than timeIndex. Passing
     * the last shown row's timeindex therefore fetches the next older page.
     */
    public static List<GoWalkData> getGoWalkDataList(long deviceId, int day, long timeIndex) {
            List<GoWalkData> goWalkDataList =  Select.from(GoWalkData.class)
                    .where(Condition.prop("ownerId").eq(Long.valueOf(CommonUtils.getCurrentUserId()))
                            , Condition.prop("deviceId").eq(deviceId)
                            , Condition.prop("day").eq(day)
                            , Condition.prop("state").notEq(GoDataUtils.GO_WALK_DATA_STATE_WALKING)
                            , Condition.prop("state").notEq(GO_WALK_DATA_STATE_INVALIDE)
                            , Condition.prop("timeindex").lt(timeIndex)).
                            orderBy("timeindex DESC").list();
            if (goWalkDataList != null && goWalkDataList.size() > 0) {
                for (GoWalkData goWalkData : goWalkDataList) {
                    initGoWalkData(goWalkData);
                }
            }
        return goWalkDataList;
    }


    /**
     * Returns one current-user row in the given state. No ordering is applied, so with several
     * matches the row returned is not fixed by this code.
     */
    public static GoWalkData getGoWalkDataByState(int state) {
        GoWalkData goWalkData = Select.from(GoWalkData.class).where(Condition.prop("ownerId").eq(Long.valueOf(CommonUtils.getCurrentUserId())), Condition.prop("state").eq(state)).first();
        initGoWalkData(goWalkData);
        return goWalkData;
    }

    /**
     * Never returns null; with no matches it returns an empty list.
     */
    public static List<GoWalkData> getAllGoWalkDataByState(int state) {
        List<GoWalkData> walkDataList = Select.from(GoWalkData.class).where(Condition.prop("ownerId").eq(Long.valueOf(CommonUtils.getCurrentUserId())), Condition.prop("state").eq(state)).list();
        if (walkDataList == null) {
            walkDataList = new ArrayList<>();
        }

        if (walkDataList.size() > 0) {
            for (GoWalkData goWalkData : walkDataList) {
                initGoWalkData(goWalkData);
            }
        }
        return walkDataList;
    }

    /**
     * Applies the current-user filter and the caller's conditions, and takes the row with the
     * highest timeindex.
     */
    public static GoWalkData getGoWalkDataByConditions(Condition... conditions) {
        GoWalkData goWalkData = Select.from(GoWalkData.class)
                .where(Condition.prop("ownerId").eq(Long.valueOf(CommonUtils.getCurrentUserId()))).where(conditions).orderBy("timeindex DESC").first();
        initGoWalkData(goWalkData);
        return goWalkData;
    }

    /**
     * Looks up a row by primary key only, with no owner filter.
     */
    public static GoWalkData getGoWalkDataById(long id) {
        GoWalkData goWalkData = Select.from(GoWalkData.class)
                .where(Condition.prop("id").eq(id)).first();
        initGoWalkData(goWalkData);
        return goWalkData;
    }

    /**
     * Rebuilds the object fields from their JSON columns, using the collection type tokens where
     * needed. An empty column leaves its object field unchanged, and null input does nothing. The
     * pet is looked up by id and may come back null.
     */
    public static void initGoWalkData(GoWalkData goWalkData) {
        if (goWalkData != null) {


            if (!CommonUtils.isEmpty(goWalkData.getPointsString())) {
                goWalkData.setPoints(new Gson().fromJson(goWalkData.getPointsString(), new TypeToken<List<List<Double>>>() {
                }.getType()));
            }

            if (!CommonUtils.isEmpty(goWalkData.getPoiString())) {
                goWalkData.setPoi(new Gson().fromJson(goWalkData.getPoiString(), NewPoi.class));
            }

            if (!CommonUtils.isEmpty(goWalkData.getMarkersString())) {
                goWalkData.setMarkers(new Gson().fromJson(goWalkData.getMarkersString(), new TypeToken<List<GoMarker>>() {
                }.getType()));
            }

            if (!CommonUtils.isEmpty(goWalkData.getPetId())) {
                goWalkData.setPet(UserInforUtils.getPetById(goWalkData.getPetId()));
            }

            if (!CommonUtils.isEmpty(goWalkData.getLocalLocationString())) {
                goWalkData.setLocalLocation(new Gson().fromJson(goWalkData.getLocalLocationString(), new TypeToken<List<GoLocation>>() {
                }.getType()));
            }
        }
    }

    /**
     * WALKED rows are the ones waiting to be uploaded; each is inflated before it is returned.
     */
    public static List<GoWalkData> getGoWalkDataWaitUploadList() {

        List<GoWalkData> goWalkDataList =  Select.from(GoWalkData.class)
                .where(Condition.prop("ownerId").eq(Long.valueOf(CommonUtils.getCurrentUserId()))
                            , Condition.prop("state").eq(GO_WALK_DATA_STATE_WALKED)).list();
        if (goWalkDataList != null && goWalkDataList.size() > 0) {
            for (GoWalkData goWalkData : goWalkDataList) {
                initGoWalkData(goWalkData);
            }
        }
        return goWalkDataList;
    }

    /**
     * Writes the bitmap as a PNG into the app image folder, named go_<deviceId>_<millis> with no
     * extension. The quality value is ignored for PNG. Returns the path, or null if the file
     * cannot be opened. Errors on flush or close are only printed, and the path is still returned.
     */
    public static String storeGoWalkMapBitmap(long deviceId , Bitmap bmp) {
        try {
            String img = FileUtils.getAppImagesDirPath() + String.format("go_%d_%d", deviceId, System.currentTimeMillis());
            FileOutputStream fos;

            fos = new FileOutputStream(img);

            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);

            try {
                fos.flush();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

            return img;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

    return null;
    }

    /**
     * A walk still in progress (empty T2) is measured up to now. It counts as valid only when it
     * lasts strictly more than 60 s, so exactly 10:00:00 to 10:01:00 is not valid.
     */
    public static boolean checkWalkDurationIsValid(GoWalkData goWalkData) {
        long duration = 0;
        if (!CommonUtils.isEmpty(goWalkData.getT2())) {
            duration = DateUtil.getMillisecondByDateString(goWalkData.getT2());
        } else {
            duration = System.currentTimeMillis();
        }

        duration -= DateUtil.getMillisecondByDateString(goWalkData.getT1());

        return duration > GO_WALKING_MIN_DURATION * 1000;
    }

    /**
     * Prefers the pet id stored for this device, falling back to getDefaultPet when that id is
     * empty or no longer matches a pet. It can still return null.
     */
    public static Pet getDefaultPetForGoWalkData(GoWalkData goWalkData) {
        String key = goWalkData.getDeviceId() + SP_DEFAULT_GO_WALK_PET_ID;
        String defaultPetId = CommonUtils.getSysMap(key);
        Pet pet = null;

        if (!CommonUtils.isEmpty(defaultPetId)) {
            pet = UserInforUtils.getPetById(defaultPetId);
        }

        if (pet == null) {
            pet = getDefaultPet();
        }

        return pet;
    }

    /**
     * Uses the newest completed walk to choose the pet; with no completed walk it uses the user's
     * default pet.
     */
    public static Pet getLastPetForGoMarkers() {
        GoWalkData goWalkData = getGoWalkDataByConditions(Condition.prop("state").eq(GO_WALK_DATA_STATE_COMPLETE));
        if (goWalkData != null) {
            return getDefaultPetForGoWalkData(goWalkData);
        } else {
            return getDefaultPet();
        }
    }

    /**
     * Picks the first pet that has a device. The result is null when there is no user or the user
     * has no pets.
     */
    public static Pet getDefaultPet() {
        User user = UserInforUtils.getUser();
        Pet defaultPet = null;

        if (user != null && user.getDogs() != null) {
            for (Pet pet : user.getDogs()) {
                if (pet.getDevice() != null) {
                    defaultPet = pet;
                    break;
                }
            }

            //若没有绑定设备则使用第一只宠物
            if (defaultPet == null && user.getDogs().size() > 0) {
                defaultPet = user.getDogs().get(0);
            }
        }

        return defaultPet;
    }

    /**
     * Saves the walk's pet id under the per-device key that getDefaultPetForGoWalkData reads.
     */
    public static void storeDefaultPetForGoWalkData(GoWalkData goWalkData) {
        String key = goWalkData.getDeviceId() + SP_DEFAULT_GO_WALK_PET_ID;
        CommonUtils.addSysMap(key, goWalkData.getPetId());
    }

    /**
     * Index 0 uses the plain icon set, and every other index uses the "hl" set. Strength above 80
     * gives level 5, above 60 level 4, above 40 level 3, and above 20 level 2; everything else,
     * including 0, gives level 1. For example, 61 gives level 4. Every branch assigns a value, so
     * -1 is never returned.
     */
    public static int getMarkerIconResId(GoMarker marker, int index) {
        int resId = -1;

        if (index == 0) {
            if (marker.getStrength() > 80) {
                resId = R.drawable.go_marker_point_5;
            } else if (marker.getStrength() > 60) {
                resId = R.drawable.go_marker_point_4;
            } else if (marker.getStrength() > 40) {
                resId = R.drawable.go_marker_point_3;
            } else if (marker.getStrength() > 20) {
                resId = R.drawable.go_marker_point_2;
            } else {
                resId = R.drawable.go_marker_point_1;
            }
        } else {
            if (marker.getStrength() > 80) {
                resId = R.drawable.go_marker_point_hl_5;
            } else if (marker.getStrength() > 60) {
                resId = R.drawable.go_marker_point_hl_4;
            } else if (marker.getStrength() > 40) {
                resId = R.drawable.go_marker_point_hl_3;
            } else if (marker.getStrength() > 20) {
                resId = R.drawable.go_marker_point_hl_2;
            } else {
                resId = R.drawable.go_marker_point_hl_1;
            }
        }

        return resId;
    }

    /**
     * Uses the same bands as the icons, but strength of 0 or below gives 0 rather than 1. For
     * example, 20 gives 1 and 0 gives 0.
     */
    public static float getMarkerStrength(GoMarker marker) {
        float strength = 0f;

        if (marker.getStrength() > 80) {
            strength = 5;
        } else if (marker.getStrength() > 60) {
            strength = 4;
        } else if (marker.getStrength() > 40) {
            strength = 3;
        } else if (marker.getStrength() > 20) {
            strength = 2;
        } else if (marker.getStrength() > 0){
            strength = 1;
        }

        return strength;
    }

    /**
     * Decides from the raw JSON string columns, so the row does not need initGoWalkData first.
     * Points plus markers give "all", points alone "map", markers alone "mark", and anything else
     * "none".
     */
    public static String getGoWalkingFinishTypeForStatistics(GoWalkData goWalkData) {
        if (goWalkData == null) {
            return "none";
        } else if (!CommonUtils.isEmpty(goWalkData.getPointsString())
                && !CommonUtils.isEmpty(goWalkData.getMarkersString())) {
            return "all";
        } else if (!CommonUtils.isEmpty(goWalkData.getPointsString())) {
            return "map";
        } else if (!CommonUtils.isEmpty(goWalkData.getMarkersString())) {
            return "mark";
        } else {
            return "none";
        }
    }

    /**
     * Deletes every GoRecord row with no owner filter, so records of all users go, unlike the
     * per-user queries above.
     */
    public static void removeAllGoRecord() {
        SugarRecord.deleteAll(GoRecord.class);
    }

    /**
     * Checks a rectangular latitude and longitude box using strict comparisons, so points exactly
     * on an edge return false. (30.0, 100.0) is inside the box, and (30.0, 140.0) is outside it.
     */
    public static boolean isInChinaArea(double latitude, double longitude) {
        return latitude > 3.837031 && latitude < 53.563624 && longitude < 135.095670 && longitude > 73.502355;
    }

}
