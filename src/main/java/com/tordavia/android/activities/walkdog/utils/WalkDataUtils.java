/*
 * Helpers for the walk feature: shared broadcast action and extra keys, walk state codes, ORM
 * queries over the walk tables, and display formatting. Every query except getWalkDataById filters
 * on ownerId equal to the current user id. WalkData rows keep their lists as JSON strings. Each
 * loader passes results through initWalkData, which parses those strings back into object fields.
 * storeWalkDataForDay goes the other way: it writes the strings, clears the objects and saves.
 * Default pet choice is kept in the system map under SP_DEFAULT_WALK_WALK_PET_ID and falls back to
 * the user's dogs.
 */
package com.tordavia.android.activities.walkdog.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orm.query.Condition;
import com.orm.query.Select;
import com.tordavia.android.activities.walkdog.ApiResponse.WalkDailyDetailRsp;
import com.tordavia.android.activities.walkdog.model.NewPoi;
import com.tordavia.android.activities.walkdog.model.WalkData;
import com.tordavia.android.activities.walkdog.model.WalkDayData;
import com.tordavia.android.activities.walkdog.model.WalkLocation;
import com.tordavia.android.activities.walkdog.model.WalkMarker;
import com.tordavia.android.activities.walkdog.model.WalkRecord;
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

public class WalkDataUtils {
    public final static String BROADCAST_WALK_START_SCAN = "com.tordavia.android.BROADCAST_WALK_START_SCAN";
    public final static String BROADCAST_WALK_LOCATION = "com.tordavia.android.BROADCAST_WALK_LOCATION";
    public final static String BROADCAST_WALK_DATA_DISCONVERY = "com.tordavia.android.BROADCAST_WALK_DATA_DISCONVERY";
    public final static String BROADCAST__WALK_UPDATE = "com.tordavia.android.BROADCAST__WALK_UPDATE";
    public final static String BROADCAST_WALK_UPDATE = "com.tordavia.android.BROADCAST_WALK_UPDATE";
    public final static String BROADCAST_WALK_DELETE = "com.tordavia.android.BROADCAST_WALK_DELETE";
    public final static String BROADCAST_WALK_START_CALL = "com.tordavia.android.BROADCAST_WALK_START_CALL";
    public final static String BROADCAST_WALK_BACKGROUND_THREAD_CANCELED = "com.tordavia.android.BROADCAST_WALK_BACKGROUND_THREAD_CANCELED";
    public final static String BROADCAST_WALKING_MAP_START = "com.tordavia.android.BROADCAST_WALKING_MAP_START";
    public final static String BROADCAST_WALK_BIND_COMPLETE = "com.tordavia.android.BROADCAST_WALK_BIND_COMPLETE";
    public final static String BROADCAST_WALK_WRITE_RESULT = "com.tordavia.android.BROADCAST_WALK_WRITE_RESULT";
    public final static String BROADCAST_WALKING_STATE_CHANGED = "com.tordavia.android.BROADCAST_WALKING_STATE_CHANGED";
    public final static String BROADCAST_WALK_STATE_UPDATE = "com.tordavia.android.BROADCAST_WALK_STATE_UPDATE";
    public final static String BROADCAST_WALK_STATE_STOP = "com.tordavia.android.BROADCAST_WALK_STATE_STOP";
    public final static String BROADCAST_WALK_STEP_STATE = "com.tordavia.android.BROADCAST_WALK_STEP_STATE";
    public final static String BROADCAST_WALK_OTA_ID = "com.tordavia.android.BROADCAST_WALK_OTA_ID";
    public final static String BROADCAST_WALK_UPLOAD_CONFIG = "com.tordavia.android.BROADCAST_WALK_UPLOAD_CONFIG";
    public final static String BROADCAST_WALK_WRITE = "com.tordavia.android.BROADCAST_WALK_WRITE";

    public final static String EXTRA_WRITE_DATA = "com.tordavia.android.EXTRA_WRITE_DATA";
    public final static String EXTRA_WRITE_CMD = "com.tordavia.android.EXTRA_WRITE_CMD";

    public final static String EXTRA_AMAP_LOCATION = "com.tordavia.android.EXTRA_AMAP_LOCATION";
    public final static String EXTRA_WALK_PET_ID = "com.tordavia.android.EXTRA_WALK_PET_ID";
    public final static String EXTRA_WALK_ID = "com.tordavia.android.EXTRA_WALK_ID";
    public final static String EXTRA_WALK_DATA = "com.tordavia.android.EXTRA_WALK_DATA";
    public final static String EXTRA_WALK_ACTION = "com.tordavia.android.EXTRA_WALK_ACTION";
    public final static String EXTRA_WALK_DAY = "com.tordavia.android.EXTRA_WALK_DAY";
    public final static String EXTRA_WALK_MARKER = "com.tordavia.android.EXTRA_WALK_MARKER";
    public final static String EXTRA_SETTING_MENU = "com.tordavia.android.EXTRA_SETTING_MENU";
    public final static String EXTRA_WALK_SELECTED_PETS = "com.tordavia.android.EXTRA_WALK_SELECTED_PETS";
    public final static String EXTRA_WRITE_RESULT = "com.tordavia.android.EXTRA_WRITE_RESULT";

    /**
     * Codes stored in the WalkData "state" column. Day lists leave out WALKING and INVALIDE,
     * WALKED rows are the upload queue, and rows saved from a server response get COMPLETE.
     */
    public final static int WALK_DATA_STATE_WALKING = 1;
    public final static int WALK_DATA_STATE_WALKED = 2;
    public final static int WALK_DATA_STATE_COMPLETE = 3;
    public final static int WALK_DATA_STATE_UPLOADED = 4;
    public final static int WALK_DATA_STATE_INVALIDE = 5;
    public final static int WALK_DATA_STATE_UPDATED = 6;

    public final static int WALK_CONFIG_RESULT_OK = 1;
    public final static int WALK_CONFIG_RESULT_FAILED = 0;

    public final static byte WALK_CONFIG_TRY = (byte) 0x00;
    public final static byte WALK_CONFIG_SET = (byte) 0x01;
    public final static int WALK_SOURCE_APP = 2;
    /**
     * Seconds; checkWalkDurationIsValid multiplies by 1000 to compare against a millisecond span.
     */
    public final static int WALKING_MIN_DURATION = 60;
    public final static int WALK_WALK_STATE_CHANGED_START = 2;
    public final static int WALK_WALK_STATE_CHANGED_RECORD_FIND = 3;
    public final static int WALK_WALK_STATE_CHANGED_CANCEL_BY_APP = 4;
    public final static int WALK_WALK_STATE_CHANGED_MARKER_FIND = 5;


    public final static String SP_DEFAULT_WALK_WALK_PET_ID = "SP_DEFAULT_WALK_WALK_PET_ID";

    public final static int MODE_OF_FREQUENCY_VIBRATION_REMIND = 1;
    public final static int MODE_OF_FREQUENCY_VIBRATION_QUICK = 2;
    public final static int MODE_OF_FREQUENCY_VIBRATION_HEART = 3;
    public final static int WALK_MARKER_LOCATION_MAX_VALID_TIME_GAP = 5000;


    public final static int WALK_DATA_LIST_PAGE = 10;


    /**
     * True when the current user has at least one WalkData row still in the WALKING state.
     */
    public static boolean checkWalkIsWalking() {
        return Select.from(WalkData.class).where(Condition.prop("ownerId").eq(Long.valueOf(CommonUtils
                .getCurrentUserId()))).where(Condition.prop("state").eq(WalkDataUtils.WALK_DATA_STATE_WALKING)).count() != 0;
    }

    /**
     * Builds a two-pair string: hours and minutes when at least an hour, otherwise minutes and
     * seconds. Any seconds value of zero or below returns emptyText. Example: 7170 splits to 1 h
     * 59 min 30 s, rounds to 60 min, carries to 2 h 0 min, and shows hours only.
     */
    public static String formatWalkTime(Context context, int seconds, String emptyText) {
        int hour = seconds / 3600;
        int minute = seconds % 3600 / 60;
        int second = seconds % 60;
        // Seconds are not shown once hours are, so 30 or more seconds round the minute up.
        if (hour > 0) {
            if (second >= 30) {
                minute++;
            }
            // Carries a rounded-up 60 minutes into the hour so "1 h 60 min" never appears.
            if (minute == 60) {
                hour++;
                minute = 0;
            }
        }
        String hourStr = "";
        String hourUnitStr = "";
        String minuteStr = "";
        String minuteUnitStr = "";
        String secondStr = "";
        String secondUnitStr = "";
        if (hour > 0) {
            hourStr = String.valueOf(hour);
            hourUnitStr = context.getString(R.string.Unit_hours_short);
            // With zero minutes the minute strings stay empty and the format receives blanks for
            // the second pair.
            if (minute > 0) {
                minuteStr = String.valueOf(minute);
                if (minute > 1) {
                    minuteUnitStr = context.getString(R.string.Unit_minutes_short);
                } else {
                    minuteUnitStr = context.getString(R.string.Unit_minute_short);
                }
            }
        } else {
            // Also covers negative input: integer division and remainder keep the sign, so minute
            // and second are both zero or below.
            if (minute <= 0 && second <= 0) {
                return emptyText;
            }
            // The minute is shown even when it is 0, so 45 seconds gives "0" with the singular
            // minute unit, then "45" with the plural seconds unit.
            minuteStr = String.valueOf(minute);
            if (minute > 1) {
                minuteUnitStr = context.getString(R.string.Unit_minutes_short);
            } else {
                minuteUnitStr = context.getString(R.string.Unit_minute_short);
            }
            if (second > 0) {
                secondStr = String.valueOf(second);
                if (second > 1) {
                    secondUnitStr = context.getString(R.string.Unit_seconds_short);
                } else {
                    secondUnitStr = context.getString(R.string.Unit_second_short);
                }
            }
        }
        // The format takes two value/unit pairs: hours and minutes, or minutes and seconds
        String timeString;
        // The same resource serves both layouts; only the argument pairs change.
        if (hour > 0) {
            timeString = context.getString(R.string.Time_hour_and_minute_format, hourStr, hourUnitStr,
                    minuteStr, minuteUnitStr);
        } else {
            timeString = context.getString(R.string.Time_hour_and_minute_format, minuteStr, minuteUnitStr,
                    secondStr, secondUnitStr);
        }
        return timeString;
    }

    public static String formatDistance(Context context, int distance) {
        return formatDistance(context, distance, "- -");
    }

    /**
     * Input is in meters. Values above 1000 are shown in kilometers with two decimals, so 1534
     * gives "1.53". Exactly 1000 stays "1000" in meters. String.format uses the default locale, so
     * the decimal separator can differ.
     */
    public static String formatDistance(Context context, int distance, String emptyText) {
        if (distance == 0) {
            return emptyText;
        }
        String distanceStr = "";
        String distanceUnit = "";
        if (distance > 1000) {
            distanceUnit = context.getString(R.string.Unit_km_short);
            distanceStr = String.format("%.2f", distance / 1000.0f);
        } else {
            distanceUnit = context.getString(R.string.Unit_m_short);
            distanceStr = String.valueOf(distance);
        }
        // Reuses the two-pair time format, passing blanks for the second pair.
        String distanceString = context.getString(R.string.Time_hour_and_minute_format, distanceStr, distanceUnit,
                "", "");
        return distanceString;
    }

    /**
     * Returns the first row for this user and day, or null when none exists.
     */
    public static WalkDayData getWalkDayDataForDay(int day) {
        return Select.from(WalkDayData.class).where(Condition.prop("ownerId").eq(Long.valueOf(CommonUtils.getCurrentUserId()))).where(Condition.prop("day").eq(day)).first();
    }

    /**
     * A newly built object is not saved here; the caller must save it. It starts with needUpdate
     * false.
     */
    public static WalkDayData getOrCreateWalkDayDataForDay(int day) {
        WalkDayData walkDayData = getWalkDayDataForDay(day);
        if (walkDayData == null) {
            walkDayData = new WalkDayData();
            walkDayData.setDay(day);
            walkDayData.setOwnerId(Long.valueOf(CommonUtils.getCurrentUserId()));
            walkDayData.setNeedUpdate(false);
        }
        return walkDayData;
    }

    /**
     * Walks are keyed by day plus timeindex, the start time in milliseconds. initWalkData accepts
     * null, so a miss returns null.
     */
    public static WalkData getWalkDataForDay(int day, long t) {
        WalkData walkData = Select.from(WalkData.class).where(Condition.prop("ownerId").eq(Long.valueOf(CommonUtils.getCurrentUserId()))).where(Condition.prop("day").eq(day)).where(Condition.prop("timeindex").eq(t)).first();
        initWalkData(walkData);
        return walkData;
    }

    /**
     * Falls back to WalkRecord.createWalkRecord when the user has no stored record.
     */
    public static WalkRecord getWalkRecord() {
        WalkRecord walkRecord = Select.from(WalkRecord.class).where(Condition.prop("ownerId").eq(Long.valueOf(CommonUtils.getCurrentUserId()))).first();
        if (walkRecord == null) {
            walkRecord = WalkRecord.createWalkRecord();
        }
        return walkRecord;
    }

    /**
     * A new WalkData is returned unsaved, already carrying the owner, day and timeindex it was
     * looked up by.
     */
    public static WalkData getOrCreateWalkDataForDay(int day, long t) {
        WalkData walkData = WalkDataUtils.getWalkDataForDay(day, t);
        if (walkData == null) {
            walkData = new WalkData();
            walkData.setDay(day);
            walkData.setOwnerId(Long.valueOf(CommonUtils.getCurrentUserId()));
            walkData.setTimeindex(t);
        }
        return walkData;
    }

    /**
     * timeindex is derived from the server's T1. Syncing the same walk again therefore finds and
     * overwrites the same row instead of adding a duplicate. The row is marked COMPLETE and saved.
     */
    public static void storeWalkDataForDay(int day, WalkDailyDetailRsp.ResultBean.DetailsBean.ListBean walkBean) {
        WalkData walkData = getOrCreateWalkDataForDay(day, DateUtil.getMillisecondByDateString(walkBean.getT1()));
        walkData.setDistance(walkBean.getDistance());
        walkData.setT1(walkBean.getT1());
        walkData.setT2(walkBean.getT2());
        // Duration in seconds is (T2 − T1) / 1000; 10:00:00 to 10:25:30 gives 1530. If date
        // parsing throws, the duration keeps its previous value and the rest is still stored.
        try {
            walkData.setDuration((int) ((DateUtil.getMillisecondByDateString(walkBean.getT2()) - DateUtil.getMillisecondByDateString(walkBean.getT1())) / 1000));
        } catch (Exception e) {
            e.printStackTrace();
        }
        walkData.setSource(walkBean.getSource());
        // Only the JSON strings are set and the parsed fields are cleared. initWalkData rebuilds
        // the parsed fields from the strings when the row is next loaded.
        walkData.setPointsString(new Gson().toJson(walkBean.getPoints()));
        walkData.setPoints(null);
        walkData.setPoiString(new Gson().toJson(walkBean.getPoi()));
        walkData.setPoi(null);
        walkData.setState(WALK_DATA_STATE_COMPLETE);
        if (walkBean.getRouteImg() != null) {
            walkData.setImage(walkBean.getRouteImg().getUrl());
        }

        // Pets and markers are only overwritten when the response has at least one entry.
        // Otherwise an existing row keeps its earlier values.
        if (walkBean.getPet() != null && walkBean.getPet().size() != 0) {
            walkData.setmPets(walkBean.getPet());
        }

        if (walkBean.getMarks() != null && walkBean.getMarks().size() > 0) {
            walkData.setMarkersString(new Gson().toJson(walkBean.getMarks()));
        }
        walkData.save();
    }

    /**
     * All finished walks of the day, newest first, with WALKING and INVALIDE rows left out. Each
     * row is initialized before return.
     */
    public static List<WalkData> getWalkDataList(int day) {
        List<WalkData> walkDatas = Select.from(WalkData.class).where(Condition.prop("ownerId").eq(Long.valueOf(CommonUtils.getCurrentUserId()))).where(Condition.prop("day").eq(day)).where(Condition.prop("state").notEq(WalkDataUtils.WALK_DATA_STATE_WALKING)).where(Condition.prop("state").notEq(WalkDataUtils.WALK_DATA_STATE_INVALIDE)).orderBy("timeindex DESC").list();
        if (walkDatas != null && walkDatas.size() > 0) {
            for (WalkData tmp : walkDatas) {
                initWalkData(tmp);
            }
        }
        return walkDatas;
    }

    /**
     * Same as the day list, but limited to timeindex strictly below t. Passing the oldest
     * timeindex already shown fetches the next older entries.
     */
    public static List<WalkData> getWalkDataList(int day, long t) {
        List<WalkData> walkDatas = Select.from(WalkData.class).where(Condition.prop("ownerId").eq(Long.valueOf(CommonUtils.getCurrentUserId()))).where(Condition.prop("day").eq(day)).where(Condition.prop("state").notEq(WalkDataUtils.WALK_DATA_STATE_WALKING)).where(Condition.prop("state").notEq(WalkDataUtils.WALK_DATA_STATE_INVALIDE)).where(Condition.prop("timeindex").lt(t)).orderBy("timeindex DESC").list();
        if (walkDatas != null && walkDatas.size() > 0) {
            for (WalkData tmp : walkDatas) {
                initWalkData(tmp);
            }
        }
        return walkDatas;
    }

    /**
     * No ordering is applied, so with several rows in this state the one returned is whichever the
     * database yields first.
     */
    public static WalkData getWalkDataByState(int state) {
        WalkData walkData = Select.from(WalkData.class).where(Condition.prop("ownerId").eq(Long.valueOf(CommonUtils.getCurrentUserId()))).where(Condition.prop("state").eq(state)).first();
        initWalkData(walkData);
        return walkData;
    }

    /**
     * Never returns null: a null result becomes an empty list.
     */
    public static List<WalkData> getAllWalkDataByState(int state) {
        List<WalkData> walkDatas = Select.from(WalkData.class).where(Condition.prop("ownerId").eq(Long.valueOf(CommonUtils.getCurrentUserId()))).where(Condition.prop("state").eq(state)).list();
        if (walkDatas == null) {
            walkDatas = new ArrayList<>();
        }
        if (walkDatas.size() > 0) {
            for (WalkData tmp : walkDatas) {
                initWalkData(tmp);
            }
        }
        return walkDatas;
    }

    /**
     * The extra conditions are added alongside the owner filter. The newest matching walk by
     * timeindex is returned, or null.
     */
    public static WalkData getWalkDataByConditions(Condition... conditions) {
        WalkData walkData = Select.from(WalkData.class).where(Condition.prop("ownerId").eq(Long.valueOf(CommonUtils.getCurrentUserId()))).where(conditions).orderBy("timeindex DESC").first();
        initWalkData(walkData);
        return walkData;
    }

    /**
     * Looks up by primary key only, with no owner filter.
     */
    public static WalkData getWalkDataById(long id) {
        WalkData walkData = Select.from(WalkData.class).where(Condition.prop("id").eq(id)).first();
        initWalkData(walkData);
        return walkData;
    }

    /**
     * Each non-empty JSON string is parsed into its matching object field. Empty strings leave
     * that field as it was, and null input is ignored. Gson throws on malformed JSON, and that
     * exception reaches the caller.
     */
    public static void initWalkData(WalkData walkData) {
        if (walkData != null) {
            if (!CommonUtils.isEmpty(walkData.getPointsString())) {
                walkData.setPoints(new Gson().<List<List<Double>>>fromJson(walkData.getPointsString(), new TypeToken<List<List<Double>>>() {
                }.getType()));
            }
            if (!CommonUtils.isEmpty(walkData.getPoiString())) {
                walkData.setPoi(new Gson().fromJson(walkData.getPoiString(), NewPoi.class));
            }
            if (!CommonUtils.isEmpty(walkData.getMarkersString())) {
                walkData.setMarkers(new Gson().<List<WalkMarker>>fromJson(walkData.getMarkersString(), new TypeToken<List<WalkMarker>>() {
                }.getType()));
            }
            if (!CommonUtils.isEmpty(walkData.getPetIdString())) {
                walkData.setPetIds(new Gson().<List<String>>fromJson(walkData.getPetIdString(), new TypeToken<List<String>>() {
                }.getType()));
            }
            if (!CommonUtils.isEmpty(walkData.getLocalLocationString())) {
                walkData.setLocalLocation(new Gson().<List<WalkLocation>>fromJson(walkData.getLocalLocationString(), new TypeToken<List<WalkLocation>>() {
                }.getType()));
            }
        }
    }

    /**
     * WALKED rows are those finished locally but not yet marked uploaded.
     */
    public static List<WalkData> getWalkDataWaitUploadList() {
        List<WalkData> walkDatas = Select.from(WalkData.class).where(Condition.prop("ownerId").eq(Long.valueOf(CommonUtils.getCurrentUserId()))).where(Condition.prop("state").eq(WalkDataUtils.WALK_DATA_STATE_WALKED)).list();
        if (walkDatas != null && walkDatas.size() > 0) {
            for (WalkData tmp : walkDatas) {
                initWalkData(tmp);
            }
        }
        return walkDatas;
    }

    /**
     * Writes the bitmap as a PNG at quality 100 into the app images directory, named WALK__ plus
     * the current milliseconds. Returns the path, or null if the file cannot be opened.
     */
    public static String storeWalkMapBitmap(Bitmap bitmap) {
        try {
            String path = FileUtils.getAppImagesDirPath() + String.format("WALK__%d", System.currentTimeMillis());
            FileOutputStream fos = new FileOutputStream(path);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            // Flush and close failures are only logged; the path is still returned.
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
            return path;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * A walk with no T2 is measured up to now. A walk counts only when its span is strictly over
     * 60 s, so 10:00:00 to 10:01:00 (60000 ms) is not valid.
     */
    public static boolean checkWalkDurationIsValid(WalkData walkData) {
        long duration = CommonUtils.isEmpty(walkData.getT2()) ? System.currentTimeMillis() : DateUtil.getMillisecondByDateString(walkData.getT2());
        duration -= DateUtil.getMillisecondByDateString(walkData.getT1());
        return duration > WalkDataUtils.WALKING_MIN_DURATION * 1000;
    }

    /**
     * Uses the pet whose id was saved by storeDefaultPetForWalkData. If no id is saved or it no
     * longer resolves, falls back to getDefaultPet.
     */
    public static Pet getDefaultPetForWalkData(WalkData walkData) {
        Pet pet = null;
        String sysSetting = CommonUtils.getSysMap(SP_DEFAULT_WALK_WALK_PET_ID);
        if (!CommonUtils.isEmpty(sysSetting)) {
            pet = UserInforUtils.getPetById(sysSetting);
        }
        if (pet == null) {
            pet = getDefaultPet();
        }
        return pet;
    }

    /**
     * Both branches end in getDefaultPet's fallback when nothing better is found. The stored
     * setting is consulted only if the user has at least one COMPLETE walk.
     */
    public static Pet getLastPetForWalkMarkers() {
        Pet pet;
        WalkData walkData = getWalkDataByConditions(Condition.prop("state").eq(WalkDataUtils.WALK_DATA_STATE_COMPLETE));
        if (walkData != null) {
            pet = getDefaultPetForWalkData(walkData);
        } else {
            pet = getDefaultPet();
        }
        return pet;
    }

    /**
     * Prefers the first dog that has a device, then the first dog at all. Returns null when the
     * user or the dog list is missing or empty.
     */
    public static Pet getDefaultPet() {
        Pet pet = null;
        User user = UserInforUtils.getUser();
        if (user != null && user.getDogs() != null) {
            for (Pet petTmp : user.getDogs()) {
                if (petTmp.getDevice() != null) {
                    pet = petTmp;
                    break;
                }
            }
            if (pet == null && user.getDogs().size() > 0) {
                pet = user.getDogs().get(0);
            }
        }
        return pet;
    }

    /**
     * getPetIds must be non-null. The first id is stored; when the list is empty, its string form
     * is stored instead.
     */
    public static void storeDefaultPetForWalkData(WalkData walkData) {
        CommonUtils.addSysMap(SP_DEFAULT_WALK_WALK_PET_ID, walkData.getPetIds().isEmpty() ? walkData.getPetIds().toString() : String.valueOf(walkData.getPetIds().get(0)));
    }

    /**
     * Any non-zero isHightLight selects the highlighted set. Strength buckets are exclusive lower
     * bounds, so 80 maps to level 4 and 81 to level 5.
     */
    public static int getMarkerIconResId(WalkMarker walkMarker, int isHightLight) {
        if (isHightLight == 0) {
            if (walkMarker.getStrength() > 80) {
                return R.drawable.go_marker_point_5;
            } else if (walkMarker.getStrength() > 60) {
                return R.drawable.go_marker_point_4;
            } else if (walkMarker.getStrength() > 40) {
                return R.drawable.go_marker_point_3;
            } else if (walkMarker.getStrength() > 20) {
                return R.drawable.go_marker_point_2;
            } else {
                return R.drawable.go_marker_point_1;
            }
        } else {
            if (walkMarker.getStrength() > 80) {
                return R.drawable.go_marker_point_hl_5;
            } else if (walkMarker.getStrength() > 60) {
                return R.drawable.go_marker_point_hl_4;
            } else if (walkMarker.getStrength() > 40) {
                return R.drawable.go_marker_point_hl_3;
            } else if (walkMarker.getStrength() > 20) {
                return R.drawable.go_marker_point_hl_2;
            } else {
                return R.drawable.go_marker_point_hl_1;
            }
        }
    }

    /**
     * Uses the same buckets as the icon choice, as a 0–5 rating. 21 gives 2, 20 gives 1, and any
     * strength of 0 or below gives 0.
     */
    public static float getMarkerStrength(WalkMarker walkMarker) {
        if (walkMarker.getStrength() > 80) {
            return 5;
        } else if (walkMarker.getStrength() > 60) {
            return 4;
        } else if (walkMarker.getStrength() > 40) {
            return 3;
        } else if (walkMarker.getStrength() > 20) {
            return 2;
        } else {
            return walkMarker.getStrength() > 0 ? 1 : 0;
        }
    }

    /**
     * Label is chosen by which JSON strings are non-empty: both gives "all", points only "map",
     * markers only "mark", and none or a null walk "none".
     */
    public static String getWalkingFinishTypeForStatistics(WalkData walkData) {
        if (walkData == null) {
            return "none";
        }
        if (!CommonUtils.isEmpty(walkData.getPointsString()) && !CommonUtils.isEmpty(walkData.getMarkersString())) {
            return "all";
        } else if (!CommonUtils.isEmpty(walkData.getPointsString())) {
            return "map";
        } else if (!CommonUtils.isEmpty(walkData.getMarkersString())) {
            return "mark";
        } else {
            return "none";
        }
    }
}
