/*
 * Gathers the shared string keys and numeric codes that the rest of the app agrees on:
 * intent-extra and broadcast-action names, stored-preference keys, push and chat payload type
 * strings, device id prefixes, device error codes, request codes, and three toilet-chart tables
 * whose entries line up by index. No member computes anything. Callers pass these values as keys
 * or compare incoming strings against them, so two fields with equal values are interchangeable in
 * any such comparison. Many payload types are literal prefixes of other payload types, which
 * matters wherever a caller matches with startsWith rather than equals.
 */
package com.tordavia.android.utils;

import com.tordavia.oversea.R;

/**
 * The class has no methods and no instance fields; every member is public static final. A field
 * set from a String, int, long, float or boolean literal is a compile-time constant. javac copies
 * its value into each class that reads it, and such a read does not initialise this class. After
 * you edit one of these values, every class that uses it must be recompiled, or it keeps the old
 * literal. The array fields are not constants: the first read of one runs the class initialiser,
 * which builds all three toilet arrays.
 */
public class Constants {
    /**
     * This is a compile-time true, so javac treats a caller's if (SWITCH_FAVOR_SNAPSHOT) block as
     * always taken and may leave the else path out of the bytecode. Flipping the flag therefore
     * only takes effect in classes compiled after the change.
     */
    public static final boolean SWITCH_FAVOR_SNAPSHOT = true;

    /**
     * The gateway keys from here down differ only in their middle word (TIM, BASE, D2, K2, FEEDER,
     * COZY), so each family reads and writes its own entry. A value stored under SHARED_D2_GATEWAY
     * is never returned for SHARED_K2_GATEWAY. When adding a family, change the middle word of the
     * string as well as the field name; otherwise the two names address one entry.
     */
    public static final String SHARED_TIM_GATEWAY = "com.tordavia.android.SHARED_TIM_GATEWAY";
    public static final String SHARED_BASE_GATEWAY = "com.tordavia.android.SHARED_BASE_GATEWAY";

    public static final String SHARED_D2_GATEWAY = "com.tordavia.android.SHARED_D2_GATEWAY";

    public static final String SHARED_K2_GATEWAY = "com.tordavia.android.SHARED_K2_GATEWAY";

    public static final String SHARED_FEEDER_GATEWAY = "com.tordavia.android.SHARED_FEEDER_GATEWAY";

    public static final String SHARED_COZY_GATEWAY = "com.tordavia.android.SHARED_COZY_GATEWAY";

    public static final String SHARED_HS_NET_MASK = "com.tordavia.android.SHARED_HS_NET_MASK";

    /**
     * These two keys share every character up to INDEX_ and then split into LAST_VALUE and
     * HASHMAP, so each names its own stored value. The numeric DB_INDEX_ codes further down are
     * separate long values, not these keys.
     */
    public static final String SHARED_DB_QUERY_INDEX_LAST_VALUE = "com.tordavia.android.SHARED_DB_QUERY_INDEX_LAST_VALUE";

    public static final String SHARED_DB_QUERY_INDEX_HASHMAP = "com.tordavia.android.SHARED_DB_QUERY_INDEX_HASHMAP";

    public static final String SHARED_USER_INFOR_STATE = "com.tordavia.android.SHARED_USER_INFOR_STATE";

    /**
     * The stored string spells NOTIFICATION_ID with an underscore, although the field name runs
     * the words together. Any place that writes this key as a literal instead of through the field
     * must match the value, because lookups compare the exact string.
     */
    public static final String SHARED_NOTIFICATIONID = "com.tordavia.android.SHARED_NOTIFICATION_ID";

    public static final String SHARED_LASTEST_FOLLOW_POST_DATE = "com.tordavia.android.SHARED_LASTEST_FOLLOW_POST_DATE";

    public static final String SHARED_LASTEST_FOLLOW_POST_ID = "com.tordavia.android.SHARED_LASTEST_FOLLOW_POST_ID";

    public static final String SHARED_UPGRADE_IGNORE_VERSION = "com.tordavia.android.SHARED_UPGRADE_IGNORE_VERSION";

    public static final String SHARED_PUBLISH_IMAGE_ITEMS = "com.tordavia.android.SHARED_PUBLISH_IMAGE_ITEMS";

    public static final String SHARED_PUBLISH_POST_ITEMS = "com.tordavia.android.SHARED_PUBLISH_POST_ITEMS";

    /**
     * Unlike its SHARED_ neighbours, the value leaves out the SHARED_ word and ends in
     * MATE_UPGRADE_HINT. Only the string matters to a lookup, so the field name cannot be used to
     * rebuild the key.
     */
    public static final String SHARED_MATE_UPGRADE_HINT = "com.tordavia.android.MATE_UPGRADE_HINT";

    public static final String SHARED_GUIDE_COMPLETE = "com.tordavia.android.SHARED_GUIDE_COMPLETE";

    /**
     * IntentFilter matches broadcast actions as exact, case-sensitive strings, so a receiver sees
     * an intent only when its filter lists the very same value. The package prefix that most of
     * these actions carry helps keep them apart from platform actions.
     */
    public static final String BROADCAST_MSG_UPDATE_FLAG = "com.tordavia.android.updateFlag";

    /**
     * This is not the same action as BROADCAST_MSG_DEVICE_UPDATE below, even though both carry the
     * same note. One value ends in updateDeviceUpdateNotif and the other in DEVICE_UPDATE, so a
     * receiver registered for one is not triggered by an intent sent with the other.
     */
    public static final String BROADCAST_MSG_UPDATE_DEVICE_UPDATE_NOTIFICATION = "com.tordavia.android.updateDeviceUpdateNotif";    //收到设备升级提示

    public static final String BROADCAST_MSG_DEVICE_UPDATE = "com.tordavia.android.DEVICE_UPDATE";    //收到设备升级提示

    public static final String BROADCAST_MSG_REFRESH_PERSONAL_DETAIL = "com.tordavia.android.Refresh_detail";  // 发布后刷新个人的帖子
    public static final String BROADCAST_MSG_COMMENT_POST = "com.tordavia.android.commentPost";    // 发布评论
    public static final String BROADCAST_MSG_REMOVE_COMMENT_POST = "com.tordavia.android.RemoveCommentPost";    // 删除评论
    public static final String BROADCAST_MSG_FAVOR_POST = "com.tordavia.android.favorPost";  // 发布赞
    public static final String BROADCAST_MSG_REMOVE_COLLECT = "com.tordavia.android.RemoveCollect";
    public static final String BROADCAST_MSG_REMOVE_POST = "com.tordavia.android.RemovePost";  //作着删除此帖子
    public static final String BROADCAST_MSG_POST_INFOR_CHANGED  = "com.tordavia.android.postInforChanged";//收藏、点赞、评论数量改变
    public static final String BROADCAST_MSG_USER_FOLLOW_CHANGED  = "com.tordavia.android.BROADCAST_MSG_USER_FOLLOW_CHANGED";//关注列表改变
    public static final String BROADCAST_MSG_CIRCLE_NEW_FLAG_CLEAR  = "com.tordavia.android.BROADCAST_MSG_CIRCLE_NEW_FLAG_CLEAR";

    public static final String BROADCAST_MSG_LOGOUT = "com.tordavia.android.BROADCAST_MSG_LOGOUT";


    /* 点赞最多头像数 */
    public static final int LIMIT_FAVOR_SNAPSHOT = 8;
    /**
     * A two-character, prefix-shaped value ending in an underscore. A startsWith test against it
     * also accepts any other string that begins with T_, including keys defined here such as
     * T_SHIT_TIP_WINDOW. It therefore separates names only where nothing else begins that way.
     */
    public static final String FILETYPE = "T_";
    /**
     * The current host, host count and host list are stored under three unrelated keys, and
     * nothing here keeps them consistent. Writing a new list leaves the stored count and current
     * host unchanged until their own keys are written too.
     */
    public static final String TORDAVIA_CURRENT_HOST = "tordavia_current_host";
    public static final String TORDAVIA_HOST_COUNT = "tordavia_host_count";
    public static final String TORDAVIA_HOST_LIST = "tordavia_host_list";
    public static final String TORDAVIA_DOWNLOAD_EMOTION_ZIP = "tordavia_download_emotion_zip";
    public static final String TORDAVIA_ADVERTISE_IMAGE_URL = "tordavia_advertise_image_url";
    /**
     * Unlike the surrounding keys, this value lacks the leading segment its neighbours share; it
     * is just birthday_flag, so it must be looked up under exactly that string.
     */
    public static final String TORDAVIA_BIRTHDAY_FLAG = "birthday_flag";
    public static final String TORDAVIA_CARD_SORT = "tordavia_card_sort";


    /* Gobal Message Extras Key */
    public static final String EXTRA_NICKNAME = "com.tordavia.android.EXTRA_NICKNAME";
    public static final String EXTRA_SMS_CODE = "com.tordavia.android.EXTRA_SMS_CODE";
    /**
     * Intent-extra keys carry the package prefix plus the field name, so they do not collide with
     * extras that other components put into the same Bundle. A Bundle keeps one value per key: if
     * two callers put different data under one of these keys in the same Intent, the later put
     * replaces the earlier.
     */
    public static final String EXTRA_MOBILE = "com.tordavia.android.EXTRA_MOBILE";
    public static final String EXTRA_PASSWORD = "com.tordavia.android.EXTRA_PASSWORD";
    public static final String EXTRA_AVATAR_PATH = "com.tordavia.android.EXTRA_AVATAR_PATH";
    public static final String EXTRA_BIND_STEP = "com.tordavia.android.EXTRA_BIND_STEP";
    public static final String EXTRA_DEVICE_NAME = "com.tordavia.android.EXTRA_DEVICE_NAME";
    public static final String EXTRA_DEVICE_SN = "com.tordavia.android.EXTRA_DEVICE_SN";
    /**
     * The value is a bare name without the package prefix. It matches the name of the framework
     * dimension resource status_bar_height; nothing in this class links the two beyond the equal
     * string.
     */
    public static final String EXTRA_STATUS_BAR_HEIGHT = "status_bar_height";
    /**
     * Package name of the Play Store app. An Intent restricted to it with setPackage resolves only
     * when that app is installed. Otherwise startActivity throws ActivityNotFoundException, so a
     * launch through it needs a fallback or a catch.
     */
    public static final String GOOGLE_PLAY = "com.android.vending";
    public static final String EXTRA_ACCOUNT = "com.tordavia.android.EXTRA_ACCOUNT";
    public static final String TRAFFIC_DOWNLOADED_NO_REMIND = "com.tordavia.android.TRAFFIC_DOWNLOADED_NO_REMIND";

    public static final String EXTRA_PHOTOINFO = "com.tordavia.android.EXTRA_PHOTOINFO";

    public static final String NEED_CALIBRATE_WEIGHT = "com.tordavia.android.NEED_CALIBRATE_WEIGHT";

    /**
     * This action's value is a prefix of BROADCAST_MSG_UPDATE_MESSAGE_ITEM's value (updateMsg
     * versus updateMsgItem) and differs from updateSync. Action matching is exact, so receivers
     * keep all three apart, but a check written with startsWith on this constant would also accept
     * the item action.
     */
    public static final String BROADCAST_MSG_UPDATE_MESSAGE = "com.tordavia.android.updateMsg";
    public static final String BROADCAST_MSG_UPDATE_MESSAGE_SYNC = "com.tordavia.android.updateSync";
    public static final String BROADCAST_MSG_ADD_DOG_COMPLETE = "com.tordavia.android.addDog.complete";
    public static final String BROADCAST_MSG_CHANGE_USER = "com.tordavia.android.changeUser";
    public static final String BROADCAST_MSG_APP_NEW_VERSION = "com.tordavia.android.hasNewVersion";
    /**
     * updateDog is the leading part of both updateDogUnit and updateDogFood.
     * BROADCAST_MSG_ADD_CUSTOM_FOOD further down holds exactly the updateDogFood string, so a
     * receiver filtering on the food action gets intents sent under either of those two names.
     */
    public static final String BROADCAST_MSG_UPDATE_DOG = "com.tordavia.android.updateDog";
    public static final String BROADCAST_MSG_UPDATE_USER = "com.tordavia.android.updateUser";
    public static final String BROADCAST_MSG_UPDATE_DOG_UNIT = "com.tordavia.android.updateDogUnit";
    public static final String BROADCAST_MSG_UPDATE_DOG_FOOD = "com.tordavia.android.updateDogFood";
    public static final String BROADCAST_MSG_UPDATE_HOTLINE = "com.tordavia.android.updateHotline";
    /**
     * The close-activity action ends in exit and is distinct from BROADCAST_MSG_CLOSE_MAINACTIVITY
     * and BROADCAST_MSG_CLOSE_BLE_RECEIVE. An intent sent with one of these reaches only receivers
     * whose filter lists that exact string.
     */
    public static final String BROADCAST_MSG_CLOSE_ACTIVITY = "com.tordavia.android.exit";
    public static final String BROADCAST_MSG_CLOSE_BLE_RECEIVE = "com.tordavia.android.closeBleReceive";
    public static final String BROADCAST_MSG_DELETE_DOG = "com.tordavia.android.deleteDog";
    public static final String BROADCAST_MSG_UPDATE_USER_AVATAR = "com.tordavia.android.updateUserAvatar";
    public static final String BROADCAST_MSG_UPDATE_MESSAGE_ITEM = "com.tordavia.android.updateMsgItem";
    public static final String BROADCAST_MSG_UPDATE_USER_NAME = "com.tordavia.android.updateUserName";
    public static final String BROADCAST_MSG_UPDATE_PET = "com.tordavia.android.updatePet";
    public static final String BROADCAST_MSG_DELETE_PET = "com.tordavia.android.deletePet";
    public static final String BROADCAST_MSG_REFRESH_DEVICE_CARD = "com.tordavia.android.refreshDeviceCard";
    /**
     * EXTRA_CATEGORY is a prefix of the AVATAR and TYPE variants, but Bundle lookups compare whole
     * keys, so the three store independent values in one Intent.
     */
    public static final String EXTRA_CATEGORY = "com.tordavia.android.EXTRA_CATEGORY";
    public static final String EXTRA_CATEGORY_AVATAR = "com.tordavia.android.EXTRA_CATEGORY_AVATAR";
    public static final String EXTRA_CATEGORY_TYPE = "com.tordavia.android.EXTRA_CATEGORY_TYPE";
    public static final String EXTRA_DEVICE_TYPE = "com.tordavia.android.EXTRA_DEVICE_TYPE";
    public static final String EXTRA_WIFI_INFO = "com.tordavia.android.EXTRA_WIFI_INFO";
    public static final String EXTRA_FROM_DEVICE = "com.tordavia.android.EXTRA_FROM_DEVICE";
    public static final String EXTRA_MAC = "com.tordavia.android.EXTRA_MAC";
    public static final String EXTRA_SSID = "com.tordavia.android.EXTRA_EXTRA_SSID";
    public static final String EXTRA_BSSID = "com.tordavia.android.EXTRA_EXTRA_BSSID";
    /**
     * The EXTRA_HS_ keys share a common stem, but each is a distinct full string. For example,
     * EXTRA_HS_DEVICE, EXTRA_HS_DEVICE_NICK and EXTRA_HS_DEVICE_ID can all travel in one Intent
     * without overwriting each other.
     */
    public static final String EXTRA_HS_WIFI_MODIFY = "com.tordavia.android.EXTRA_HS_WIFI_MODIFY";
    public static final String EXTRA_HS_WIFI_CONFIG_FLAG = "com.tordavia.android.EXTRA_HS_WIFI_CONFIG_FLAG";
    public static final String EXTRA_HS_WIFI_CONFIG_COMPLETE = "com.tordavia.android.EXTRA_HS_WIFI_CONFIG_COMPLETE";
    public static final String EXTRA_HS_LAST_CALL_TIME = "com.tordavia.android.EXTRA_HS_LAST_CALL_TIME";
    public static final String EXTRA_HS_DEVICE = "com.tordavia.android.EXTRA_HS_DEVICE";
    public static final String EXTRA_HS_DEVICE_NICK = "com.tordavia.android.EXTRA_HS_DEVICE_NICK";
    public static final String EXTRA_HS_DEVICE_DEATILS = "com.tordavia.android.EXTRA_HS_DEVICE_DEATILS";
    public static final String EXTRA_HS_DEFAULT_DEVICE_ID = "com.tordavia.android.EXTRA_HS_DEFAULT_DEVICE_ID";
    public static final String EXTRA_HS_DEVICE_ID = "com.tordavia.android.EXTRA_HS_DEVICE_ID";
    public static final String EXTRA_HS_OTA_CHECKSTATUS = "com.tordavia.android.EXTRA_HS_OTA_CHECKSTATUS";
    public static final String EXTRA_HS_SESSION_ID = "com.tordavia.android.EXTRA_HS_SESSION_ID";
    /**
     * Unlike the neighbouring extras, this key is only the bare name without the package prefix.
     * Readers must use this exact string, not the prefixed form the other extras follow.
     */
    public static final String EXTRA_HAS_K3 = "EXTRA_HAS_K3";
    public static final String EXTRA_DEVICE_INFO = "com.tordavia.android.EXTRA_DEVICE_INFO";
    public static final String EXTRA_DOG_ID = "com.tordavia.android.EXTRA_DOG_ID";
    public static final String EXTRA_HS_SHARE_STYLE = "com.tordavia.android.EXTRA_HS_SHARE_STYLE";
    public static final String EXTRA_USER_SHARE_STYLE = "com.tordavia.android.EXTRA_USER_SHARE_STYLE";
    /**
     * The three share styles count up from 0. Because 0 is FRIEND, a reader that calls getIntExtra
     * with 0 as its fallback cannot tell a missing extra from an explicit FRIEND choice. A
     * fallback outside 0 to 2, such as -1, keeps the two cases apart.
     */
    public static final int EXTRA_HS_SHARE_FRIEND = 0;
    public static final int EXTRA_HS_SHARE_FAMILY = 1;
    public static final int EXTRA_HS_SHARE_SQUARE = 2;
    /**
     * Stored under the bare string SHARED_WEBVIEW_MORE, without the package prefix that most
     * SHARED_ keys carry.
     */
    public static final String SHARED_WEBVIEW_MORE = "SHARED_WEBVIEW_MORE";
    public static final String SHARED_HS_DEVICE_LIST = "com.tordavia.android.SHARED_HS_DEVICE_LIST";
    public static final String NETWORK_ID = "com.tordavia.android.NETWORK_ID";
    public static final String SHARED_REGION_UPDATE_PROMPT = "com.tordavia.android.SHARED_REGION_UPDATE_PROMPT";
    public static final String BROADCAST_MATE_SIP_INFO = "com.tordavia.android.BROADCAST_MATE_SIP_INFO";
    public static final String EXTRA_DATA_INTRODUCE_TYPE = "com.tordavia.android.EXTRA_DATA_INTRODUCE_TYPE";
    public static final String EXTRA_IS_SUGGESTION = "com.tordavia.android.EXTRA_IS_SUGGESTION";
    /**
     * Message direction codes: 1 marks an incoming message and 0 an outgoing one. Since 0 is also
     * the Java default for an int field or array element, any direction value that was never
     * assigned reads as IM_MESSAGE_OUT.
     */
    public static final int IM_MESSAGE_IN = 1;
    public static final int IM_MESSAGE_OUT = 0;
    public static final String EXTRA_URL = "com.tordavia.android.EXTRA_URL";
    public static final String EXTRA_MALE_BOOLEAN = "com.tordavia.android.EXTRA_MALE_BOOLEAN";
    public static final String EXTRA_LOAD_PATH = "com.tordavia.android.EXTRA_LOAD_PATH";
    public static final String EXTRA_LOAD_TITLE = "com.tordavia.android.EXTRA_LOAD_TITLE";
    public static final String EXTRA_CONSUMNABLES_TYPE = "com.tordavia.android.EXTRA_CONSUMNABLES_TYPE";
    public static final String EXTRA_INFO_BOOLEAN = "com.tordavia.android.EXTRA_INFO_BOOLEAN";
    public static final String EXTRA_PETSIZE = "com.tordavia.android.EXTRA_PETSIZE";
    public static final String EXTRA_PETSIZE_NAME = "com.tordavia.android.EXTRA_PETSIZE_NAME";
    public static final String EXTRA_PET_IS_EDIT = "com.tordavia.android.EXTRA_PET_IS_EDIT";
    public static final String EXTRA_SELECT_PETSIZE = "com.tordavia.android.EXTRA_SELECT_PETSIZE";
    public static final String EXTRA_REMINDER_REPEAT = "com.tordavia.android.EXTRA_REMINDER_REPEAT";
    public static final String EXTRA_REMINDER_REPEAT_TEXT = "com.tordavia.android.EXTRA_REMINDER_REPEAT_TEXT";
    public static final String EXTRA_REMINDDETAIL = "com.tordavia.android.EXTRA_REMINDDETAIL";
    public static final String EXTRA_REMINDTYPE = "com.tordavia.android.EXTRA_REMINDTYPE";
    public static final String EXTRA_T4RECORD = "com.tordavia.android.EXTRA_T4RECORD";
    public static final String EXTRA_VLOG_CYCLE = "com.tordavia.android.EXTRA_VLOG_CYCLE";
    /**
     * These generic keys are named after a value type rather than a meaning. A Bundle maps each
     * key to one value of any type, so putting a String and then an int under EXTRA_STRING keeps
     * only the int. Reading a key with the getter for another type returns that getter's default
     * and logs a warning instead of throwing.
     */
    public static final String EXTRA_STRING = "com.tordavia.android.EXTRA_STRING";
    public static final String EXTRA_INTEGER = "com.tordavia.android.EXTRA_INTEGER";
    public static final String EXTRA_BOOLEAN = "com.tordavia.android.EXTRA_BOOLEAN";
    public static final String EXTRA_VIDEO_PATH = "com.tordavia.android.EXTRA_VIDEO_PATH";
    public static final String EXTRA_TYPE = "com.tordavia.android.EXTRA_TYPE";
    public static final String EXTRA_TYPE_CODE = "com.tordavia.android.EXTRA_TYPE_CODE";
    public static final String EXTRA_IS_INTERCONNECT = "com.tordavia.android.EXTRA_IS_INTERCONNECT";
    public static final String VIEW_FROM = "com.tordavia.android.VIEW_FROM";
    public static final String EXTRA_EVENT_ID = "com.tordavia.android.EXTRA_EVENT_ID";
    public static final String EXTRA_GROUP_ID = "com.tordavia.android.EXTRA_GROUP_ID";
    public static final String EXTRA_PET_ID = "com.tordavia.android.EXTRA_PET_ID";

    public static final String EXTRA_SELECT_DAY = "com.tordavia.android.EXTRA_SELECT_DAY";
    public static final String EXTRA_STRING_DAY = "com.tordavia.android.EXTRA_STRING_DAY";
    public static final String EXTRA_IS_FROM_MYSELFFRAGMENT = "com.tordavia.android.EXTRA_IS_FROM_MYSELFFRAGMENT";
    public static final String EXTRA_IS_FROM_VIRTUAL = "com.tordavia.android.EXTRA_IS_FROM_VIRTUAL";

    /**
     * The colour-index key and the colour key are separate entries, and nothing here derives one
     * from the other. A stored index and a stored colour string can disagree unless both are
     * written together.
     */
    public static final String TOILET_PET_COLOR_INDEX = "TOILET_PET_COLOR_INDEX";
    public static final String TOILET_PET_COLOR = "TOILET_PET_COLOR";
    /**
     * Twenty-one six-digit #RRGGBB strings at positions 0 to 20, lined up with
     * TOILET_CHART_LIST_COLOR_CIRCLE and TOILET_COLOR_WATER, which also have 21 entries. For
     * example, position 6 gives #61C811 here, circle_toilet_chart_point_color_seven_bg and
     * icon_water_07. Position 21 or above throws ArrayIndexOutOfBoundsException, so adding a
     * colour means adding one entry to each of the three arrays at the same position.
     */
    public static final String[] TOILET_CHART_LIST_COLORS = new String[]{
            "#02CED1",
            "#6DD6FF",
            "#FF59FD",
            "#FF7FBD",
            "#FF9D6D",
            "#FECC01",
            "#61C811",
            "#00B5C2",
            "#3378F8",
            "#9872ED",
            "#FF45A2",
            "#FF725F",
            "#F8B130",
            "#23CD74",
            "#008CC5",
            "#526EFF",
            "#8C33FF",
            "#EF4E89",
            "#FF4941",
            "#F68231",
            "#03A450",
    };
    /**
     * The fallback colour sits outside the list, so it has no index. It uses the eight-digit
     * #AARRGGBB form with alpha FF, which Color.parseColor reads as fully opaque, just as it
     * treats the six-digit list entries.
     */
    public static final String TOILET_CHART_COLOR_UNKNOWN = "#FFCCCCCC";

    /**
     * Drawable ids in the same order as TOILET_CHART_LIST_COLORS. Position n holds the drawable
     * whose name spells n + 1, from one at position 0 to twenty_one at position 20. Reordering one
     * array without the others pairs a colour with another position's dot.
     */
    public static final int[] TOILET_CHART_LIST_COLOR_CIRCLE = {
            R.drawable.circle_toilet_chart_point_color_one_bg,
            R.drawable.circle_toilet_chart_point_color_two_bg,
            R.drawable.circle_toilet_chart_point_color_three_bg,
            R.drawable.circle_toilet_chart_point_color_four_bg,
            R.drawable.circle_toilet_chart_point_color_five_bg,
            R.drawable.circle_toilet_chart_point_color_six_bg,
            R.drawable.circle_toilet_chart_point_color_seven_bg,
            R.drawable.circle_toilet_chart_point_color_eight_bg,
            R.drawable.circle_toilet_chart_point_color_nine_bg,
            R.drawable.circle_toilet_chart_point_color_ten_bg,
            R.drawable.circle_toilet_chart_point_color_eleven_bg,
            R.drawable.circle_toilet_chart_point_color_twelve_bg,
            R.drawable.circle_toilet_chart_point_color_thirteen_bg,
            R.drawable.circle_toilet_chart_point_color_fourteen_bg,
            R.drawable.circle_toilet_chart_point_color_fifteen_bg,
            R.drawable.circle_toilet_chart_point_color_sixteen_bg,
            R.drawable.circle_toilet_chart_point_color_seventeen_bg,
            R.drawable.circle_toilet_chart_point_color_eighteen_bg,
            R.drawable.circle_toilet_chart_point_color_nineteen_bg,
            R.drawable.circle_toilet_chart_point_color_twenty_bg,
            R.drawable.circle_toilet_chart_point_color_twenty_one_bg,
    };
    /**
     * Like the unknown colour string, the unknown dot stays outside the array, so the array length
     * keeps matching the colour list.
     */
    public static final int TOILET_CHART_COLOR_UNKNOWN_CIRCLE = R.drawable.circle_toilet_chart_point_color_unknown_bg;
    /**
     * Water icons numbered 01 to 21 sit at positions 0 to 20 in the same order as the other two
     * toilet arrays, so icon_water_N is at position N − 1. icon_water_22 is kept apart as the
     * unknown icon below.
     */
    public static final int[] TOILET_COLOR_WATER = {
            R.drawable.icon_water_01,
            R.drawable.icon_water_02,
            R.drawable.icon_water_03,
            R.drawable.icon_water_04,
            R.drawable.icon_water_05,
            R.drawable.icon_water_06,
            R.drawable.icon_water_07,
            R.drawable.icon_water_08,
            R.drawable.icon_water_09,
            R.drawable.icon_water_10,
            R.drawable.icon_water_11,
            R.drawable.icon_water_12,
            R.drawable.icon_water_13,
            R.drawable.icon_water_14,
            R.drawable.icon_water_15,
            R.drawable.icon_water_16,
            R.drawable.icon_water_17,
            R.drawable.icon_water_18,
            R.drawable.icon_water_19,
            R.drawable.icon_water_20,
            R.drawable.icon_water_21,

    };
    /**
     * Continues the icon numbering at 22 without entering the array, matching how the unknown
     * colour and unknown dot are held outside their arrays.
     */
    public static final int TOILET_COLOR_UNKNOWN_WATER = R.drawable.icon_water_22;

    public static final int IM_READONLY_FALSE = 0;      //更新一个群组最后一条消息时用0来表示消息更新
    public static final int IM_READONLY_TRUE = 1;       //更新一个群组最后一条消息用1来表示只读消息

    // IM 消息类型
    public static final String IM_PAYLOAD_TYPE_TEXT     = "std.text";           // 文本
    public static final String IM_PAYLOAD_TYPE_IMAGE    = "std.image";          // 图片
    public static final String IM_PAYLOAD_TYPE_AUDIO    = "std.audio";          // 语音
    public static final String IM_PAYLOAD_TYPE_VIDEO    = "std.video";          // 视频
    public static final String IM_PAYLOAD_TYPE_EMOTION  = "std.emotion";        // 表情
    public static final String IM_PAYLOAD_TYPE_POST_COMMENT = "api.post.comment";   // 帖子评论消息
    public static final String IM_PAYLOAD_TYPE_POST_COMMENTREPLY = "api.post.commentreply";   // 帖子评论回复消息
    public static final String IM_PAYLOAD_TYPE_POST_FAVOR = "api.post.favor";   // 帖子点赞消息
    public static final String IM_PAYLOAD_TYPE_AT_POST = "api.at.post";            // 有人在帖子中at我
    public static final String IM_PAYLOAD_TYPE_AT_COMMENT = "api.at.comment";      // 有人在帖子评论中at我

    /**
     * This generic firmware type spells firmware.update with a dot, while the model-specific types
     * further down end in firmwareupdate as one word. A test for one spelling does not match the
     * other.
     */
    public static final String IM_PAYLOAD_TYPE_DEVICE_UPDATE = "api.firmware.update"; //设备固件升级

    /**
     * api.lowbattery is the leading part of IM_PAYLOAD_TYPE_API_LOWBATTERY_LOSEDATA's value,
     * api.lowbattery.losedata. A startsWith check on this constant also accepts the lose-data
     * message, while equals keeps the two apart.
     */
    public static final String IM_PAYLOAD_TYPE_API_LOWBATTERY = "api.lowbattery";
    /**
     * These values are bare, dot-led suffixes with no device segment, and several fields share
     * them. .fault here equals the T3 and D3 fault fields, and .removeshare and .shareUserAction
     * repeat for T3, K2 and D3. Any comparison against one of them also accepts what the others
     * name, so telling device families apart needs other parts of the message.
     */
    public static final String IM_PAYLOAD_TYPE_API_FAULT = ".fault"; //设备出现故障
    public static final String IM_PAYLOAD_TYPE_API_REMOVE_SHARE = ".removeshare"; //移除设备分享
    public static final String IM_PAYLOAD_TYPE_API_SHARE_USER_ACTION= ".shareUserAction";
    public static final String IM_PAYLOAD_TYPE_API_T3_FAULT = ".fault";
    public static final String IM_PAYLOAD_TYPE_API_T3_REMOVE_SHARE = ".removeshare";  //移除T3
    public static final String IM_PAYLOAD_TYPE_API_T3_SHARE_USER_ACTION= ".shareUserAction";
    /**
     * .ota equals IM_PAYLOAD_TYPE_API_OTA, IM_PAYLOAD_TYPE_API_K2_OTA and
     * IM_PAYLOAD_TYPE_API_D3_OTA, so all four fields are interchangeable. A string ending in .ota
     * matches any of them under endsWith.
     */
    public static final String IM_PAYLOAD_TYPE_API_T3_OTA = ".ota";
    /**
     * api.t3.notification is the leading part of api.t3.notification.share below. Under startsWith
     * the share type also passes a test for the general notification, so a chain of such tests has
     * to check the share type first; equals separates them.
     */
    public static final String IM_PAYLOAD_TYPE_API_T3_NOTIFICATION = "api.t3.notification";
    public static final String IM_PAYLOAD_TYPE_API_T3_SHARE = "api.t3.notification.share";
    /**
     * Ends with a dot, the shape of a head for a longer type. Appending a T3 error code such as
     * T3_ERROR_CODE_RTC (rtc) would give notification.t3.fault.rtc. Unlike most payload types
     * here, it does not begin with api.
     */
    public static final String IM_PAYLOAD_TYPE_API_T3_FAULT_HEAD = "notification.t3.fault.";
    public static final String IM_PAYLOAD_TYPE_API_T3_LOG = "api.t3.log";
    public static final String IM_PAYLOAD_TYPE_API_T3_IMMEDIATE = "api.t3.immediate";
    /**
     * The insufficient and excessive toilet types for T3 repeat for T4, T5 and T6 with only the
     * model segment changed. Matching one model's constant therefore never accepts another model's
     * message.
     */
    public static final String IM_PAYLOAD_TYPE_API_T3_PET_INSUFFICIENT_SINGLE_TOILET = "api.t3.pet.insufficient.toilet.single";
    public static final String IM_PAYLOAD_TYPE_API_T3_PET_INSUFFICIENT_MULTIPLE_TOILET = "api.t3.pet.insufficient.toilet.multiple";
    public static final String IM_PAYLOAD_TYPE_API_T3_PET_EXCESSIVE_TOILET = "api.t3.pet.excessive.toilet";

    /**
     * The T4 notification, share, fault-head, log and immediate types follow the T3 pattern with
     * t4 in place of t3. As with T3, the notification type is a leading part of the share type.
     */
    public static final String IM_PAYLOAD_TYPE_API_T4_NOTIFICATION = "api.t4.notification";
    public static final String IM_PAYLOAD_TYPE_API_T4_SHARE = "api.t4.notification.share";
    public static final String IM_PAYLOAD_TYPE_API_T4_FAULT_HEAD = "notification.t4.fault.";
    public static final String IM_PAYLOAD_TYPE_API_T4_LOG = "api.t4.log";
    public static final String IM_PAYLOAD_TYPE_API_T4_IMMEDIATE = "api.t4.immediate";
    public static final String IM_PAYLOAD_TYPE_API_T4_PET_INSUFFICIENT_SINGLE_TOILET = "api.t4.pet.insufficient.toilet.single";
    public static final String IM_PAYLOAD_TYPE_API_T4_PET_INSUFFICIENT_MULTIPLE_TOILET = "api.t4.pet.insufficient.toilet.multiple";
    public static final String IM_PAYLOAD_TYPE_API_T4_PET_EXCESSIVE_TOILET = "api.t4.pet.excessive.toilet";

    /**
     * Coupon notices start with bs. instead of api., so a filter on the api. start skips them. The
     * two due-date types differ only in their middle words, today versus in_3_days.
     */
    public static final String IM_PAYLOAD_TYPE_API_BS_COUPON_TODAY = "bs.coupon.due_today_notice";
    public static final String IM_PAYLOAD_TYPE_API_BS_COUPON_3 = "bs.coupon.due_in_3_days_notice";
    public static final String IM_PAYLOAD_TYPE_BS_COUPON_SEND_SUCCESS_NOTICE = "bs.coupon.send.success.notice";
    public static final String IM_PAYLOAD_TYPE_API_CS_PUSH = "api.cs.push";
    /**
     * Every D2 value uses the feedermini segment. The FEEDER constants further down use
     * api.feeder. with a dot, and api.feedermini.fault does not start with api.feeder., because m
     * follows feeder where the dot would be. Only a test on api.feeder without the dot would catch
     * both families.
     */
    public static final String IM_PAYLOAD_TYPE_API_D2_FAULT = "api.feedermini.fault";
    public static final String IM_PAYLOAD_TYPE_API_D2_FAULTRESTORE = "api.feedermini.faultRestore";
    public static final String IM_PAYLOAD_TYPE_API_D2_LOW_BATTERY = "api.feedermini.lowbattery";
    public static final String IM_PAYLOAD_TYPE_API_D2_NO_BATTERY = "api.feedermini.nobattery";
    public static final String IM_PAYLOAD_TYPE_API_D2_START = "api.feedermini.startfeed";
    public static final String IM_PAYLOAD_TYPE_API_D2_END = "api.feedermini.endfeed";
    public static final String IM_PAYLOAD_TYPE_API_D2_USE_BATTERY = "api.feedermini.usebattery";
    public static final String IM_PAYLOAD_TYPE_API_D2_NO_POWER = "api.feedermini.nopower";
    public static final String IM_PAYLOAD_TYPE_API_D2_LID_OPEN = "api.feedermini.lidopen";
    public static final String IM_PAYLOAD_TYPE_API_D2_INSUFFICIENT_FOOD = "api.feedermini.insufficientfood";
    public static final String IM_PAYLOAD_TYPE_API_D2_INSUFFICIENT_DESICCANT = "api.feedermini.replacedesiccant";
    public static final String IM_PAYLOAD_TYPE_API_D2_TRADE = "api.feedermini.trade";
    /**
     * api.feedermini.share is the leading part of api.feedermini.shareUserAction, so a startsWith
     * check on the share type also accepts share-user-action messages; only equals tells them
     * apart. The same holds for the feeder and cozy share pairs.
     */
    public static final String IM_PAYLOAD_TYPE_API_D2_SHARE = "api.feedermini.share";
    public static final String IM_PAYLOAD_TYPE_API_D2_SHARE_USER_ACTION= "api.feedermini.shareUserAction";
    public static final String IM_PAYLOAD_TYPE_API_D2_REMOVESHARE = "api.feedermini.removeshare";
    public static final String IM_PAYLOAD_TYPE_API_D2_OTA = "api.feedermini.ota";
    public static final String IM_PAYLOAD_TYPE_API_D2_TIMEZONEUPDATE = "api.feedermini.timezoneupdate";
    public static final String IM_PAYLOAD_TYPE_API_D2_UPDATE = "api.feedermini.stateupdate";
    /**
     * Three types nest by prefix: api.feedermini.offline starts api.feedermini.offlinefeed, which
     * in turn starts api.feedermini.offlinefeedres. Under startsWith the longest must be tested
     * first, or the shorter ones absorb it; equals avoids the question.
     */
    public static final String IM_PAYLOAD_TYPE_API_D2_OFFLINE = "api.feedermini.offline";
    public static final String IM_PAYLOAD_TYPE_API_D2_OFFLINEFEED = "api.feedermini.offlinefeed";
    public static final String IM_PAYLOAD_TYPE_API_D2_OFFLINEFEEDRES = "api.feedermini.offlinefeedres";
    /**
     * Differs from IM_PAYLOAD_TYPE_API_D2_SHARE_USER_ACTION by the extra notification segment. The
     * two full values do not match each other under equals, startsWith or endsWith.
     */
    public static final String IM_PAYLOAD_TYPE_API_D2_NEW_SHARE_USER_ACTION = "api.feedermini.notification.shareUserAction";

    /**
     * The device share notification and the device notification are separate values. Neither is a
     * prefix of the other, since share sits before notification in the first.
     */
    public static final String IM_PAYLOAD_TYPE_API_DEVICE_SHARE_NOTIFICATION = "api.device.share.notification";//新的分享消息
    public static final String IM_PAYLOAD_TYPE_API_DEVICE_NOTIFICATION = "api.device.notification";//新的设备消息


    public static final String BROADCAST_MSG_REFRESH_FAMILY_LIST = "com.tordavia.android.refreshFamilyList";
    public static final String BROADCAST_MSG_REFRESH_FAMILY_INFOR = "com.tordavia.android.refreshFamilyInfor";
    public static final String BROADCAST_MSG_MATE_UPDATE_INFO = "com.tordavia.android.BROADCAST_MSG_MATE_UPDATE_INFO";
    public static final String BROADCAST_MSG_CLOSE_MAINACTIVITY = "com.tordavia.android.BROADCAST_MSG_CLOSE_MAINACTIVITY";
    public static final String BROADCAST_MSG_CHANGE_FAMILY = "com.tordavia.android.BROADCAST_MSG_CHANGE_FAMILY";
    public static final String BROADCAST_MSG_PET_ERROR_CHANGE_FAMILY = "com.tordavia.android.BROADCAST_MSG_PET_ERROR_CHANGE_FAMILY";//宠物报错切换家庭
    public static final String BROADCAST_MSG_UPDATE_MATE_LAST_USE_TIME = "com.tordavia.android.BROADCAST_MSG_UPDATE_MATE_LAST_USE_TIME";
    public static final String BROADCAST_MSG_REFRESH_BANNERDATA = "com.tordavia.android.REFRESH_BANNERDATA";


    /**
     * Six long values counting up by one from 166660. START is one below the first index, so each
     * DB_INDEX_ field equals DB_QUERY_INDEX_START plus 1 to 5; for example, DB_INDEX_NOTIFY =
     * 166660 + 5 = 166665. No number repeats within the block.
     */
    public static final long DB_QUERY_INDEX_START       = 166660;
    public static final long DB_INDEX_DOCTOR            = 166661;
    public static final long DB_INDEX_FAVOR             = 166662;
    public static final long DB_INDEX_AT                = 166663;
    public static final long DB_INDEX_COMMENT           = 166664;
    public static final long DB_INDEX_NOTIFY            = 166665;


    /**
     * Module names are plain lower-case words, and some equal strings used elsewhere for other
     * purposes. MGR_MODULE_TORDAVIA equals TORDAVIA_TAG, and MGR_MODULE_PETCARE equals
     * OVERSEA_BUSINESS_CONTROL_PETCARE, so a string comparison alone cannot say which of those
     * roles a value came from.
     */
    public static final String MGR_MODULE_TORDAVIA    = "tordavia";                          // 宠物东东
    public static final String MGR_MODULE_PETCARE   = "petcare";                         // 护宠之道
    public static final String MGR_MODULE_O2O_ORDER = "o2oorder";                        // 本地订单
    public static final String MGR_MODULE_O2O_COUPON = "o2ocoupon";                      // 优惠券
    public static final String MGR_MODULE_PETS      = "pets";
    public static final String MGR_MODULE_DEWORM      = "deworm";
    public static final String MGR_MODULE_VACCINE      = "vaccine";
    public static final String MGR_MODULE_MEDICAL      = "medicalrecord";

    /**
     * Local post types add a local segment after api., so api.local.post.comment neither equals
     * nor starts with the api.post.comment type near the top.
     */
    public static final String IM_PAYLOAD_TYPE_LOCAL_POST_NOTIFY  = "api.local.post.notify";
    public static final String IM_PAYLOAD_TYPE_LOCAL_POST_COMMENT = "api.local.post.comment";
    public static final String IM_PAYLOAD_TYPE_LOCAL_POST_FAVOR   = "api.local.post.favor";
    public static final String IM_PAYLOAD_TYPE_SCHEDULE_UPCOMING  = "api.schedule.upcoming";
    public static final String IM_PAYLOAD_TYPE_SCHEDULE_EXPIRED  = "api.schedule.expired";
    /**
     * Push types start with push. rather than api., so they fall outside any api. prefix check and
     * need their own cases.
     */
    public static final String IM_PAYLOAD_TYPE_PUSH_TEXT       = "push.text";
    public static final String IM_PAYLOAD_TYPE_PUSH_TOPIC      = "push.topic";
    public static final String IM_PAYLOAD_TYPE_PUSH_POST       = "push.post";
    public static final String IM_PAYLOAD_TYPE_PUSH_WEB        = "push.web";

    /**
     * K2 types follow the T3 pattern: api.k2.notification starts api.k2.notification.share. The K2
     * ota, removeshare and shareUserAction fields hold the same dot-led suffixes as the T3, D3 and
     * generic fields.
     */
    public static final String IM_PAYLOAD_TYPE_API_K2_NOTIFICATION = "api.k2.notification";
    public static final String IM_PAYLOAD_TYPE_API_K2_OTA = ".ota";
    public static final String IM_PAYLOAD_TYPE_API_K2_REMOVE_SHARE = ".removeshare";
    public static final String IM_PAYLOAD_TYPE_API_K2_SHARE_USER_ACTION = ".shareUserAction";
    public static final String IM_PAYLOAD_TYPE_API_K2_SHARE = "api.k2.notification.share";
    public static final String IM_PAYLOAD_TYPE_API_K2_IMMEDIATE = "api.k2.immediate";
    public static final String IM_PAYLOAD_TYPE_API_K2_LOG = "api.k2.log";

    public static final String IM_PAYLOAD_TYPE_API_OTA = ".ota";

    /**
     * The common and important detailed types differ only in their last word, so neither is a
     * prefix of the other.
     */
    public static final String IM_PAYLOAD_TYPE_DETAILED_COMMON    = "api.detailed.common";
    public static final String IM_PAYLOAD_TYPE_DETAILED_IMPORTANT = "api.detailed.important";
    public static final int IM_STATIC_ROSTER_OLD     = 0;           // 0 非新版消息
    public static final int IM_STATIC_ROSTER_NEW     = 1;           // 1 新版消息

    public static final String IM_PAYLOAD_TYPE_API_USER_FOLLOW  =   "api.user.follow";
    /**
     * Model firmware types use the api.notification.<model>.firmwareupdate pattern. The GO type
     * drops the notification segment, and the mate and P3 types use firmware.update with a dot, so
     * no single pattern covers all of them.
     */
    public static final String IM_PAYLOAD_TYPE_API_HG_FIRMWARE_UPDATE = "api.notification.hg.firmwareupdate";
    public static final String IM_PAYLOAD_TYPE_API_PET_UPDATE_PREGNANT  =   "api.pet.update.pregnant";//宠物怀孕
    public static final String IM_PAYLOAD_TYPE_API_PET_UPDATE_LACTATION  =  "api.pet.update.lactation";//宠物哺乳期
    public static final String IM_PAYLOAD_TYPE_API_GO_FIRMWARE_UPDATE = "api.go.firmwareupdate";//go固件升级
    public static final String IM_PAYLOAD_TYPE_API_GO_LOW_BATTERY = "api.go.lowbattery";
    public static final String IM_PAYLOAD_TYPE_API_GO_MARKER = "api.go.mark";
    public static final String IM_PAYLOAD_TYPE_API_W4X_FIRMWARE_UPDATE = "api.notification.w4x.firmwareupdate";
    public static final String IM_PAYLOAD_TYPE_API_W5C_FIRMWARE_UPDATE = "api.notification.w5c.firmwareupdate";
    public static final String IM_PAYLOAD_TYPE_API_W5N_FIRMWARE_UPDATE = "api.notification.w5n.firmwareupdate";
    public static final String IM_PAYLOAD_TYPE_API_R2_FIRMWARE_UPDATE = "api.notification.r2.firmwareupdate";
    public static final String IM_PAYLOAD_TYPE_API_W5_FIRMWARE_UPDATE = "api.notification.w5.firmwareupdate";
    public static final String IM_PAYLOAD_TYPE_API_CTW2_FIRMWARE_UPDATE = "api.notification.ctw2.firmwareupdate";
    public static final String IM_PAYLOAD_TYPE_API_CTW3_FIRMWARE_UPDATE = "api.notification.ctw3.firmwareupdate";
    public static final String IM_PAYLOAD_TYPE_API_K3_FIRMWARE_UPDATE = "api.notification.k3.firmwareupdate";

    public static final String IM_PAYLOAD_TYPE_API_SYSTEM_IMMEDIATE_MESSAGE = "api.system.immediate.messagestatus";

    public static final String IM_PAYLOAD_TYPE_API_CTW3_LOG = "api.ctw3.log";
    /**
     * The accept notification inserts accept before notification, so api.family.notification is
     * not its prefix. The family immediate state update defined further down is also separate.
     */
    public static final String IM_PAYLOAD_TYPE_API_FAMILY_NOTIFICATION = "api.family.notification";
    public static final String IM_PAYLOAD_TYPE_API_FAMILY_ACCEPT_NOTIFICATION = "api.family.accept.notification";
    /* BBS 添加黑名单*/
    public static final String IM_PAYLOAD_TYPE_API_POST_BLOCK  =   "api.post.block";
    /*BBS 解除黑名单*/
    public static final String IM_PAYLOAD_TYPE_API_POST_DEBLOCK  =   "api.post.deblock";
    /*BBS 申诉失败处理*/
    public static final String IM_PAYLOAD_TYPE_API_POST_DECLINE  =   "api.post.appeal.decline";

    /**
     * Feeder types all begin with api.feeder., including the two declared with FEED_ in their
     * names. The notification.shareUserAction variant adds a segment, so it does not equal the
     * plain shareUserAction type.
     */
    public static final String IM_PAYLOAD_TYPE_API_FEEDER_FAULT = "api.feeder.fault";
    public static final String IM_PAYLOAD_TYPE_API_FEEDER_SHARE_USER_ACTION= "api.feeder.shareUserAction";
    public static final String IM_PAYLOAD_TYPE_API_FEEDER_NOTIFICATION_SHARE_USER_ACTION = "api.feeder.notification.shareUserAction";
    public static final String IM_PAYLOAD_TYPE_API_FEEDER_CONSTRACT = "api.feeder.contract";
    public static final String IM_PAYLOAD_TYPE_API_FEEDER_OTA = "api.feeder.ota";
    public static final String IM_PAYLOAD_TYPE_API_FEEDER_REMOVESHARE = "api.feeder.removeshare";
    public static final String IM_PAYLOAD_TYPE_API_FEEDER_FAULTRESTORE = "api.feeder.faultRestore";
    public static final String IM_PAYLOAD_TYPE_API_FEEDER_LOW_BATTERY = "api.feeder.lowbattery";
    public static final String IM_PAYLOAD_TYPE_API_FEEDER_USE_BATTERY = "api.feeder.usebattery";
    public static final String IM_PAYLOAD_TYPE_API_FEEDER_SHARE = "api.feeder.share";
    public static final String IM_PAYLOAD_TYPE_API_FEEDER_OFFLINE = "api.feeder.offline";

    public static final String IM_PAYLOAD_TYPE_API_FEEDER_LID_OPEN = "api.feeder.lidopen";
    public static final String IM_PAYLOAD_TYPE_API_FEEDER_INSUFFICIENT_FOOD = "api.feeder.insufficientfood";
    public static final String IM_PAYLOAD_TYPE_API_FEEDER_NO_BATTERY= "api.feeder.nobattery";
    public static final String IM_PAYLOAD_TYPE_API_FEEDER_START = "api.feeder.startfeed";
    public static final String IM_PAYLOAD_TYPE_API_FEED_UPDATE = "api.feeder.stateupdate";
    public static final String IM_PAYLOAD_TYPE_API_FEED_TIMEZONEUPDATE = "api.feeder.timezoneupdate";
    public static final String IM_PAYLOAD_TYPE_API_FEEDER_INSUFFICIENT_DESICCANT= "api.feeder.replacedesiccant";
    public static final String IM_PAYLOAD_TYPE_API_FEEDER_TRADE= "api.feeder.trade";

    /**
     * api.t5 is the leading part of every api.t5. value below, but not of the bs.t5. billing
     * types, which start with bs. A startsWith test on this constant therefore sees T5 device and
     * service messages and misses the T5 payment and renewal notices.
     */
    public static final String IM_PAYLOAD_TYPE_API_T5     = "api.t5";
    public static final String IM_PAYLOAD_TYPE_API_T5_LOG= "api.t5.log";
    /**
     * The pet in and out types extend api.t5.log, so a startsWith check on the log type also
     * accepts them. Test the longer types first or compare with equals.
     */
    public static final String IM_PAYLOAD_TYPE_API_T5_LOG_PET_IN= "api.t5.log.pet.in";
    public static final String IM_PAYLOAD_TYPE_API_T5_LOG_PET_OUT= "api.t5.log.pet.out";
    public static final String IM_PAYLOAD_TYPE_API_T5_PET_WANDER= "api.t5.pet.wander";
    public static final String IM_PAYLOAD_TYPE_API_T5_MOVE_DETECT= "api.t5.move.detect";
    public static final String IM_PAYLOAD_TYPE_API_T5_IMMEDIATE = "api.t5.immediate";
    public static final String IM_PAYLOAD_TYPE_API_T5_NOTIFICATION = "api.t5.notification";
    public static final String IM_PAYLOAD_TYPE_API_T5_SHARE = "api.t5.notification.share";
    public static final String IM_PAYLOAD_TYPE_API_T5_CLOUD_PAYMENT_PAID = "api.t5.cloud.payment.paid";
    /**
     * service.expiration is the leading part of service.expiration.3, and service.transfer is the
     * leading part of service.transfer.recipient. Each shorter T5 type therefore also matches the
     * longer one under startsWith.
     */
    public static final String IM_PAYLOAD_TYPE_API_T5_SERVICE_DATE_CHANGE = "api.t5.service.date.change";
    public static final String IM_PAYLOAD_TYPE_API_T5_SERVICE_EXPIRATION = "api.t5.service.expiration";
    public static final String IM_PAYLOAD_TYPE_API_T5_SERVICE_EXPIRATION_3 = "api.t5.service.expiration.3";
    public static final String IM_PAYLOAD_TYPE_API_T5_SERVICE_TRANSFER = "api.t5.service.transfer";

    public static final String IM_PAYLOAD_TYPE_API_T5_SERVICE_TRANSFER_RECIPIENT = "api.t5.service.transfer.recipient";

    public static final String IM_PAYLOAD_TYPE_API_T5_PET_DETECT= "api.t5.pet.detect";
    public static final String IM_PAYLOAD_TYPE_API_T5_PET_INSUFFICIENT_SINGLE_TOILET= "api.t5.pet.insufficient.toilet.single";
    public static final String IM_PAYLOAD_TYPE_API_T5_PET_INSUFFICIENT_MULTIPLE_TOILET= "api.t5.pet.insufficient.toilet.multiple";
    public static final String IM_PAYLOAD_TYPE_API_T5_PET_EXCESSIVE_TOILET= "api.t5.pet.excessive.toilet";
    public static final String IM_PAYLOAD_TYPE_API_T5_SERVICE_UNLINK= "api.t5.service.unlink";
    public static final String IM_PAYLOAD_TYPE_API_T5_SKU_DISCOUNT_REMIND = "api.t5.sku.discount.remind";

    public static final String IM_PAYLOAD_TYPE_API_T5_SUBSCRIPTION_PAYMENT_PAID = "api.t5.subscription.payment.paid";

    public static final String IM_PAYLOAD_TYPE_API_T5_UPGRADE_PAYMENT_PAID  = "api.t5.upgrade.payment.paid";

    public static final String IM_PAYLOAD_TYPE_API_T5_SUBSCRIPTION_RENEWAL_PAID  = "api.t5.subscription.renewal.paid";

    public static final String IM_PAYLOAD_TYPE_API_T5_SUBSCRIPTION_UPGRADE_RENEWAL_PAID  = "api.t5.subscription.upgrade.renewal.paid";
    public static final String IM_PAYLOAD_TYPE_BS_T5_CLOUD_PAYMENT_FAILED = "bs.t5.cloud.payment.failed";
    public static final String IM_PAYLOAD_TYPE_BS_T5_CLOUD_PAYMENT_PENDING  = "bs.t5.cloud.payment.pending";

    /**
     * Go by the values: these two fields hold bs.t5.cloud.renewal.final.failed and
     * bs.t5.cloud.renewal.failed. Incoming strings are compared with the values, so these fields
     * match those failure strings.
     */
    public static final String IM_PAYLOAD_TYPE_BS_T5_CLOUD_RENEWAL_FINAL_PENDING  = "bs.t5.cloud.renewal.final.failed";
    public static final String IM_PAYLOAD_TYPE_BS_T5_CLOUD_RENEWAL_PENDING  = "bs.t5.cloud.renewal.failed";
    public static final String IM_PAYLOAD_TYPE_BS_T5_CLOUD_SIGNUP_PENDING  = "bs.t5.cloud.signup.pending";
    public static final String IM_PAYLOAD_TYPE_BS_T5_CLOUD_RENEWAL_CANCEL  = "bs.t5.cloud.renewal.cancel";

    /**
     * T6 types mirror the T5 block with t6 in place of t5, plus log.clear.over and
     * log.package.over. The nesting is the same: api.t6 starts every api.t6. value, and api.t6.log
     * starts the pet in, pet out, clear and package types.
     */
    public static final String IM_PAYLOAD_TYPE_API_T6     = "api.t6";
    public static final String IM_PAYLOAD_TYPE_API_T6_LOG= "api.t6.log";
    public static final String IM_PAYLOAD_TYPE_API_T6_LOG_PET_IN= "api.t6.log.pet.in";
    public static final String IM_PAYLOAD_TYPE_API_T6_LOG_PET_OUT= "api.t6.log.pet.out";
    public static final String IM_PAYLOAD_TYPE_API_T6_PET_WANDER= "api.t6.pet.wander";
    public static final String IM_PAYLOAD_TYPE_API_T6_MOVE_DETECT= "api.t6.move.detect";
    public static final String IM_PAYLOAD_TYPE_API_T6_IMMEDIATE = "api.t6.immediate";
    public static final String IM_PAYLOAD_TYPE_API_T6_NOTIFICATION = "api.t6.notification";
    public static final String IM_PAYLOAD_TYPE_API_T6_SHARE = "api.t6.notification.share";
    public static final String IM_PAYLOAD_TYPE_API_T6_CLOUD_PAYMENT_PAID = "api.t6.cloud.payment.paid";
    public static final String IM_PAYLOAD_TYPE_API_T6_SERVICE_DATE_CHANGE = "api.t6.service.date.change";
    public static final String IM_PAYLOAD_TYPE_API_T6_SERVICE_EXPIRATION = "api.t6.service.expiration";
    public static final String IM_PAYLOAD_TYPE_API_T6_SERVICE_EXPIRATION_3 = "api.t6.service.expiration.3";
    public static final String IM_PAYLOAD_TYPE_API_T6_SERVICE_TRANSFER = "api.t6.service.transfer";
    public static final String IM_PAYLOAD_TYPE_API_T6_SERVICE_TRANSFER_RECIPIENT = "api.t6.service.transfer.recipient";

    public static final String IM_PAYLOAD_TYPE_API_T6_PET_DETECT= "api.t6.pet.detect";
    public static final String IM_PAYLOAD_TYPE_API_T6_PET_INSUFFICIENT_SINGLE_TOILET= "api.t6.pet.insufficient.toilet.single";
    public static final String IM_PAYLOAD_TYPE_API_T6_PET_INSUFFICIENT_MULTIPLE_TOILET= "api.t6.pet.insufficient.toilet.multiple";
    public static final String IM_PAYLOAD_TYPE_API_T6_PET_EXCESSIVE_TOILET= "api.t6.pet.excessive.toilet";
    public static final String IM_PAYLOAD_TYPE_API_T6_SERVICE_UNLINK= "api.t6.service.unlink";
    /**
     * The value says clear, not clean: api.t6.log.clear.over. Because it starts with api.t6.log, a
     * startsWith test on the log type also accepts it.
     */
    public static final String IM_PAYLOAD_TYPE_API_T6_LOG_CLEAN_OVER= "api.t6.log.clear.over";
    public static final String IM_PAYLOAD_TYPE_API_T6_SKU_DISCOUNT_REMIND = "api.t6.sku.discount.remind";

    public static final String IM_PAYLOAD_TYPE_API_T6_SUBSCRIPTION_PAYMENT_PAID = "api.t6.subscription.payment.paid";
    public static final String IM_PAYLOAD_TYPE_API_T6_PACKAGE_OVER= "api.t6.log.package.over";
    public static final String IM_PAYLOAD_TYPE_API_T6_UPGRADE_PAYMENT_PAID  = "api.t6.upgrade.payment.paid";

    public static final String IM_PAYLOAD_TYPE_API_T6_SUBSCRIPTION_RENEWAL_PAID  = "api.t6.subscription.renewal.paid";

    public static final String IM_PAYLOAD_TYPE_API_T6_SUBSCRIPTION_UPGRADE_RENEWAL_PAID  = "api.t6.subscription.upgrade.renewal.paid";
    public static final String IM_PAYLOAD_TYPE_BS_T6_CLOUD_PAYMENT_FAILED = "bs.t6.cloud.payment.failed";
    public static final String IM_PAYLOAD_TYPE_BS_T6_CLOUD_PAYMENT_PENDING  = "bs.t6.cloud.payment.pending";

    /**
     * As in the T5 block, these two values end in renewal.final.failed and renewal.failed.
     */
    public static final String IM_PAYLOAD_TYPE_BS_T6_CLOUD_RENEWAL_FINAL_PENDING  = "bs.t6.cloud.renewal.final.failed";
    public static final String IM_PAYLOAD_TYPE_BS_T6_CLOUD_RENEWAL_PENDING  = "bs.t6.cloud.renewal.failed";
    public static final String IM_PAYLOAD_TYPE_BS_T6_CLOUD_SIGNUP_PENDING  = "bs.t6.cloud.signup.pending";
    public static final String IM_PAYLOAD_TYPE_BS_T6_CLOUD_RENEWAL_CANCEL  = "bs.t6.cloud.renewal.cancel";

    /**
     * api.t7lite values do not start with api.t7., because l follows t7 where the dot would be.
     * The T7 and T7 lite types therefore stay apart under startsWith as long as the trailing dot
     * is part of the tested prefix.
     */
    public static final String IM_PAYLOAD_TYPE_API_T7_SKU_DISCOUNT_REMIND = "api.t7.sku.discount.remind";

    /**
     * api.t7lite starts each of the T7 lite values below. The share type in turn extends the T7
     * lite notification type.
     */
    public static final String IM_PAYLOAD_TYPE_API_T7LITE = "api.t7lite";
    public static final String IM_PAYLOAD_TYPE_API_T7LITE_IMMEDIATE = "api.t7lite.immediate";
    public static final String IM_PAYLOAD_TYPE_API_T7LITE_LOG = "api.t7lite.log";
    public static final String IM_PAYLOAD_TYPE_API_T7LITE_LOG_PET_OUT = "api.t7lite.log.pet.out";
    public static final String IM_PAYLOAD_TYPE_API_T7LITE_NOTIFICATION = "api.t7lite.notification";
    public static final String IM_PAYLOAD_TYPE_API_T7LITE_SHARE = "api.t7lite.notification.share";
    
    /**
     * D4H and D4SH types differ by one letter. api.d4sh.log starts with api.d4s but not with
     * api.d4s., so only the dot after the model separates D4SH from the D4S types further down.
     * The same dot keeps api.d4.log apart from the api.d4h. and api.d4s. values.
     */
    public static final String IM_PAYLOAD_TYPE_API_D4H_LOG= "api.d4h.log";
    public static final String IM_PAYLOAD_TYPE_API_D4SH_LOG= "api.d4sh.log";
    public static final String IM_PAYLOAD_TYPE_API_D4H_MOVE_DETECT= "api.d4h.move.detect";
    public static final String IM_PAYLOAD_TYPE_API_D4SH_MOVE_DETECT= "api.d4sh.move.detect";
    /**
     * Immediate feed types for these models begin with the model name and have no api. segment, so
     * an api. prefix filter skips them. The same holds for the D4S, D4 and D3 immediate types
     * below.
     */
    public static final String IM_PAYLOAD_TYPE_API_D4H_IMMEDIATE_STARTFEED= "d4h.immediate.startfeed";
    public static final String IM_PAYLOAD_TYPE_API_D4SH_IMMEDIATE_STARTFEED= "d4sh.immediate.startfeed";
    public static final String IM_PAYLOAD_TYPE_API_D4H_IMMEDIATE_ENDFEED= "d4h.immediate.endfeed";
    public static final String IM_PAYLOAD_TYPE_API_D4SH_IMMEDIATE_ENDFEED= "d4sh.immediate.endfeed";
    public static final String IM_PAYLOAD_TYPE_API_D4H_IMMEDIATE_STATEUPDATE= "d4h.immediate.stateupdate";
    public static final String IM_PAYLOAD_TYPE_API_D4SH_IMMEDIATE_STATEUPDATE= "d4sh.immediate.stateupdate";
    public static final String IM_PAYLOAD_TYPE_API_D4H_PET_DETECT= "api.d4h.pet.detect";
    public static final String IM_PAYLOAD_TYPE_API_D4SH_PET_DETECT= "api.d4sh.pet.detect";
    public static final String IM_PAYLOAD_TYPE_API_D4H_SHARE= "api.d4h.notification.share";
    public static final String IM_PAYLOAD_TYPE_API_D4SH_SHARE= "api.d4sh.notification.share";
    public static final String IM_PAYLOAD_TYPE_API_D4H_NOTIFICATION= "api.d4h.notification";
    public static final String IM_PAYLOAD_TYPE_API_D4SH_NOTIFICATION= "api.d4sh.notification";
    public static final String IM_PAYLOAD_TYPE_API_D4H_SKU_DISCOUNT_REMIND = "api.d4h.sku.discount.remind";
    public static final String IM_PAYLOAD_TYPE_API_D4SH_SKU_DISCOUNT_REMIND = "api.d4sh.sku.discount.remind";

    /**
     * Service expiration and transfer pairs nest as in T5 and T6: the shorter expiration and
     * transfer types are leading parts of expiration.3 and transfer.recipient.
     */
    public static final String IM_PAYLOAD_TYPE_API_D4H_SERVICE_DATE_CHANGE = "api.d4h.service.date.change";
    public static final String IM_PAYLOAD_TYPE_API_D4H_SERVICE_EXPIRATION = "api.d4h.service.expiration";
    public static final String IM_PAYLOAD_TYPE_API_D4H_SERVICE_EXPIRATION_3 = "api.d4h.service.expiration.3";
    public static final String IM_PAYLOAD_TYPE_API_D4H_SERVICE_TRANSFER = "api.d4h.service.transfer";

    public static final String IM_PAYLOAD_TYPE_API_D4H_SERVICE_TRANSFER_RECIPIENT = "api.d4h.service.transfer.recipient";

    public static final String IM_PAYLOAD_TYPE_API_D4SH_SERVICE_DATE_CHANGE = "api.d4sh.service.date.change";
    public static final String IM_PAYLOAD_TYPE_API_D4SH_SERVICE_EXPIRATION = "api.d4sh.service.expiration";
    public static final String IM_PAYLOAD_TYPE_API_D4SH_SERVICE_EXPIRATION_3 = "api.d4sh.service.expiration.3";
    public static final String IM_PAYLOAD_TYPE_API_D4SH_SERVICE_TRANSFER = "api.d4sh.service.transfer";

    public static final String IM_PAYLOAD_TYPE_API_D4SH_SERVICE_TRANSFER_RECIPIENT = "api.d4sh.service.transfer.recipient";

    public static final String IM_PAYLOAD_TYPE_API_D4H_SERVICE_UNLINK= "api.d4h.service.unlink";
    public static final String IM_PAYLOAD_TYPE_API_D4SH_SERVICE_UNLINK= "api.d4sh.service.unlink";

    /**
     * Record types 1, 2 and 3. The D3 record types further down reuse 1 and 2 for the same two
     * names, so an int alone does not tell a D3 record type from a D4 one.
     */
    public static final int D4_RECORD_TYPE_DATE = 1;
    public static final int D4_RECORD_TYPE_WEEK_OR_MONTH = 2;
    public static final int D4S_RECORD_TYPE_WEEK_OR_MONTH_WITH_DELETE = 3;

    /**
     * Detail kinds numbered 1 to 3 with no 0, so an int left at its default of 0 matches none of
     * them.
     */
    public static final int Characteristic_Detail_REST = 1;
    public static final int Characteristic_Detail_CONSUMPTION = 2;
    public static final int Characteristic_Detail_ACTIVITY = 3;


    /**
     * Ends with an underscore, the shape of a key prefix. If a device id such as 123 is appended,
     * the full key ends in PROMPT_123, and each device keeps its own entry. The D4H, D4SH and W7H
     * bind-service prompts below have the same shape.
     */
    public static final String T6_BIND_SERVICE_PROMPT = "com.tordavia.android.T6_BIND_SERVICE_PROMPT_";

    public static final String IM_PAYLOAD_TYPE_API_D4H_CLOUD_PAYMENT_PAID = "api.d4h.cloud.payment.paid";

    public static final String IM_PAYLOAD_TYPE_API_D4H_SUBSCRIPTION_PAYMENT_PAID = "api.d4h.subscription.payment.paid";

    public static final String IM_PAYLOAD_TYPE_API_D4H_UPGRADE_PAYMENT_PAID = "api.d4h.upgrade.payment.paid";

    public static final String IM_PAYLOAD_TYPE_API_D4H_SUBSCRIPTION_RENEWAL_PAID = "api.d4h.subscription.renewal.paid";

    public static final String IM_PAYLOAD_TYPE_API_D4H_SUBSCRIPTION_UPGRADE_RENEWAL_PAID = "api.d4h.subscription.upgrade.renewal.paid";

    public static final String IM_PAYLOAD_TYPE_BS_D4H_CLOUD_PAYMENT_FAILED = "bs.d4h.cloud.payment.failed";
    public static final String IM_PAYLOAD_TYPE_BS_D4H_CLOUD_PAYMENT_PENDING = "bs.d4h.cloud.payment.pending";
    public static final String IM_PAYLOAD_TYPE_BS_D4H_CLOUD_RENEWAL_CANCEL = "bs.d4h.cloud.renewal.cancel";

    /**
     * Go by the values: the FINAL_PENDING and RENEWAL_PENDING fields hold renewal.final.failed and
     * renewal.failed. D4H and D4SH also define separate signup.failed and signup.pending types.
     */
    public static final String IM_PAYLOAD_TYPE_BS_D4H_CLOUD_RENEWAL_FINAL_PENDING = "bs.d4h.cloud.renewal.final.failed";

    public static final String IM_PAYLOAD_TYPE_BS_D4H_CLOUD_RENEWAL_PENDING = "bs.d4h.cloud.renewal.failed";

    public static final String IM_PAYLOAD_TYPE_BS_D4H_CLOUD_SIGNUP_FAILED = "bs.d4h.cloud.signup.failed";
    public static final String IM_PAYLOAD_TYPE_BS_D4H_CLOUD_SIGNUP_PENDING = "bs.d4h.cloud.signup.pending";

    public static final String IM_PAYLOAD_TYPE_API_D4SH_CLOUD_PAYMENT_PAID = "api.d4sh.cloud.payment.paid";

    public static final String IM_PAYLOAD_TYPE_API_D4SH_SUBSCRIPTION_PAYMENT_PAID = "api.d4sh.subscription.payment.paid";

    public static final String IM_PAYLOAD_TYPE_API_D4SH_UPGRADE_PAYMENT_PAID = "api.d4sh.upgrade.payment.paid";

    public static final String IM_PAYLOAD_TYPE_API_D4SH_SUBSCRIPTION_RENEWAL_PAID = "api.d4sh.subscription.renewal.paid";

    public static final String IM_PAYLOAD_TYPE_API_D4SH_SUBSCRIPTION_UPGRADE_RENEWAL_PAID = "api.d4sh.subscription.upgrade.renewal.paid";

    public static final String IM_PAYLOAD_TYPE_BS_D4SH_CLOUD_PAYMENT_FAILED = "bs.d4sh.cloud.payment.failed";
    public static final String IM_PAYLOAD_TYPE_BS_D4SH_CLOUD_PAYMENT_PENDING = "bs.d4sh.cloud.payment.pending";
    public static final String IM_PAYLOAD_TYPE_BS_D4SH_CLOUD_RENEWAL_CANCEL = "bs.d4sh.cloud.renewal.cancel";

    public static final String IM_PAYLOAD_TYPE_BS_D4SH_CLOUD_RENEWAL_FINAL_PENDING = "bs.d4sh.cloud.renewal.final.failed";

    public static final String IM_PAYLOAD_TYPE_BS_D4SH_CLOUD_RENEWAL_PENDING = "bs.d4sh.cloud.renewal.failed";

    public static final String IM_PAYLOAD_TYPE_BS_D4SH_CLOUD_SIGNUP_FAILED = "bs.d4sh.cloud.signup.failed";
    public static final String IM_PAYLOAD_TYPE_BS_D4SH_CLOUD_SIGNUP_PENDING = "bs.d4sh.cloud.signup.pending";

    /**
     * D4S and D4 repeat the immediate, log, notification and share set. d4s.immediate.startfeed
     * does not start with d4., because s follows d4 where the dot would be, so the two models stay
     * apart even under startsWith.
     */
    public static final String IM_PAYLOAD_TYPE_API_D4S_IMMEDIATE_STARTFEED = "d4s.immediate.startfeed";
    public static final String IM_PAYLOAD_TYPE_API_D4S_IMMEDIATE_ENDFEED = "d4s.immediate.endfeed";
    public static final String IM_PAYLOAD_TYPE_API_D4S_IMMEDIATE_STATEUPDATE = "d4s.immediate.stateupdate";
    public static final String IM_PAYLOAD_TYPE_API_D4S_LOG = "api.d4s.log";
    public static final String IM_PAYLOAD_TYPE_API_D4S_NOTIFICATION = "api.d4s.notification";
    public static final String IM_PAYLOAD_TYPE_API_D4S_SHARE = "api.d4s.notification.share";

    public static final String IM_PAYLOAD_TYPE_API_D4_IMMEDIATE_STARTFEED = "d4.immediate.startfeed";
    public static final String IM_PAYLOAD_TYPE_API_D4_IMMEDIATE_ENDFEED = "d4.immediate.endfeed";
    public static final String IM_PAYLOAD_TYPE_API_D4_IMMEDIATE_STATEUPDATE = "d4.immediate.stateupdate";
    public static final String IM_PAYLOAD_TYPE_API_D4_LOG = "api.d4.log";
    public static final String IM_PAYLOAD_TYPE_API_D4_NOTIFICATION = "api.d4.notification";
    public static final String IM_PAYLOAD_TYPE_API_D4_SHARE = "api.d4.notification.share";

    /**
     * D3 repeats the dot-led suffix fields, equal in value to the generic, T3 and K2 ones.
     * Alongside them it has its own d3. immediate types and its api.d3. log, notification and
     * share types.
     */
    public static final String IM_PAYLOAD_TYPE_API_D3_FAULT = ".fault";
    public static final String IM_PAYLOAD_TYPE_API_D3_OTA = ".ota";
    public static final String IM_PAYLOAD_TYPE_API_D3_REMOVE_SHARE = ".removeshare";
    public static final String IM_PAYLOAD_TYPE_API_D3_SHARE_USER_ACTION = ".shareUserAction";
    public static final String IM_PAYLOAD_TYPE_API_D3_IMMEDIATE_STARTFEED = "d3.immediate.startfeed";
    public static final String IM_PAYLOAD_TYPE_API_D3_IMMEDIATE_ENDFEED = "d3.immediate.endfeed";
    public static final String IM_PAYLOAD_TYPE_API_D3_IMMEDIATE_STATEUPDATE = "d3.immediate.stateupdate";
    public static final String IM_PAYLOAD_TYPE_API_D3_LOG = "api.d3.log";
    public static final String IM_PAYLOAD_TYPE_API_D3_NOTIFICATION = "api.d3.notification";
    public static final String IM_PAYLOAD_TYPE_API_D3_SHARE = "api.d3.notification.share";

    /**
     * api.w7h starts every api.w7h. value below, and api.w7h.log starts the add-water, drink and
     * flush over types. startsWith checks on these shorter types therefore also accept the longer
     * ones.
     */
    public static final String IM_PAYLOAD_TYPE_API_W7H = "api.w7h";

    public static final String IM_PAYLOAD_TYPE_API_W7H_LOG= "api.w7h.log";
    public static final String IM_PAYLOAD_TYPE_API_W7H_IMMEDIATE= "api.w7h.immediate";
    public static final String IM_PAYLOAD_TYPE_API_W7H_SHARE= "api.w7h.notification.share";
    public static final String IM_PAYLOAD_TYPE_API_W7H_PET_DETECT= "api.w7h.pet.detect";
    public static final String IM_PAYLOAD_TYPE_API_W7H_NOTIFICATION= "api.w7h.notification";
    public static final String IM_PAYLOAD_TYPE_API_W7H_ADD_WATER_OVER= "api.w7h.log.add.water.over";
    public static final String IM_PAYLOAD_TYPE_API_W7H_DRINK_OVER= "api.w7h.log.drink.over";
    public static final String IM_PAYLOAD_TYPE_API_W7H_FLUSH_OVER= "api.w7h.log.flush.over";

    public static final String IM_PAYLOAD_TYPE_API_W7H_SERVICE_DATE_CHANGE = "api.w7h.service.date.change";
    public static final String IM_PAYLOAD_TYPE_API_W7H_SERVICE_EXPIRATION = "api.w7h.service.expiration";
    public static final String IM_PAYLOAD_TYPE_API_W7H_SERVICE_EXPIRATION_3 = "api.w7h.service.expiation.3";
    public static final String IM_PAYLOAD_TYPE_API_W7H_SERVICE_TRANSFER = "api.w7h.service.transfer";
    public static final String IM_PAYLOAD_TYPE_API_W7H_SERVICE_TRANSFER_RECIPIENT = "api.w7h.service.transfer.recipient";


    public static final String IM_PAYLOAD_TYPE_API_W7H_CLOUD_PAYMENT_PAID = "api.w7h.cloud.payment.paid";
    public static final String IM_PAYLOAD_TYPE_API_W7H_SUBSCRIPTION_PAYMENT_PAID =  "api.w7h.subscription.payment.paid";
    public static final String IM_PAYLOAD_TYPE_API_W7H_SERVICE_UNLINK =  "api.w7h.service.unlink";
    public static final String IM_PAYLOAD_TYPE_API_W7H_UPGRADE_PAYMENT_PAID =  "api.w7hupgrade.payment.paid";
    public static final String IM_PAYLOAD_TYPE_API_W7H_SUBSCRIPTION_RENEWAL_PAID =  "api.w7h.subscription.renewal.paid";
    public static final String IM_PAYLOAD_TYPE_API_W7H_SUBSCRIPTION_UPGRADE_RENEWAL_PAID =  "api.w7h.subscription.upgrade.renewal.paid";


    public static final String IM_PAYLOAD_TYPE_BS_W7H_CLOUD_PAYMENT_FAILED = "bs.w7h.cloud.payment.failed";
    public static final String IM_PAYLOAD_TYPE_BS_W7H_CLOUD_PAYMENT_PENDING = "bs.w7h.cloud.payment.pending";
    public static final String IM_PAYLOAD_TYPE_BS_W7H_CLOUD_RENEWAL_CANCEL = "bs.w7h.cloud.renewal.cancel";

    /**
     * The W7H billing block ends with these renewal types. As for the other models, their values
     * end in renewal.final.failed and renewal.failed, and no W7H signup type is defined here.
     */
    public static final String IM_PAYLOAD_TYPE_BS_W7H_CLOUD_RENEWAL_FINAL_PENDING = "bs.w7h.cloud.renewal.final.failed";

    public static final String IM_PAYLOAD_TYPE_BS_W7H_CLOUD_RENEWAL_PENDING = "bs.w7h.cloud.renewal.failed";



    /**
     * Weight codes 1 to 3. None is 0, so an unset int matches none of them.
     */
    public static final int PET_WEIGHT_ADD = 1;
    public static final int PET_WEIGHT = 2;
    public static final int PET_WEIGHT_EMPTY = 3;

    /**
     * Differs from D4_INSTRUCTIONS_URL_KEY (d4_instructions) only by the 1 after d4, so the two
     * keys address separate values.
     */
    public static final String D41_INSTRUCTIONS_URL_KEY = "d41_instructions";

    /**
     * Only the make-tip key carries the package prefix and ends in an underscore; the plain tip
     * key is the bare name. The underscore is where an appended id would go, giving each id its
     * own flag.
     */
    public static final String D4H_D4SH_VLOG_TIP = "D4H_D4SH_VLOG_TIP";
    public static final String D4H_D4SH_VLOG_MAKE_TIP = "com.tordavia.android.D4H_D4SH_VLOG_MAKE_TIP_";

    /**
     * Record types 5 and 6 do not share a numbering with the filter types below. The filters run 0
     * to 5, and filter 5 (EAT_COMPARE) equals record type 5 (EMPTY_CLOSE), not record type 6
     * (EAT_COMPARE). Comparing a filter value with a record type confuses the two.
     */
    public static final int D4SH_RECORD_TYPE_EMPTY_CLOSE = 5;
    /*6：喂食对比*/
    public static final int D4SH_RECORD_TYPE_EAT_COMPARE = 6;

    public static final int D4SH_DEVICE_RECORD_FILTER_ALL_TYPE = 0;
    public static final int D4SH_DEVICE_RECORD_FILTER_PET_TYPE = 1;
    public static final int D4SH_DEVICE_RECORD_FILTER_EAT_TYPE = 2;
    public static final int D4SH_DEVICE_RECORD_FILTER_ACTIVITY_TYPE = 3;
    public static final int D4SH_DEVICE_RECORD_FILTER_WORK_TYPE = 4;
    public static final int D4SH_DEVICE_RECORD_FILTER_EAT_COMPARE_TYPE = 5;



    /**
     * D4SH_CAT_FACE_ALREADY_UPLOAD_POP holds the same string as CAT_FACE_ALREADY_UPLOAD_POP below,
     * and D4SH_CAT_FACE_GUIDE equals CAT_FACE_GUIDE. Wherever these serve as keys in one store,
     * the D4SH and general names read and write the same entry. The not-uploaded pop keys, by
     * contrast, differ between the two groups.
     */
    public static final String D4SH_CAT_FACE_ALREADY_UPLOAD_POP = "CAT_FACE_ALREADY_UPLOAD_POP";

    public static final String D4SH_CAT_FACE_NOT_UPLOAD_POP = "D4Sh_CAT_FACE_NOT_UPLOAD_POP";

    public static final String D4SH_CAT_FACE_NOT_UPLOAD_POP_TIME = "D4SH_CAT_FACE_NOT_UPLOAD_POP_TIME";
    public static final String D4SH_CAT_FACE_GUIDE = "CAT_FACE_GUIDE";
    public static final String CTW3_SHOW_CLEAN = "com.tordavia.android.CTW3_SHOW_CLEAN";
    public static final String W5_SHOW_CLEAN = "com.tordavia.android.W5_SHOW_CLEAN";

    public static final String RECOMMEND_FOLLOW_FLAG = "recommend_follow_flag";
    public static final String CAT_FACE_NOT_UPLOAD_POP = "CAT_FACE_NOT_UPLOAD_POP";
    public static final String CAT_FACE_NOT_UPLOAD_POP_TIME = "CAT_FACE_NOT_UPLOAD_POP_TIME";

    public static final String CAT_FACE_ALREADY_UPLOAD_POP = "CAT_FACE_ALREADY_UPLOAD_POP";
    public static final String CAT_FACE_GUIDE = "CAT_FACE_GUIDE";
    public static final String CAT_FACE_BODY_PHOTO = "CAT_FACE_BODY_PHOTO";
    public static final String CAT_FACE_EXAMPLE = "CAT_FACE_EXAMPLE";
    public static final String D4SH_HOWLING_FLAG = "D4SH_HOWLING_FLAG";


    public static final String IM_PAYLOAD_TYPE_API_AQ1S_FIRMWARE_UPDATE = "api.notification.aq1s.firmwareupdate";
    public static final String BROADCAST_MSG_TIMEGRIDVIEW_POSITION = "com.tordavia.android.TIMEGRIDVIEW_POSITION";

    public static final String BROADCAST_MSG_REFRESH_DEVICE_ROAST = "com.tordavia.android.REFRESH_DEVICE_ROAST";

    /**
     * Scroll-guide flags exist per model (T5, T6, T7, D4H, D4SH, W7H), each a different bare
     * string. Setting the flag for one model leaves the others unchanged.
     */
    public static final String T7_VIDEO_SCROLL_GUIDE = "T7_VIDEO_SCROLL_GUIDE";

    /**
     * Home card and page-function keys are bare strings. The four function types differ only in
     * their final digit, 1 to 4.
     */
    public static final String HOME_CARD_MAIN_DEVICE = "HOME_CARD_MAIN_DEVICE";
    public static final String HOME_CARD_VIRTUAL_AREA = "HOME_CARD_VIRTUAL_AREA";

    public static final String HOME_PAGE_FUNCTION_TYPE_1 = "HOME_PAGE_FUNCTION_TYPE_1";
    public static final String HOME_PAGE_FUNCTION_TYPE_2 = "HOME_PAGE_FUNCTION_TYPE_2";
    public static final String HOME_PAGE_FUNCTION_TYPE_3 = "HOME_PAGE_FUNCTION_TYPE_3";
    public static final String HOME_PAGE_FUNCTION_TYPE_4 = "HOME_PAGE_FUNCTION_TYPE_4";

    public static final String EXTRA_IS_JUST_CREATE_FAMILY = "com.tordavia.android.EXTRA_IS_JUST_CREATE_FAMILY";//刚刚创建了家庭
    public static final String INVITE_MEMBERS_JOIN_THE_FAMILY = "com.tordavia.android.INVITE_MEMBERS_JOIN_THE_FAMILY";


    public static final String BROADCAST_MSG_HOME_PAGE_GUIDE_FINISH = "com.tordavia.android.HOME_PAGE_GUIDE_FINISH";


    public static final String EXTRA_DEVICE_ID = "com.tordavia.android.EXTRA_DEVICE_ID";
    public static final String EXTRA_CREATE_AT = "com.tordavia.android.EXTRA_CREATE_AT";
    public static final String EXTRA_TITLE_COLOR = "com.tordavia.android.EXTRA_TITLE_COLOR";
    public static final String IOT_TYPE_USER = "app";
    public static final String NEED_DISPLAY_USER_AVATAR = "com.tordavia.android.NEED_DISPLAY_USER_AVATAR";

    /**
     * Prefix-shaped like the bind-service prompt keys: the trailing underscore is where a device
     * id would go, giving one count per device.
     */
    public static final String D4H_D4SH_FREE_TRIAL_LEFT_TIME_PROMPT_COUNT = "com.tordavia.android.D4H_D4SH_FREE_TRIAL_LEFT_TIME_PROMPT_COUNT_";
    public static final String EXTRA_T4_VIEW_TYPE = "com.tordavia.android.EXTRA_T4_VIEW_TYPE";
    public static final String EXTRA_FAMILY_FROM_PARAM = "com.tordavia.android.EXTRA_FAMILY_FROM_PARAM";
    /*客服跳转的url*/
    public static final String CS_URL = "com.tordavia.android.CS_URL";
    public static final String UDESK_URL = "com.tordavia.android.UDESK_URL";
    public static final String SHARED_IM_SERVER_URL = "com.tordavia.android.SHARED_IM_SERVER_URL";
    public static final int BANNER_TYPE_POST = 1; //跳转贴子
    public static final int BANNER_TYPE_LINK = 2; //跳转链接
    public static final int BANNER_TYPE_ACTIVITY = 3;//跳转活动

    /**
     * A numeric id kept as a String, so it matches another id only as text. equals("100302230")
     * matches; a long or int id must first be turned into a string, and the same digits with a
     * leading zero would not match.
     */
    public static final String TORDAVIA_MANAGER_ID = "100302230";

    /**
     * The post, comment, emotion and author keys are separate full strings. EXTRA_POST_ID and
     * EXTRA_POST_COMMENT share the EXTRA_POST_ stem but are different keys, and EXTRA_POST_DATA
     * later in the class is a third.
     */
    public static final String EXTRA_POST_ID = "com.tordavia.android.EXTRA_POST_ID";

    public static final String EXTRA_POST_COMMENT = "com.tordavia.android.EXTRA_POST_COMMENT";

    public static final String EXTRA_EMOTION_ID = "com.tordavia.android.EXTRA_EMOTION_ID";
    public static final String EXTRA_AUTHOR = "com.tordavia.android.EXTRA_AUTHOR";

    /**
     * EXTRA_GENDER is the leading part of EXTRA_GENDER_STATE and EXTRA_GENDER_MSG, yet each is a
     * whole key to a Bundle. EXTRA_MALE_BOOLEAN, defined earlier, is separate from
     * EXTRA_MALE_STATE here.
     */
    public static final String EXTRA_FEMALE_STATE = "com.tordavia.android.EXTRA_FEMALE_STATE";

    public static final String EXTRA_GENDER_STATE = "com.tordavia.android.EXTRA_GENDER_STATE";

    public static final String EXTRA_MALE_STATE = "com.tordavia.android.EXTRA_MALE_STATE";

    public static final String EXTRA_GENDER = "com.tordavia.android.EXTRA_GENDER";
    public static final String EXTRA_GENDER_MSG = "com.tordavia.android.EXTRA_GENDER_MSG";

    public static final String EXTRA_RANK = "com.tordavia.android.EXTRA_RANK";

    public static final String EXTRA_FOLLOWED = "com.tordavia.android.EXTRA_FOLLOWED";

    public static final String EXTRA_REGION = "com.tordavia.android.EXTRA_REGION";

    public static final String EXTRA_SCORE = "com.tordavia.android.EXTRA_SCORE";

    public static final String EXTRA_LOCATION_POI = "com.tordavia.android.EXTRA_LOCATION_POI";

    public static final String EXTRA_USER_ID = "com.tordavia.android.EXTRA_USER_ID";

    public static final String EXTRA_UPDATE_AT = "com.tordavia.android.EXTRA_UPDATE_AT";

    public static final String EXTRA_DATA = "com.tordavia.android.EXTRA_DATA";

    public static final String EXTRA_TAG_ID = "com.tordavia.android.EXTRA_TAG_ID";

    public static final String EXTRA_INVITE_ID = "com.tordavia.android.EXTRA_INVITE_ID";
    public static final String EXTRA_REGISTER_SUCCESS = "com.tordavia.android.EXTRA_REGISTER_SUCCESS";

    public static final String EXTRA_TAB_TYPE = "com.tordavia.android.EXTRA_TAB_TYPE";

    /**
     * Invite data keys add DATA_ after INVITE_, so EXTRA_INVITE_DATA_INVITEID is a different key
     * from EXTRA_INVITE_ID. Putting an id under one and reading the other returns nothing.
     */
    public static final String EXTRA_INVITE_DATA_INVITEID = "com.tordavia.android.EXTRA_INVITE_DATA_INVITEID";

    public static final String EXTRA_INVITE_DATA_GROUPID = "com.tordavia.android.EXTRA_INVITE_DATA_GROUPID";

    public static final String EXTRA_INVITE_DATA_PAGETYPE = "com.tordavia.android.EXTRA_INVITE_DATA_PAGETYPE";

    public static final String EXTRA_TOPIC = "com.tordavia.android.EXTRA_TOPIC";

    public static final String EXTRA_ISLANDSCAPE = "com.tordavia.android.EXTRA_ISLANDSCAPE";


    public static final String EXTRA_CHAT_LAST_TIMESTAMP = "com.tordavia.android.EXTRA_CHAT_LAST_TIMESTAMP";


    public static final String EXTRA_CTW3_CLEAN_TYPE = "com.tordavia.android.EXTRA_CTW3_CLEAN_TYPE";

    /**
     * An int, which holds values up to 2,147,483,647. This maximum can be multiplied by at most
     * 9,544 before an int product overflows (9,545 × 225,000 = 2,147,625,000); scaling it further
     * needs a long or a float.
     */
    public static final int GRAPHVIEW_MAX_CALORIE_VALUE = 225000;

    public static final String SHARED_FIT_TIMEZONE_BUG_QUERY = "SHARED_FIT_TIMEZONE_BUG_QUERY";

    public static final String EXTRA_USER_DETAIL = "com.tordavia.android.EXTRA_USER_DETAIL";

    public static final String EXTRA_DEVICE_TYPE_CODE = "com.tordavia.android.EXTRA_DEVICE_TYPE_CODE";
    public static final String EXTRA_DEVICE_CODE = "com.tordavia.android.EXTRA_DEVICE_CODE";

    //FIT数据异常提示
    public static final String ERROR_CODE_WIFI_SIGNAL_WEAK = "wifi_signal_weak";
    /**
     * The WiFi-signal and timezone codes are lower-case snake-case strings.
     * PET_ERROR_TOILET_TOO_LESS follows the same form with a pet_error start.
     */
    public static final String ERROR_CODE_TIMEZONE_IS_DIFFERENT = "timezone_is_different";
    public static final String PET_ERROR_TOILET_TOO_LESS = "pet_error_toilet_too_less";

    /**
     * Warning codes are numbered 1 to 4, and none is 0.
     */
    public static final int WARNING_TIME_ZONE = 1;//FIT的时区与手机时区不一致
    public static final int WARNING_WIFI_SIGNAL = 2;//FIT与路由器连接异常
    public static final int WARNING_K3_BATTERY_LOW = 3;//K3即将没电
    public static final int WARNING_NOT_FIND_TOILET_RECORD = 4;//一天都没搜到猫砂记录


    public static final String BROADCAST_MSG_FINISH_SELECTPHOTO = "com.tordavia.android.BROADCAST_MSG_FINISH_SELECTPHOTO";

    /**
     * Twelve nutrient keys share the EXTRA_CUSTOM_BRAND_ stem and differ only in the nutrient
     * word, so each nutrient travels as its own extra. OMEGA_3 and OMEGA_6 differ only in the
     * final digit.
     */
    public static final String EXTRA_CUSTOM_BRAND_NAME = "com.tordavia.android.EXTRA_CUSTOM_BRAND_NAME";
    public static final String EXTRA_CUSTOM_BRAND_PROTEIN = "com.tordavia.android.EXTRA_CUSTOM_BRAND_PROTEIN";
    public static final String EXTRA_CUSTOM_BRAND_FAT = "com.tordavia.android.EXTRA_CUSTOM_BRAND_FAT";
    public static final String EXTRA_CUSTOM_BRAND_FIBER = "com.tordavia.android.EXTRA_CUSTOM_BRAND_FIBER";
    public static final String EXTRA_CUSTOM_BRAND_WATER = "com.tordavia.android.EXTRA_CUSTOM_BRAND_WATER";
    public static final String EXTRA_CUSTOM_BRAND_ENERGY = "com.tordavia.android.EXTRA_CUSTOM_BRAND_ENERGY";
    public static final String EXTRA_CUSTOM_BRAND_ASH = "com.tordavia.android.EXTRA_CUSTOM_BRAND_ASH";
    public static final String EXTRA_CUSTOM_BRAND_CALCIUM = "com.tordavia.android.EXTRA_CUSTOM_BRAND_CALCIUM";
    public static final String EXTRA_CUSTOM_BRAND_PHOSPHORUS = "com.tordavia.android.EXTRA_CUSTOM_BRAND_PHOSPHORUS";
    public static final String EXTRA_CUSTOM_BRAND_SALT = "com.tordavia.android.EXTRA_CUSTOM_BRAND_SALT";
    public static final String EXTRA_CUSTOM_BRAND_OMEGA_3 = "com.tordavia.android.EXTRA_CUSTOM_BRAND_OMEGA_3";
    public static final String EXTRA_CUSTOM_BRAND_OMEGA_6 = "com.tordavia.android.EXTRA_CUSTOM_BRAND_OMEGA_6";

    public static final String BROADCAST_MSG_POST_PUBLISH_STATE_CHANGED = "com.tordavia.android.BROADCAST_MSG_POST_PUBLISH_STATE_CHANGED";

    // 虚拟设备功能 sp
    public static final String VIRTUAL_DEVICE_ENTRANCE = "VIRTUAL_DEVICE_ENTRANCE";
    public static final String VIRTUAL_DEVICE_DATA = "VIRTUAL_DEVICE_DATA";

    public static final String EXTRA_GUIDE_TYPE = "com.tordavia.android.EXTRA_GUIDE_TYPE";

    /**
     * The four remote-connect flags are bare keys that share the BLE_REMOTE_CONNECT_ stem and
     * differ only in their tail, so each holds its own value.
     */
    public static final String BLE_REMOTE_CONNECT_SHOW_GUIDE_VEDIO = "BLE_REMOTE_CONNECT_SHOW_GUIDE_VEDIO";
    public static final String BLE_REMOTE_CONNECT_HAVE_MAIN_DEVICE ="BLE_REMOTE_CONNECT_HAVE_MAIN_DEVICE";
    public static final String BLE_REMOTE_CONNECT_IS_SHOW_MAIN_GUIDE = "BLE_REMOTE_CONNECT_IS_SHOW_MAIN_GUIDE";
    public static final String BLE_REMOTE_CONNECT_NO_WIFI_DEVICE = "BLE_REMOTE_CONNECT_NO_WIFI_DEVICE";

    public static final String TODO_TYPE_REMIND = "remind";

    /**
     * HOME_LIGHT_ASSIST_IN_TAKING_PHOTO_WINDOW_WHILE_PH_OPEN holds the same string as
     * LIGHT_ASSIST_IN_TAKING_PHOTO_WINDOW_WHILE_PH_OPEN two lines down, so both names address one
     * entry. The plain window key without WHILE_PH_OPEN is a distinct entry, though a startsWith
     * test on it would also accept the longer one.
     */
    public static final String HOME_LIGHT_ASSIST_IN_TAKING_PHOTO_WINDOW_WHILE_PH_OPEN = "LIGHT_ASSIST_IN_TAKING_PHOTO_WINDOW_WHILE_PH_OPEN";
    public static final String LIGHT_ASSIST_IN_TAKING_PHOTO_WINDOW = "LIGHT_ASSIST_IN_TAKING_PHOTO_WINDOW";
    public static final String LIGHT_ASSIST_IN_TAKING_PHOTO_WINDOW_WHILE_PH_OPEN = "LIGHT_ASSIST_IN_TAKING_PHOTO_WINDOW_WHILE_PH_OPEN";

    public static final String T4_MENU_STATUS = "T4_MENU_STATUS";

    public static final String T4_START_MAINTENANCE_MODE_NORMAL_FLAG = "T4_START_MAINTENANCE_MODE_NORMAL_FLAG";

    /**
     * The six pet-modification keys (birthday, category, food, props, weight, gender) are separate
     * prefixed keys, so one Intent can carry any mix of them.
     */
    public static final String MODIFY_PET_BIRTHDAY = "com.tordavia.android.MODIFY_PET_BIRTHDAY";
    public static final String MODIFY_PET_CATEGORY = "com.tordavia.android.MODIFY_PET_CATEGORY";
    public static final String MODIFY_PET_FOOD = "com.tordavia.android.MODIFY_PET_FOOD";
    public static final String MODIFY_PET_PROPS = "com.tordavia.android.MODIFY_PET_PROPS";
    public static final String MODIFY_PET_WEIGHT = "com.tordavia.android.MODIFY_PET_WEIGHT";
    public static final String MODIFY_PET_GENDER = "com.tordavia.android.MODIFY_PET_GENDER";

    /**
     * The video definition keys here are per model (D4H, D4SH) and bare. The generic
     * VIDEO_DEFINITION_ and QUALITY_DEFINITION_ keys near the end are prefix-shaped instead.
     */
    public static final String D4H_VIDEO_DEFINITION = "D4H_VIDEO_DEFINITION";
    public static final String D4SH_VIDEO_DEFINITION = "D4SH_VIDEO_DEFINITION";
    public static final String D4H_VIDEO_SCROLL_GUIDE = "D4H_VIDEO_SCROLL_GUIDE";
    public static final String D4SH_VIDEO_SCROLL_GUIDE = "D4SH_VIDEO_SCROLL_GUIDE";

    public static final String T6_VIDEO_SCROLL_GUIDE = "T6_VIDEO_SCROLL_GUIDE";
    public static final String T6_CAMERA_BACK_TIP = "T6_CAMERA_BACK_TIP";

    public static final String USER_SEX_CUSTOM = "USER_SEX_CUSTOM";

    public static final String T_SHIT_TIP_WINDOW = "T_SHIT_TIP_WINDOW";
    /**
     * Family state updates use api.family.immediate.stateupdate, which does not start with
     * api.family.notification, so family notifications and immediate updates stay separate.
     */
    public static final String API_FAMILY_IMMEDIATE_STATEUPDATE = "api.family.immediate.stateupdate";

    /**
     * AI creation types put aicreation after api. The reward-plan types instead use the model
     * segment (api.d4h., api.t5. and so on), so each reward-plan value also passes a startsWith
     * test on its model's prefix, such as api.t5.
     */
    public static final String API_AI_CREATION_AWARD_SUCCESS_NOTIFICATION = "api.aicreation.award.success.notification";

    public static final String API_AI_CREATION_AWARD_FAIL_NOTIFICATION = "api.aicreation.award.fail.notification";

    public static final String API_AI_CREATION_CHECK_NOTIFICATION = "api.aicreation.check.notification";
    public static final String API_AI_D4H_REWARD_PLAN_ACTIVE = "api.d4h.reward.plan.active";
    public static final String API_AI_D4SH_REWARD_PLAN_ACTIVE = "api.d4sh.reward.plan.active";
    public static final String API_AI_T5_REWARD_PLAN_ACTIVE = "api.t5.reward.plan.active";
    public static final String API_AI_T6_REWARD_PLAN_ACTIVE = "api.t6.reward.plan.active";

    public static final String EXTRA_DEVICE_AI = "com.tordavia.android.EXTRA_DEVICE_AI";
    public static final String EXTRA_DEVICE_AI_AWARD_FAIL = "com.tordavia.android.EXTRA_DEVICE_AI_AWARD_FAIL";

    public static final String AQH1_GUIDE = "AQH1_GUIDE";

    public static final String BROADCAST_MSG_UPGRADE_DIALOG_FINISH = "com.tordavia.android.BROADCAST_MSG_UPGRADE_DIALOG_FINISH";
    public static final String BROADCAST_MSG_DEVICE_BIND_FIT = "com.tordavia.android.BROADCAST_MSG_DEVICE_BIND_FIT";


    /**
     * Kitten-protection guide flags come in first and second pairs for T3, T4, T5 and T6. Each
     * SECOND key extends its first key, but as bare keys each holds its own value.
     */
    public static final String T3_KITTEN_PROTECTION_NEED_GUIDE_FLAG = "T3_KITTEN_PROTECTION_NEED_GUIDE_FLAG";
    public static final String T3_KITTEN_PROTECTION_NEED_GUIDE_SECOND_FLAG = "T3_KITTEN_PROTECTION_NEED_GUIDE_SECOND_FLAG";
    public static final String T4_KITTEN_PROTECTION_NEED_GUIDE_FLAG = "T4_KITTEN_PROTECTION_NEED_GUIDE_FLAG";
    public static final String T4_KITTEN_PROTECTION_NEED_GUIDE_SECOND_FLAG = "T4_KITTEN_PROTECTION_NEED_GUIDE_SECOND_FLAG";
    public static final String T5_KITTEN_PROTECTION_NEED_GUIDE_FLAG = "T5_KITTEN_PROTECTION_NEED_GUIDE_FLAG";
    public static final String T5_KITTEN_PROTECTION_NEED_GUIDE_SECOND_FLAG = "T5_KITTEN_PROTECTION_NEED_GUIDE_SECOND_FLAG";
    public static final String T6_KITTEN_PROTECTION_NEED_GUIDE_FLAG = "T6_KITTEN_PROTECTION_NEED_GUIDE_FLAG";
    public static final String T6_KITTEN_PROTECTION_NEED_GUIDE_SECOND_FLAG = "T6_KITTEN_PROTECTION_NEED_GUIDE_SECOND_FLAG";
    /**
     * Maintenance-mode start flags exist for T4 (defined earlier), T5 and T6 as separate bare
     * keys.
     */
    public static final String T5_START_MAINTENANCE_MODE_NORMAL_FLAG = "T5_START_MAINTENANCE_MODE_NORMAL_FLAG";
    public static final String T6_START_MAINTENANCE_MODE_NORMAL_FLAG = "T6_START_MAINTENANCE_MODE_NORMAL_FLAG";
    public static final String T6_HOME_GUIDE = "T6_HOME_GUIDE";
    public static final String T5_HOME_GUIDE = "T5_HOME_GUIDE";
    public static final String D4SH_HOME_PAGE_SELECT = "D4SH_HOME_PAGE_SELECT";
    public static final String W7H_HOME_GUIDE = "W7H_HOME_GUIDE";

    /**
     * The language key's value is CHANGE_APP_LANGUAGE, longer than the field name; lookups use the
     * value.
     */
    public static final String APP_FIRST_LOGIN = "APP_FIRST_LOGIN";
    public static final String CHANGE_LANGUAGE = "CHANGE_APP_LANGUAGE";


    public static final String EXTRA_IMAGE_PATH = "com.tordavia.android.EXTRA_IMAGE_PATH";
    public static final String EXTRA_CAN_GO_BACK = "com.tordavia.android.EXTRA_CAN_GO_BACK";
    public static final String EXTRA_TIMING_POSITION = "com.tordavia.android.EXTRA_TIMING_POSITION";
    public static final String EXTRA_T3_TIMING_CLEAN_DATA = "com.tordavia.android.EXTRA_T3_TIMING_CLEAN_DATA";
    public static final String EXTRA_T3_TIMING_DEODORIZATION_DATA = "com.tordavia.android.EXTRA_T3_TIMING_DEODORIZATION_DATA";
    public static final String EXTRA_K2_TIMING = "com.tordavia.android.EXTRA_K2_TIMING";
    public static final String EXTRA_JUMP_TYPE = "com.tordavia.android.EXTRA_JUMP_TYPE";
    public static final String EXTRA_ENERGY_REQUIREMENTS = "com.tordavia.android.EXTRA_ENERGY_REQUIREMENTS";
    /**
     * api.pet.updateweight joins update and weight, while the pregnancy and lactation types use
     * api.pet.update. with a dot. A startsWith test on api.pet.update. therefore does not catch
     * the weight update.
     */
    public static final String IM_PAYLOAD_TYPE_PUSH_PET_UPDATEWEIGHT = "api.pet.updateweight";

    public static final String EXTRA_FAMILY_EDIT_TYPE = "com.tordavia.android.EXTRA_FAMILY_EDIT_TYPE";
    public static final String EXTRA_FAMILY_INFOR = "com.tordavia.android.EXTRA_FAMILY_INFOR";

    public static final String EXTRA_IS_CONTAINS_D3 = "com.tordavia.android.EXTRA_IS_CONTAINS_D3";


    public static final String EXTRA_MATERIAL_INFO = "com.tordavia.android.EXTRA_MATERIAL_INFO";
    public static final String CARD_COUPON_REMIND = "com.tordavia.android.CARD_COUPON_REMIND";
    public static final String EXTRA_H3_VLOG_SHOW_INDEX = "com.tordavia.android.EXTRA_H3_VLOG_SHOW_INDEX";

    /**
     * Caps highlights at 10, the same number as H3_DAILY_HIGH_LIGHT_LIMIT near the end. The two
     * fields are independent, so changing one leaves the other at 10.
     */
    public static final int DAILY_HIGH_LIGHT_LIMIT = 10;
    public static final String EXTRA_VIDEO_UPLOAD = "com.tordavia.android.EXTRA_VIDEO_UPLOAD";
    public static final String EXTRA_POLICY_TYPE = "com.tordavia.android.EXTRA_POLICY_TYPE";
    public static final String EXTRA_RADIUS = "com.tordavia.android.EXTRA_RADIUS";

    public static final String EXTRA_DEVICE_ACTION_TYPE = "com.tordavia.android.EXTRA_DEVICE_ACTION_TYPE";
    /**
     * CloudService到期时间
     */
    public static final String DEVICE_SERVICE_DEAD_LINE = "com.tordavia.android.DEVICE_SERVICE_DEAD_LINE";
    /**
     * DEVICE_NO_SERVICE_GO_BUY and DEVICE_HAS_SERVICE_GO_BUY_OTHER are distinct keys, one for each
     * service state, so setting one never changes the other.
     */
    public static final String DEVICE_NO_SERVICE_GO_BUY = "com.tordavia.android.DEVICE_NO_SERVICE_GO_BUY";
    public static final String DEVICE_HAS_SERVICE_GO_BUY_OTHER = "com.tordavia.android.DEVICE_HAS_SERVICE_GO_BUY_OTHER";
    public static final String EXTRA_FAIL_REASON = "com.tordavia.android.EXTRA_FAIL_REASON";
    public static final String EXTRA_FAIL_TYPE = "com.tordavia.android.EXTRA_FAIL_TYPE";
    public static final String EXTRA_SERVICE_SUBSCRIBE = "com.tordavia.android.EXTRA_SERVICE_SUBSCRIBE";

    /***
     * 设备免费试用弹窗
     */
    public static final String DEVICE_FREE_ACTIVITY = "com.tordavia.android.DEVICE_FREE_ACTIVITY";
    /**
     * Free-trial and promotion keys come per model. The T5, D4H/D4SH and W7H home-trial tips and
     * the W7H count end with an underscore, the prefix shape for appending an id; the others are
     * whole keys.
     */
    public static final String D4SH_D4H_FREE_ACTIVITY = "com.tordavia.android.D4SH_D4H_FREE_ACTIVITY";
    public static final String D4SH_D4H_PROMOTE_BANNER = "com.tordavia.android.D4SH_D4H_PROMOTE_BANNER";
    public static final String DEVICE_NO_SERVICE_FREE_TRIAL_TIP = "com.tordavia.android.DEVICE_NO_SERVICE_FREE_TRIAL_TIP";
    public static final String T5_PROMOTE_BANNER = "com.tordavia.android.T5_PROMOTE_BANNER";
    public static final String T5_DEVICE_HOME_FREE_TRIAL_TIP = "com.tordavia.android.T5_DEVICE_HOME_FREE_TRIAL_TIP_";
    public static final String T6_DEVICE_HOME_FREE_TRIAL_TIP = "com.tordavia.android.T6_DEVICE_HOME_FREE_TRIAL_TIP";
    public static final String T6_PROMOTE_BANNER = "com.tordavia.android.T6_PROMOTE_BANNER";
    public static final String T6_FREE_TRIAL_LEFT_TIME_PROMPT_COUNT = "com.tordavia.android.T6_FREE_TRIAL_LEFT_TIME_PROMPT_COUNT";

    public static final String D4H_D4SH_DEVICE_HOME_FREE_TRIAL_TIP = "com.tordavia.android.D4H_D4SH_DEVICE_HOME_FREE_TRIAL_TIP_";
    public static final String D4H_BIND_SERVICE_PROMPT = "com.tordavia.android.D4H_BIND_SERVICE_PROMPT_";
    public static final String D4SH_BIND_SERVICE_PROMPT = "com.tordavia.android.D4SH_BIND_SERVICE_PROMPT_";

    public static final String W7H_BIND_SERVICE_PROMPT = "com.tordavia.android.W7H_BIND_SERVICE_PROMPT_";
    public static final String W7H_DEVICE_HOME_FREE_TRIAL_TIP = "com.tordavia.android.W7H_DEVICE_HOME_FREE_TRIAL_TIP_";
    public static final String W7H_FREE_TRIAL_LEFT_TIME_PROMPT_COUNT = "com.tordavia.android.W7H_FREE_TRIAL_LEFT_TIME_PROMPT_COUNT_";

    public static final String W7H_PROMOTE_BANNER = "com.tordavia.android.W7H_PROMOTE_BANNER";

    public static final String EXTRA_SERVICE_ID = "com.tordavia.android.EXTRA_SERVICE_ID";

    public static final String EXTRA_SHOW_BETA = "com.tordavia.android.EXTRA_SHOW_BETA";
    public static final String EXTRA_HOME_MODE_RESULT = "com.tordavia.android.EXTRA_HOME_MODE_RESULT";
    public static final String EXTRA_HOME_MODE_ERROR = "com.tordavia.android.EXTRA_HOME_MODE_ERROR";
    public static final String EXTRA_VLOG_ID = "com.tordavia.android.EXTRA_VLOG_ID";
    public static final String EXTRA_IS_OPEN_PLAN = "com.tordavia.android.EXTRA_IS_OPEN_PLAN";
    public static final String EXTRA_CLOUD_SERVICE_BEAN = "com.tordavia.android.EXTRA_CLOUD_SERVICE_BEAN";
    public static final String EXTRA_CLOUD_SERVICE_FROM = "com.tordavia.android.EXTRA_CLOUD_SERVICE_FROM";
    public static final String EXTRA_CLOUD_SERVICE_ITEM_BEAN = "com.tordavia.android.EXTRA_CLOUD_SERVICE_ITEM_BEAN";
    /**
     * Order types are upper-case words, and String.equals is case-sensitive. An incoming once or
     * Subscribe would match neither; equalsIgnoreCase would.
     */
    public static final String CLOUD_SERVICE_ORDER_TYPE_ONCE = "ONCE";
    public static final String CLOUD_SERVICE_ORDER_TYPE_SUBSCRIBE = "SUBSCRIBE";
    public static final String CLOUD_SERVICE_DELAY_TIME = "CLOUD_SERVICE_DELAY_TIME";

    /**
     * Both purchase actions are bare names without the package prefix. The refresh action contains
     * the first one's PURCHASE_SALE_SUCCESS tail, but action matching is exact, so the two reach
     * different receivers.
     */
    public static final String BROADCAST_PURCHASE_SALE_SUCCESS = "BROADCAST_PURCHASE_SALE_SUCCESS";

    public static final String BROADCAST_REFRESH_PURCHASE_SALE_SUCCESS = "BROADCAST_REFRESH_PURCHASE_SALE_SUCCESS";

    public static final String THIRD_PARTY_APP_SCHEMAS = "THIRD_PARTY_APP_SCHEMAS";
    public static final String EXTRA_TIME_STAMP = "com.tordavia.android.EXTRA_TIME_STAMP";


    /**
     * SIP info types are plain lower-case words for laser, resolution, rotation and tracker,
     * compared case-sensitively.
     */
    public static final String SIP_INFO_TYPE_LASER = "laser";

    public static final String SIP_INFO_TYPE_RESOLUTION = "resolution";

    public static final String SIP_INFO_TYPE_ROTATION = "rotation";

    public static final String SIP_INFO_TYPE_TRACKER = "tracker";

    /**
     * 1 means yes and 0 means no, so an int left at its default reads as no.
     */
    public static final int SIGNUP_WARMTIPS_YES = 1;
    public static final int SIGNUP_WARMTIPS_NO = 0;

    public static final String MATE_APP_DOWNLOAD_SUCCESS = "MATE_APP_DOWNLOAD_SUCCESS";
    public static final String MATE_APP_DOWNLOAD_PATH = "MATE_APP_DOWNLOAD_PATH";
    public static final String MATE_APP_IS_DEL = "MATE_APP_IS_DEL";


    public static final String W7H_HIGHLIGHT_TIP = "W7H_HIGHLIGHT_TIP";
    public static final String W7H_HOWLING_FLAG = "W7H_HOWLING_FLAG";
    public static final String W7H_WORK_TIME_WINDOW_SECOND = "W7H_WORK_TIME_WINDOW_SECOND";

    public static final String W7H_VIDEO_SCROLL_GUIDE = "W7H_VIDEO_SCROLL_GUIDE";

    public static final String W7H_EVENT_LOAD_TYPE = "W7H_EVENT_LOAD_TYPE";
    /**
     * javac folds 4 * 1000L into the long constant 4000. The L makes the multiplication a long
     * operation, which only matters if the factors are ever raised beyond the int range.
     */
    public static final long H3_CLOUD_SERVICE_FREE_TIME_DURATION = 4 * 1000L;

    /**
     * T6 error codes are short, case-sensitive strings, and many equal codes of other models. DC,
     * OLED, rtc, scale, scaleD, mcu, hallT and moto_D also appear for T3, T4 or D3, and PROX for
     * T4. A code string alone therefore does not say which model raised it.
     */
    public static final String T6_VIDEO_FULL = "t6_video_full";
    public static final String T6_ERROR_CODE_SCALE = "scale";
    public static final String T6_ERROR_CODE_OLED = "OLED";
    public static final String T6_ERROR_CODE_NFC = "NFC";
    public static final String T6_ERROR_CODE_RTC = "rtc";
    public static final String T6_ERROR_CODE_BOX_DESTROY = "box_state_destroy";
    public static final String T6_ERROR_CODE_BOX_UN_BAGGING = "box_state_un_bagging";
    /**
     * hallB and hallP equal D3_ERROR_CODE_HALL_BUCKET and D3_ERROR_CODE_HALL_POS further down.
     */
    public static final String T6_ERROR_CODE_HALL_B = "hallB";
    public static final String T6_ERROR_CODE_HALL_P = "hallP";
    public static final String T6_ERROR_CODE_BOX_FULL = "box_full";
    public static final String T6_ERROR_CODE_SCALE_D = "scaleD";
    public static final String T6_ERROR_CODE_HALL_T = "hallT";
    public static final String T6_ERROR_CODE_MOTO_D = "moto_D";
    public static final String T6_ERROR_CODE_DC = "DC";
    public static final String T6_ERROR_CODE_HALL_SC = "hallSC";
    public static final String T6_ERROR_CODE_HALL_SO = "hallSO";
    public static final String T6_ERROR_CODE_HALL_LO = "hallLO";
    public static final String T6_ERROR_CODE_HALL_LC = "hallLC";
    public static final String T6_ERROR_CODE_MOTO_L = "moto_L";
    public static final String T6_ERROR_CODE_MOTO_M = "moto_M";
    public static final String T6_ERROR_CODE_HALL_SLO = "hallSLO";
    public static final String T6_ERROR_CODE_HALL_SLC = "hallSLC";
    public static final String T6_ERROR_CODE_MOTO_SL = "moto_SL";
    public static final String T6_ERROR_CODE_MOTO_P = "moto_P";
    public static final String T6_ERROR_CODE_MOTO_S = "moto_S";
    public static final String T6_ERROR_CODE_ROLLER_E = "roller_E";
    /**
     * pack_box_u and packbox_U below differ in both underscore and case, and packbox and packbox_E
     * are separate again. Each must be compared exactly as written.
     */
    public static final String T6_ERROR_CODE_PACK_BOX_U = "pack_box_u";
    public static final String T6_ERROR_CODE_PACK_ERR = "packERR";
    public static final String T6_ERROR_CODE_MOTO_R = "moto_R";
    public static final String T6_ERROR_CODE_MOTO_F = "moto_F";
    public static final String T6_ERROR_CODE_PACKBOX = "packbox";

    public static final String T6_ERROR_CODE_PACKBOX_E = "packbox_E";
    public static final String T6_ERROR_CODE_HEATER = "heater";
    public static final String T6_ERROR_CODE_TRUNK_F = "trunk_F";
    public static final String T6_ERROR_CODE_PACKBOX_U = "packbox_U";
    public static final String T6_ERROR_CODE_PACKBOX_I = "packbox_I";
    public static final String T6_ERROR_CODE_PACK_MODULE_O = "packModule_O";
    public static final String T6_ERROR_CODE_PACK_MODULE_C = "packModule_C";
    public static final String T6_ERROR_CODE_MCU = "mcu";
    public static final String T6_ERROR_CODE_RADAR = "radar";
    public static final String T6_ERROR_CODE_PROX = "PROX";
    public static final String T6_ERROR_CODE_SAND_LACK = "sand_lack";
    /**
     * t6_hallSO differs from hallSO above by its t6_ start, so the two codes match separately.
     */
    public static final String T6_ERROR_CODE_T6_HALL_SO = "t6_hallSO";
    public static final String T6_ERROR_CODE_PACKAGE_B = "package_B";
    public static final String T6_ERROR_CODE_PACKAGE_T = "package_T";
    public static final String T6_ERROR_CODE_PACKAGE_U = "package_U";
    public static final String T6_PH_IGNORE_3_DAYS = "T6_PH_IGNORE_3_DAYS";
    public static final String T6_Garbage_Bag_Not_In_Place = "T6_garbage_bag_not_in_place";
    public static final String T6_ERROR_CODE_PACKAGE_STATE_4 = "package_state4";
    public static final String T6_ERROR_CODE_BOX_STORE_F = "boxStore_F";
    public static final String TOILET_UPDATE_WEIGHT_CONFIRM_DIALOG_SHOWED = "TOILET_UPDATE_WEIGHT_CONFIRM_DIALOG_SHOWED";
    public static final String T6_PET_CLOSE = "pet_close";
    public static final String T6_ERROR_CODE_CAMERA = "camera";
    public static final String T6_ERROR_CODE_PET_OUT_TIPS  = "pet_out_tips";
    public static final String T6_ERROR_CODE_HP_ERROR_TIPS  = "hp_error_tips";
    public static final String T6_ERROR_ROLL_WEIGHT = "t6_error_roll_weight";

    public static final String T6_EVENT_LOAD_TYPE = "T6_EVENT_LOAD_TYPE";
    public static final String TORDAVIA_APP_ID = "tordavia-android";
    /**
     * Starts with the whole of TORDAVIA_APP_ID's value. A startsWith test on TORDAVIA_APP_ID also
     * accepts this ID, while equals keeps them apart.
     */
    public static final String MATE_APP_ID = "tordavia-android-mate";
    public static final String TORDAVIA_TAG = "tordavia";

    public static final String DEFAULT_LINK_HEADER_TOPIC = "topic://";
    public static final String EXTRA_SHARE_ID = "com.tordavia.android.EXTRA_SHARE_ID";
    public static final String EXTRA_SHARE_NAME = "com.tordavia.android.EXTRA_SHARE_NAME";

    /**
     * T3 and T4 share twelve codes: falldown, rtc, OLED, DC, scaleD, full, scale, hallT, mcu,
     * hallH, hallD and atmz. For any of these, the string alone cannot tell the two models apart.
     */
    public static final String T3_ERROR_CODE_FALLDOWN = "falldown";
    public static final String T3_ERROR_CODE_RTC = "rtc";
    public static final String T3_ERROR_CODE_DOOR = "door";
    public static final String T3_ERROR_CODE_GRAT = "grat";
    public static final String T3_ERROR_CODE_OLED = "OLED";
    public static final String T3_ERROR_CODE_MOTO = "moto";
    public static final String T3_ERROR_CODE_DC = "DC";
    /**
     * atpL and atpR differ only in the final L or R. grat and moto are shared with the D3 and D4
     * codes.
     */
    public static final String T3_ERROR_CODE_ATPL = "atpL";
    public static final String T3_ERROR_CODE_SCALED = "scaleD";
    public static final String T3_ERROR_CODE_PIS = "PIS";
    public static final String T3_ERROR_CODE_FULL = "full";
    public static final String T3_ERROR_CODE_SCALE= "scale";
    public static final String T3_ERROR_CODE_HALLT = "hallT";

    public static final String T3_ERROR_CODE_HALLL = "hallL";
    public static final String T3_ERROR_CODE_MCU = "mcu";
    public static final String T3_ERROR_CODE_HALLH = "hallH";

    public static final String T3_ERROR_CODE_HALLD = "hallD";
    public static final String T3_ERROR_CODE_ATMZ = "atmz";
    public static final String T3_ERROR_CODE_ATPR = "atpR";
    /**
     * The T4 hall codes add hallC, hallO, hallS and hallB to the set shared with T3. hallB also
     * equals the T6 and D3 bucket code.
     */
    public static final String T4_ERROR_CODE_DC = "DC";

    public static final String T4_ERROR_CODE_OLED = "OLED";
    public static final String T4_ERROR_CODE_SCALED = "scaleD";
    public static final String T4_ERROR_CODE_RTC = "rtc";
    public static final String T4_ERROR_CODE_PROX = "PROX";
    public static final String T4_ERROR_CODE_MOTO_D = "moto_D";
    public static final String T4_ERROR_CODE_HALL_C = "hallC";
    public static final String T4_ERROR_CODE_HALL_T = "hallT";
    public static final String T4_ERROR_CODE_SCALE = "scale";
    public static final String T4_ERROR_CODE_MCU = "mcu";
    public static final String T4_ERROR_CODE_ATMZ = "atmz";
    public static final String T4_ERROR_CODE_FULL = "full";
    public static final String T4_ERROR_CODE_MOTO_M = "moto_M";
    public static final String T4_ERROR_CODE_HALL_H = "hallH";
    public static final String T4_ERROR_CODE_HALL_O = "hallO";
    public static final String T4_ERROR_CODE_HALL_D = "hallD";
    public static final String T4_ERROR_CODE_HALL_S = "hallS";
    public static final String T4_ERROR_CODE_HALL_B = "hallB";
    public static final String  T4_ERROR_CODE_FALLDOWN = "falldown";

    public static final String CTW3_DISTRIBUTION_DIAGRAM = "CTW3_DISTRIBUTION_DIAGRAM";
    public static final String W7H_DISTRIBUTION_DIAGRAM = "W7H_DISTRIBUTION_DIAGRAM";
    public static final String CTW3_DISTURB_STATUS = "CTW3_DISTURB_STATUS";
    /**
     * CTW3_RECORD_TYPE is 1, the same number as the D3 and D4 date record types, so the int alone
     * does not identify the model.
     */
    public static final int CTW3_RECORD_TYPE = 1;

    /**
     * 5 fills the gap in the local request codes further down (1 to 4, then 6 and 7), so codes 1
     * to 7 are each used once across the two places.
     */
    public static final int D4SH_VLOG_REQUEST_CODE = 5;


    /* 发帖已输入的话题类型 */
    public static final int PUBLISH_TYPE_POST = 1;
    public static final int PUBLISH_TYPE_MEDICAL = 2;

    public static final String EXTRA_FUTURE_CLOUD_SERVICE = "com.tordavia.android.EXTRA_FUTURE_CLOUD_SERVICE";

    public static final String EXTRA_SELECT_FOOD = "com.tordavia.android.EXTRA_SELECT_FOOD";
    public static final String EXTRA_TASK_ID = "com.tordavia.android.EXTRA_TASK_ID";
    public static final String EXTRA_SERVICE_NAME = "com.tordavia.android.EXTRA_SERVICE_NAME";

    public static final String EXTRA_IS_FROM_INIT = "com.tordavia.android.EXTRA_IS_FROM_INIT";

    public static final String EXTRA_POST_DATA = "com.tordavia.android.EXTRA_POST_DATA";

    public static final String EXTRA_RECORD_TYPE_IMAGE = "com.tordavia.android.EXTRA_RECORD_TYPE_IMAGE";
    public static final String EXTRA_RECORD_TIME = "com.tordavia.android.EXTRA_RECORD_TIME";
    public static final String EXTRA_RECORD_TITLE = "com.tordavia.android.EXTRA_RECORD_TITLE";

    public static final String BROADCAST_MSG_NOTIFYDATASETCHANGED = "com.tordavia.android.BROADCAST_MSG_NOTIFYDATASETCHANGED";

    public static final String EXTRA_CONVERSATION_MEDICAL_ITEM = "com.tordavia.android.EXTRA_CONVERSATION_MEDICAL_ITEM";
    public static final String EXTRA_PRODUCT = "com.tordavia.android.EXTRA_PRODUCT";
    public static final String EXTRA_COUPON = "com.tordavia.android.EXTRA_COUPON";
    public static final String EXTRA_IS_HAVE_NEXT = "com.tordavia.android.EXTRA_IS_HAVE_NEXT";
    public static final String EXTRA_GET_TAG = "com.tordavia.android.EXTRA_GET_TAG";
    public static final String EXTRA_IS_VIRTUAL_DEVICE = "com.tordavia.android.EXTRA_IS_VIRTUAL_DEVICE";
    public static final String EXTRA_DOG_CATEGORY = "com.tordavia.android.EXTRA_DOG_CATEGORY";

    /**
     * The update types run from 241 to 245 in steps of one.
     */
    public static final int INFO_UPDATE_TYPE_DOG_NAME = 241; // 宠物昵称修改
    public static final int INFO_UPDATE_TYPE_USER_NAME = 242; // 主人昵称修改
    public static final int INFO_UPDATE_TYPE_USER_ADDRESS = 243; // 主人地址修改
    public static final int INFO_UPDATE_TYPE_FEEDBACK = 244; // OneKey反馈
    public static final int INFO_UPDATE_TYPE_DOG_WEIGHT = 245; // 宠物体重估算

    public static final String EXTRA_PRIVATE_FOOD = "com.tordavia.android.EXTRA_PRIVATE_FOOD";

    public static final int PERSONAL_LIST_TYPE_NEARBY = 1;       // 附近
    public static final int PERSONAL_LIST_TYPE_FAVOR = 2;        // 点赞
    public static final int PERSONAL_LIST_TYPE_FOLLOWS = 3;      // 关注
    public static final int PERSONAL_LIST_TYPE_FANS = 4;         // 粉丝
    public static final int PERSONAL_LIST_TYPE_RECOMMEND = 5;     //推荐

    public static final int MAX_PERSONAL_PAGE_COUNT = 5; // 分页获取个人列表指定数目


    /* 本地调用相册的requestCode */
    public static final int LOCAL_PHOTO_REQUEST_CODE = 1;
    /**
     * These codes pair with D4SH_VLOG_REQUEST_CODE to cover 1 to 7 without repeats. A code passed
     * to startActivityForResult from an androidx Fragment must fit in the lower 16 bits, which
     * these small values do.
     */
    public static final int LOCAL_VIDEO_REQUEST_CODE = 2;
    public static final int LOCAL_VLOG_REQUEST_CODE = 3;
    public static final int MEDIA_DISPLAY_RESULT_CODE = 4; // 预览图片视频是否被删除
    public static final int SERVICE_DETAIL_REQUEST_CODE = 6;
    public static final int SERVICE_TRANSFER_RESULT_CODE = 7;

    public static final String EXTRA_CURRENT_LOCAL_ALBUM_VIDEO_INDEX = "com.tordavia.android.EXTRA_CURRENT_LOCAL_ALBUM_VIDEO_INDEX";
    public static final String EXTRA_LOCAL_ALBUM_VIDEO_PATH_LIST = "com.tordavia.android.EXTRA_LOCAL_ALBUM_VIDEO_PATH_LIST";
    public static final String EXTRA_REFRESH_SESSION = "com.tordavia.android.EXTRA_REFRESH_SESSION";
    public static final String EXTRA_RELATED_PRODUCTS_INFOR  = "com.tordavia.android.EXTRA_RELATED_PRODUCTS_INFOR";

    public static final String EXTRA_DEVICE_IS_SETTING = "com.tordavia.android.EXTRA_DEVICE_IS_SETTING";

    public static final String EXTRA_GOODS_LINK = "com.tordavia.android.EXTRA_GOODS_LINK";

    public static final String EXTRA_CONFIG = "com.tordavia.android.EXTRA_CONFIG";

    public static final String EXTRA_LACTATION_TIME = "com.tordavia.android.EXTRA_LACTATION_TIME";
    public static final String EXTRA_AGE = "com.tordavia.android.EXTRA_AGE";
    public static final String EXTRA_WEIGHT = "com.tordavia.android.EXTRA_WEIGHT";
    public static final String EXTRA_STRING_ID = "com.tordavia.android.EXTRA_STRING_ID";

    public static final String EXTRA_EDIT_TYPE = "com.tordavia.android.EXTRA_EDIT_TYPE";

    /* 喵币中心 */
    public static final String EXTRA_USERPOINT = "com.tordavia.android.EXTRA_USERPOINT";

    /* 点赞传入数据类型 */
    public static final int COMMUNITYITEM_TYPE_POST = 1;
    /**
     * Community item types run from 1 to 6 with no 0, so an unset int matches none of them.
     */
    public static final int COMMUNITYITEM_TYPE_DYNAMIC = 2;
    public static final int COMMUNITYITEM_TYPE_TOPIC = 3;
    public static final int COMMUNITYITEM_TYPE_USER = 4;
    public static final int COMMUNITYITEM_TYPE_BANNER = 5;
    public static final int COMMUNITYITEM_TYPE_NEARBY = 6;

    /**
     * Casts the double literals 0.9 and 0.5 to the nearest float. Deep sleep and the cat value
     * share 0.9, so their heights are equal, and light sleep is 0.5.
     */
    public static final float GRAPHVIEW_SLEEP_DEEP_HEIGHT = (float) 0.9; //深睡的柱状
    public static final float GRAPHVIEW_SLEEP_LIGHT_HEIGHT = (float) 0.5; //浅睡的柱
    public static final float GRAPHVIEW_SLEEP_CAT_HEIGHT = (float) 0.9;

    public static final String EXTRA_HG_TEMP = "com.tordavia.android.EXTRA_HG_TEMP";
    public static final String EXTRA_HG_REV = "com.tordavia.android.EXTRA_HG_REV";
    public static final String EXTRA_HG_DURATION = "com.tordavia.android.EXTRA_HG_DURATION";

    public static final String EXTRA_SMART_TYPE = "com.tordavia.android.EXTRA_SMART_TYPE";

    /*关闭服务*/
    public static final String CLOSE_SERVICE_ACTION = "com.tordavia.android.CLOSE_SERVICE_ACTION";
    /**
     * Follows the same d.<letters>. shape as the device flags below, ending in a dot.
     */
    public static final String MATE_SIP_INFO_FLAG = "d.m.";

    /**
     * The trailing dot keeps models apart under startsWith. For example, d.d4s.12 fails
     * startsWith(DEVICE_D4_FLAG), because s follows d.d4 where the dot would be. Likewise
     * d.t7lite.12 fails startsWith(DEVICE_T7_FLAG), and d.fm.12 fails
     * startsWith(DEVICE_FEEDER_FLAG).
     */
    public static final String DEVICE_D2_FLAG = "d.fm.";
    public static final String DEVICE_K2_FLAG = "d.k2.";
    public static final String DEVICE_COZY_FLAG = "d.z.";
    public static final String DEVICE_FEEDER_FLAG = "d.f.";
    public static final String DEVICE_D3_FLAG = "d.d3.";
    public static final String DEVICE_D4H_FLAG = "d.d4h.";
    public static final String DEVICE_D4SH_FLAG = "d.d4sh.";
    public static final String DEVICE_D4S_FLAG = "d.d4s.";
    public static final String DEVICE_D4_FLAG = "d.d4.";
    public static final String DEVICE_CTW3_FLAG = "d.ctw3.";
    public static final String DEVICE_T3_FLAG = "d.t3.";
    public static final String DEVICE_T4_FLAG = "d.t4.";
    public static final String DEVICE_T5_FLAG = "d.t5.";
    public static final String DEVICE_T6_FLAG = "d.t6.";
    public static final String DEVICE_T7_FLAG = "d.t7.";
    public static final String DEVICE_T7LITE_FLAG = "d.t7lite.";
    public static final String DEVICE_W5_FLAG = "d.w5.";
    public static final String DEVICE_W7H_FLAG = "d.w7h.";
    public static final String DEVICE_AQH1_FLAG = "d.aqh1.";
    /**
     * The business switches use plain words. petcare equals MGR_MODULE_PETCARE and cs equals
     * JID_TYPE_CS, so a bare comparison cannot say which role a value has.
     */
    public static final String OVERSEA_BUSINESS_CONTROL_PETCARE = "petcare";  //控制petCare显示 跳转
    public static final String OVERSEA_BUSINESS_CONTROL_TOPIC = "topic";  //控制话题
    public static final String OVERSEA_BUSINESS_CONTROL_CS = "cs";  //控制CS
    public static final String OVERSEA_BUSINESS_CONTROL_NEARBY = "nearby";  //控制附近模块

    /**
     * EXTRA_TIME and EXTRA_SHOW_T4_TIPS are bare names without the package prefix, unlike
     * EXTRA_TIME_STAMP and most other extras.
     */
    public static final String EXTRA_TIME = "EXTRA_TIME";
    public static final String EXTRA_SHOW_T4_TIPS = "EXTRA_SHOW_T4_TIPS";

    public static final String AI_ADD_TOGETHER = "AI_ADD_TOGETHER";

    /**
     * api.ctw3.immediate starts api.ctw3.immediate.stateupdate, so the state update also passes a
     * startsWith test on the immediate type.
     */
    public static final String IM_PAYLOAD_TYPE_API_CTW3_IMMEDIATE = "api.ctw3.immediate";
    public static final String IM_PAYLOAD_TYPE_API_CTW3_IMMEDIATE_STATEUPDATE = "api.ctw3.immediate.stateupdate";
    public static final String IM_PAYLOAD_TYPE_API_CTW3_NOTIFICATION = "api.ctw3.notification";

    /**
     * The n60 and n50 empty codes differ only in the number, and box_state_uninstall is separate
     * from box_state_n60_uninstall. T5_BOX_FULL holds full, equal to the T3 and T4 full codes, and
     * hallO and hallC equal the T4 codes.
     */
    public static final String T5_ERROR_CODE_N60_EMPTY = "box_state_n60_empty";
    public static final String T5_ERROR_CODE_N50_EMPTY = "box_state_n50_empty";

    public static final String  T5_ERROR_CODE_N60_UNINSTALL = "box_state_n60_uninstall";

    public static final String  T5_ERROR_CODE_BOX_UNINSTALL = "box_state_uninstall";
    public static final String T5_BOX_FULL = "full";
    public static final String T5_ERROR_CODE_HALL_O = "hallO";
    public static final String T5_ERROR_CODE_HALL_C = "hallC";

    public static final String BROADCAST_PERMISSION_FINISHED = "com.tordavia.android.BROADCAST_PERMISSION_FINISHED";

    public static final String EXTRA_DEVICE_RESULT = "com.tordavia.android.EXTRA_DEVICE_RESULT";

    public static final String EXTRA_IS_OUT_OF_TIME = "com.tordavia.android.EXTRA_IS_OUT_OF_TIME";  //是否过期

    public static final String EXTRA_SHIELD_TYPE = "com.tordavia.android.EXTRA_SHIELD_TYPE";  //屏蔽方式

    public static final String EXTRA_DYNAMIC_PASSWORD  = "com.tordavia.android.EXTRA_DYNAMIC_PASSWORD";

    public static final String EXTRA_PUBLIC_MATE_FLAG = "com.tordavia.android.EXTRA_PUBLIC_MATE_FLAG";

    public static final String ADD_DEVICE_MENU_TORDAVIA_DEVICES = "TordaviaDevices";
    public static final String APP_THEME_COLOR = "APP_THEME_COLOR";
    public static final String AQH1_DISALLOW_CORRECT_TEMPERATURE_FLAG = "AQH1_DISALLOW_CORRECT_TEMPERATURE_FLAG";
    public static final int BLE_MENU_ADAPTER_D4SH_VIEW_TYPE = 1;
    public static final int BLE_MENU_ADAPTER_TORDAVIA_DEVICE_VIEW_TYPE = 2;
    /**
     * Holds the same value as BROADCAST_MSG_UPDATE_DOG_FOOD (updateDogFood), so both names are one
     * action: every receiver of either also gets intents sent under the other.
     */
    public static final String BROADCAST_MSG_ADD_CUSTOM_FOOD = "com.tordavia.android.updateDogFood";
    public static final String BROADCAST_MSG_UPGRADE_PROGRESS = "com.tordavia.android.BROADCAST_MSG_UPGRADE_PROGRESS";

    /**
     * Channel ids are the numeric-looking strings 11111 to 11117, each used once and compared as
     * text. If these serve as notification channel ids, changing one creates a new channel on
     * platform releases that have channels, and the settings saved for the old id stay with the
     * old channel until it is deleted.
     */
    public static final String CHANNEL_MEDIA_ID = "11116";
    public static final String CHANNEL_MESSAGE_ID = "11112";
    public static final String CHANNEL_MSG_UPDATE_ID = "11114";
    public static final String CHANNEL_NORMAL_ID = "11111";
    public static final String CHANNEL_TIM_ID = "11115";
    public static final String CHANNEL_UPGRADE_ID = "11113";
    public static final String CHANNEL_VLOG_ID = "11117";

    public static final String CONNECT_TYPE = "com.tordavia.android.CONNECT_TYPE";
    /**
     * Coupon types are upper-case three-letter strings compared case-sensitively.
     */
    public static final String COUPON_TYPE_DKQ = "DKQ";
    public static final String COUPON_TYPE_ZDQ = "ZDQ";

    /**
     * rtc_1 equals K2_ERROR_CODE_RTC, and DC, falldown, grat, mcu, moto, scale and scaleD also
     * appear for T3 or T4. hallB and hallP equal the T6 codes. Field names such as POWC differ
     * from their values (proxc); comparisons use the value.
     */
    public static final String D3_ERROR_CODE_BAT = "bat";
    public static final String D3_ERROR_CODE_BOWL_INSTALL = "bowl";
    public static final String D3_ERROR_CODE_DC = "DC";
    public static final String D3_ERROR_CODE_FALLDOWN = "falldown";
    public static final String D3_ERROR_CODE_FOOD_IR = "foodIR";
    public static final String D3_ERROR_CODE_GRAT = "grat";
    public static final String D3_ERROR_CODE_HALL_BUCKET = "hallB";
    public static final String D3_ERROR_CODE_HALL_POS = "hallP";
    public static final String D3_ERROR_CODE_MCU = "mcu";
    public static final String D3_ERROR_CODE_MOTO = "moto";
    public static final String D3_ERROR_CODE_POWC = "proxc";
    public static final String D3_ERROR_CODE_PROX_L = "proxL";
    public static final String D3_ERROR_CODE_PROX_R = "proxR";
    public static final String D3_ERROR_CODE_RTC_1_DATA = "rtc_1";
    public static final String D3_ERROR_CODE_RTC_2_COM = "rtc_2";
    public static final String D3_ERROR_CODE_SCALE = "scale";
    public static final String D3_ERROR_CODE_SCALE_DATA = "scaleD";
    public static final String D3_ERROR_CODE_TEMP = "temp";
    public static final int D3_RECORD_TYPE_DATE = 1;
    public static final int D3_RECORD_TYPE_WEEK_OR_MONTH = 2;

    public static final String D4SH_HOME_DRESSING_GUIDE = "D4SH_HOME_DRESSING_GUIDE";
    public static final String D4SH_HOME_GUIDE = "D4SH_HOME_GUIDE";
    public static final String D4SH_PET_TRACKING_HOME_GUIDE = "D4SH_PET_TRACKING_HOME_GUIDE";

    /**
     * D4 codes are short lower-case forms such as blk_d, blk_f, rtc_c and sys, while DC, grat and
     * moto repeat values used by other models. D4_REBIND_SHOW_WARRANTY_DIALOG_ and
     * D4_WARRANTY_RESULT_ end with an underscore, the prefix shape for a per-device key.
     */
    public static final String D4_ERROR_CODE_BLOCK_DOOR = "blk_d";
    public static final String D4_ERROR_CODE_BLOCK_FOOD = "blk_f";
    public static final String D4_ERROR_CODE_DC = "DC";
    public static final String D4_ERROR_CODE_FOOD_IR = "ir";
    public static final String D4_ERROR_CODE_GRAT = "grat";
    public static final String D4_ERROR_CODE_MOTO = "moto";
    public static final String D4_ERROR_CODE_RTC_COM = "rtc_c";
    public static final String D4_ERROR_CODE_SYSTEM = "sys";
    public static final String D4_INSTRUCTIONS_URL_KEY = "d4_instructions";
    public static final String D4_REBIND_SHOW_WARRANTY_DIALOG = "D4_REBIND_SHOW_WARRANTY_DIALOG_";
    public static final String D4_WARRANTY_RESULT = "D4_WARRANTY_RESULT_";

    public static final String DEVICE_BIND_COMPLETE = "DEVICE_BIND_COMPLETE";
    public static final String DEVICE_CARD_RANK = "DEVICE_CARD_RANK";

    /**
     * Manager type numbers overlap between groups. VACCINE and VACCINE_RABIES are both 1, PARASITE
     * and VACCINE_UNIT are both 2, and DOGS_MANAGER_DEVICE is also 1, so a value only has meaning
     * alongside the group it belongs to. The parasite inside and outside kinds, 101 and 102, are
     * the only values outside the 0-to-2 range.
     */
    public static final int DOGS_MANAGER_DEVICE = 1;
    public static final int DOGS_MANAGER_INFOR = 0;
    public static final int DOG_MANAGER_TYPE_PARASITE = 2;
    public static final int DOG_MANAGER_TYPE_PARASITE_INSIDE = 101;
    public static final int DOG_MANAGER_TYPE_PARASITE_OUTSIDE = 102;
    public static final int DOG_MANAGER_TYPE_VACCINE = 1;
    public static final int DOG_MANAGER_TYPE_VACCINE_RABIES = 1;
    public static final int DOG_MANAGER_TYPE_VACCINE_UNIT = 2;

    public static final String EXTRA_ACT_PACKAGE_ID = "com.tordavia.android.EXTRA_ACT_PACKAGE_ID";
    public static final String EXTRA_ADD_PET = "com.tordavia.android.EXTRA_ADD_PET";
    public static final String EXTRA_APP_WIDGET_CLICK_DEVICE_ID = "com.tordavia.android.EXTRA_APP_WIDGET_CLICK_DEVICE_ID";
    public static final String EXTRA_APP_WIDGET_DATA = "com.tordavia.android.EXTRA_APP_WIDGET_DATA";
    public static final String EXTRA_APP_WIDGET_UNAVAILABLE_DEVICE = "com.tordavia.android.EXTRA_APP_WIDGET_UNAVAILABLE_DEVICE";
    public static final String EXTRA_AQH1_IS_FIRST_SET_TYPE = "com.tordavia.android.EXTRA_AQH1_IS_FIRST_SET_TYPE";
    public static final String EXTRA_BACK_TO_MAIN = "com.tordavia.android.EXTRA_BACK_TO_MAIN";
    public static final String EXTRA_BIRTHDAY = "com.tordavia.android.EXTRA_BIRTHDAY";
    public static final String EXTRA_BLE_DEVICE = "com.tordavia.android.EXTRA_BLE_DEVICE";
    public static final String EXTRA_BLE_SCAN_DEVICE_TYPE = "com.tordavia.android.EXTRA_BLE_SCAN_DEVICE_TYPE";
    public static final String EXTRA_BLE_SCAN_TIME = "com.tordavia.android.EXTRA_BLE_SCAN_TIME";
    public static final String EXTRA_BRAND = "com.tordavia.android.EXTRA_BRAND";
    public static final String EXTRA_CENTER_X = "com.tordavia.android.EXTRA_CENTER_X";
    public static final String EXTRA_CENTER_Y = "com.tordavia.android.EXTRA_CENTER_Y";
    public static final String EXTRA_CLICK_FROM = "com.tordavia.android.EXTRA_CLICK_FROM";
    public static final String EXTRA_CLICK_PATH = "com.tordavia.android.EXTRA_CLICK_PATH";
    public static final String EXTRA_COZY_REST_DAY_RECORD = "com.tordavia.android.EXTRA_COZY_REST_DAY_RECORD";
    public static final String EXTRA_CREDIT = "com.tordavia.android.EXTRA_CREDIT";
    public static final String EXTRA_CROP_IMAGE_PATH = "com.tordavia.android.EXTRA_CROP_IMAGE_PATH";
    public static final String EXTRA_Characteristic_DATA = "com.tordavia.android.EXTRA_Characteristic_DATA";
    public static final String EXTRA_Characteristic_DAY = "com.tordavia.android.EXTRA_Characteristic_DAY";
    public static final String EXTRA_Characteristic_TYPE = "com.tordavia.android.EXTRA_Characteristic_TYPE";
    public static final String EXTRA_D4SH_HIGH_LIGHT_RECORD = "com.tordavia.android.EXTRA_D4SH_HIGH_LIGHT_RECORD";
    public static final String EXTRA_D4SH_VIDEO_DOWNLOAD_INFO = "com.tordavia.android.EXTRA_D4SH_VIDEO_DOWNLOAD_INFO";
    /**
     * EXTRA_D4SH_VIDEO_RECORD and EXTRA_VIDEODOWNLOADRECORD_ID hold bare names without the package
     * prefix, unlike the extras around them. EXTRA_D4sh_VIDEO_LIST keeps a lower-case sh in both
     * name and value.
     */
    public static final String EXTRA_D4SH_VIDEO_RECORD = "EXTRA_D4SH_VIDEO_RECORD";
    public static final String EXTRA_D4sh_VIDEO_LIST = "com.tordavia.android.EXTRA_D4sh_VIDEO_LIST";
    public static final String EXTRA_DEVICE_CONTROL_SETTINGS = "com.tordavia.android.EXTRA_DEVICE_CONTROL_SETTINGS";
    public static final String EXTRA_DEVICE_IS_BIND = "com.tordavia.android.EXTRA_DEVICE_IS_BIND";
    public static final String EXTRA_DEVICE_PLAN = "com.tordavia.android.EXTRA_DEVICE_PLAN";
    public static final String EXTRA_DEVICE_RELATE_K3 = "com.tordavia.android.EXTRA_DEVICE_RELATE_K3";
    public static final String EXTRA_DEVICE_SCAN_RESULT = "com.tordavia.android.EXTRA_DEVICE_SCAN_RESULT";
    public static final String EXTRA_DEVICE_STATE_PIM = "com.tordavia.android.EXTRA_DEVICE_STATE_PIM";
    public static final String EXTRA_DOG = "com.tordavia.android.EXTRA_DOG";
    public static final String EXTRA_EAT_STATISTICS_SHOW_TYPE = "com.tordavia.android.EXTRA_EAT_STATISTICS_SHOW_TYPE";
    public static final String EXTRA_FAMILY_ID = "com.tordavia.android.EXTRA_FAMILY_ID";
    public static final String EXTRA_FAMILY_USER_LIST = "com.tordavia.android.EXTRA_FAMILY_USER_LIST";
    public static final String EXTRA_FEED_AMOUNT = "com.tordavia.android.EXTRA_FEED_AMOUNT";
    public static final String EXTRA_FEED_CALCULATOR_BOOLEAN = "com.tordavia.android.EXTRA_FEED_CALCULATOR_BOOLEAN";
    public static final String EXTRA_FEED_STATISTICS_SHOW_TYPE = "com.tordavia.android.EXTRA_FEED_STATISTICS_SHOW_TYPE";
    public static final String EXTRA_H2_ITEM = "com.tordavia.android.EXTRA_H2_ITEM";
    public static final String EXTRA_H3_VLOG_SHOW_BOTTOM_TAB = "com.tordavia.android.EXTRA_H3_VLOG_SHOW_BOTTOM_TAB";
    public static final String EXTRA_HG_MODE_DATA = "com.tordavia.android.EXTRA_HG_MODE_DATA";
    public static final String EXTRA_IS_USERSELF = "com.tordavia.android.EXTRA_IS_USERSELF";
    public static final String EXTRA_IS_VLOG = "com.tordavia.android.EXTRA_IS_VLOG";
    public static final String EXTRA_ITEM_ID = "com.tordavia.android.EXTRA_ITEM_ID";
    public static final String EXTRA_K3_TIMING_DEODORIZATION_DATA = "com.tordavia.android.EXTRA_K3_TIMING_DEODORIZATION_DATA";
    public static final String EXTRA_MEDICAL = "com.tordavia.android.EXTRA_MEDICAL";
    public static final String EXTRA_MESSAGE_ITEM = "com.tordavia.android.EXTRA_MESSAGE_ITEM";
    public static final String EXTRA_PERMISSION_CLASSNAME = "com.tordavia.android.EXTRA_PERMISSION_CLASSNAME";
    public static final String EXTRA_PERMISSION_CONTENT = "com.tordavia.android.EXTRA_PERMISSION_CONTENT";
    public static final String EXTRA_PET_BUNDLE = "com.tordavia.android.EXTRA_PET_BUNDLE";
    public static final String EXTRA_PET_FOOD = "com.tordavia.android.EXTRA_PET_FOOD";
    public static final String EXTRA_PET_FOOD_BRAND = "com.tordavia.android.EXTRA_PET_FOOD_BRAND";
    public static final String EXTRA_PET_FOOD_BUNDLE = "com.tordavia.android.EXTRA_PET_FOOD_BUNDLE";
    public static final String EXTRA_PET_FOOD_NAME = "com.tordavia.android.EXTRA_PET_FOOD_NAME";
    public static final String EXTRA_PLAN_REPEATS = "com.tordavia.android.EXTRA_PLAN_REPEATS";
    public static final String EXTRA_POSITION = "com.tordavia.android.EXTRA_POSITION";
    public static final String EXTRA_PREGNANT_INDEX = "com.tordavia.android.EXTRA_PREGNANT_INDEX";
    public static final String EXTRA_PREGNANT_TIME = "com.tordavia.android.EXTRA_PREGNANT_TIME";
    public static final String EXTRA_PREGNANT_TYPE = "com.tordavia.android.EXTRA_PREGNANT_TYPE";
    public static final String EXTRA_PUBLISH_TOPIC = "com.tordavia.android.EXTRA_PUBLISH_TOPIC";
    public static final String EXTRA_PUBLISH_TYPE = "com.tordavia.android.EXTRA_PUBLISH_TYPE";
    public static final String EXTRA_R2_IS_FROM_BIND_VIEW = "com.tordavia.android. EXTRA_R2_IS_FROM_BIND_VIEW";
    public static final String EXTRA_SERVICE_CYCLE = "com.tordavia.android.EXTRA_SERVICE_CYCLE";
    public static final String EXTRA_SERVICE_UNAVAILABLE = "com.tordavia.android.EXTRA_SERVICE_UNAVAILABLE";
    public static final String EXTRA_SERVICE_WORK_INDATE = "com.tordavia.android.EXTRA_SERVICE_WORK_INDATE";
    public static final String EXTRA_SPORTS = "com.tordavia.android.EXTRA_SPORTS";
    public static final String EXTRA_STORE = "com.tordavia.android.EXTRA_STORE";
    public static final String EXTRA_T4_TIMING_CLEAN_DATA = "com.tordavia.android.EXTRA_T4_TIMING_CLEAN_DATA";
    public static final String EXTRA_T4_TIMING_DEODORIZATION_DATA = "com.tordavia.android.EXTRA_T4_TIMING_DEODORIZATION_DATA";
    public static final String EXTRA_T5_2_COPY_WRITING_GIF_VIDEO = "com.tordavia.android.EXTRA_T5_2_COPY_WRITING_GIF_VIDEO";
    public static final String EXTRA_T5_COPY_WRITING_GIF_VIDEO = "com.tordavia.android.EXTRA_T5_COPY_WRITING_GIF_VIDEO";
    public static final String EXTRA_T6_COPY_WRITING_GIF_VIDEO = "com.tordavia.android.EXTRA_T6_COPY_WRITING_GIF_VIDEO";
    public static final String EXTRA_T6_IS_FROM_LIVE = "com.tordavia.android.EXTRA_T6_IS_FROM_LIVE";
    public static final String EXTRA_T6_IS_SHIT_PICTURE = "com.tordavia.android.EXTRA_T6_IS_SHIT_PICTURE";
    public static final String EXTRA_T6_TIMING_CLEAN_DATA = "com.tordavia.android.EXTRA_T6_TIMING_CLEAN_DATA";
    public static final String EXTRA_T6_VIDEO_LIST = "com.tordavia.android.EXTRA_T6_VIDEO_LIST";
    public static final String EXTRA_TAG = "com.tordavia.android.EXTRA_TAG";
    public static final String EXTRA_TEMP_IMAGE_PATH = "com.tordavia.android.EXTRA_TEMP_IMAGE_PATH";
    public static final String EXTRA_UPDATE_PET_EMOTION = "com.tordavia.android.EXTRA_UPDATE_PET_EMOTION";
    public static final String EXTRA_UPGRADE_PROGRESS = "com.tordavia.android.EXTRA_UPGRADE_PROGRESS";
    public static final String EXTRA_USER_MULTISELECT = "com.tordavia.android.EXTRA_USER_MULTISELECT";
    public static final String EXTRA_VIDEODOWNLOADRECORD_ID = "EXTRA_VIDEODOWNLOADRECORD_ID";
    public static final String EXTRA_VIDEO_TIME_SPEED = "com.tordavia.android.EXTRA_VIDEO_TIME_SPEED";
    public static final String EXTRA_VLOG_M3U8_URL_LIST = "com.tordavia.android.EXTRA_VLOG_M3U8_URL_LIST";
    public static final String EXTRA_W7H_VIDEO_LIST = "com.tordavia.android.EXTRA_W7H_VIDEO_LIST";
    public static final String EXTRA_WORKING_TIME_INDEX = "com.tordavia.android.EXTRA_WORKING_TIME_INDEX";

    /**
     * The choose flags count from 0 to 3, so 0 is album and any int left at its default reads as
     * album.
     */
    public static final int FLAG_CHOOSE_ALBUM = 0;
    public static final int FLAG_CHOOSE_CAMERA = 1;
    public static final int FLAG_CHOOSE_FILTER = 2;
    public static final int FLAG_VIDEO_RECORD = 3;

    /**
     * The same limit of 10 as DAILY_HIGH_LIGHT_LIMIT, but a separate field.
     */
    public static final int H3_DAILY_HIGH_LIGHT_LIMIT = 10;

    public static final String HOME_TODO_CARD_DEVICE_ERR_BATTERY = "battery";
    public static final String HOME_TODO_CARD_DEVICE_ERR_CPOINT = "cpoint";
    public static final String HOME_TODO_CARD_DEVICE_ERR_DEODORANT = "deodorant";
    public static final String HOME_TODO_CARD_DEVICE_ERR_DESICCANT = "desiccant";
    public static final String HOME_TODO_CARD_DEVICE_ERR_EMPTY = "empty";
    public static final String HOME_TODO_CARD_DEVICE_ERR_FILTER = "filter";
    public static final String HOME_TODO_CARD_DEVICE_ERR_FOOD = "food";
    public static final String HOME_TODO_CARD_DEVICE_ERR_LACK = "lack";
    public static final String HOME_TODO_CARD_DEVICE_ERR_OFFLINE = "offline";
    public static final String HOME_TODO_CARD_DEVICE_ERR_PURIFICATION = "purification";
    public static final String HOME_TODO_CARD_DEVICE_ERR_SANDLACK = "sandlack";
    public static final String HOME_TODO_CARD_DEVICE_ERR_UPGRADE = "upgrade";
    public static final String HOME_TODO_CARD_DEVICE_ERR_WARNING = "warning";

    public static final String IM_ACTION = "com.tordavia.android.im";

    /**
     * The AQH1 types begin with api.aqh1., and the notification type starts the share type. The aq
     * and aqr firmware types use api.notification. instead, and aq. is not a prefix of aqr.,
     * because r follows aq where the dot would be.
     */
    public static final String IM_PAYLOAD_TYPE_API_AQH1_IMMEDIATE = "api.aqh1.immediate";
    public static final String IM_PAYLOAD_TYPE_API_AQH1_LOG = "api.aqh1.log";
    public static final String IM_PAYLOAD_TYPE_API_AQH1_NOTIFICATION = "api.aqh1.notification";
    public static final String IM_PAYLOAD_TYPE_API_AQH1_SHARE = "api.aqh1.notification.share";
    public static final String IM_PAYLOAD_TYPE_API_AQR_FIRMWARE_UPDATE = "api.notification.aqr.firmwareupdate";
    public static final String IM_PAYLOAD_TYPE_API_AQ_FIRMWARE_UPDATE = "api.notification.aq.firmwareupdate";

    /**
     * Cozy types all begin with api.cozy. The ota type starts ota.complete, and share starts
     * shareUserAction, so under startsWith the longer types must be checked before their shorter
     * heads. cPoint keeps an upper-case P.
     */
    public static final String IM_PAYLOAD_TYPE_API_COZY_AUTOWORK = "api.cozy.autowork";
    public static final String IM_PAYLOAD_TYPE_API_COZY_CPOINT = "api.cozy.cPoint";
    public static final String IM_PAYLOAD_TYPE_API_COZY_FAULT = "api.cozy.fault";
    public static final String IM_PAYLOAD_TYPE_API_COZY_FAULTRESTORE = "api.cozy.faultRestore";
    public static final String IM_PAYLOAD_TYPE_API_COZY_LOG = "api.cozy.log";
    public static final String IM_PAYLOAD_TYPE_API_COZY_NOTIFICATION_SHARE_USER_ACTION = "api.cozy.notification.shareUserAction";
    public static final String IM_PAYLOAD_TYPE_API_COZY_OFFLINE = "api.cozy.offline";
    public static final String IM_PAYLOAD_TYPE_API_COZY_OTA = "api.cozy.ota";
    public static final String IM_PAYLOAD_TYPE_API_COZY_OTA_COMPLETE = "api.cozy.ota.complete";
    public static final String IM_PAYLOAD_TYPE_API_COZY_REMOVESHARE = "api.cozy.removeshare";
    public static final String IM_PAYLOAD_TYPE_API_COZY_SHARE = "api.cozy.share";
    public static final String IM_PAYLOAD_TYPE_API_COZY_SHARE_USER_ACTION = "api.cozy.shareUserAction";
    public static final String IM_PAYLOAD_TYPE_API_COZY_STATEUPDATE = "api.cozy.stateupdate";
    public static final String IM_PAYLOAD_TYPE_API_COZY_TIMEZONEUPDATE = "api.cozy.timezoneupdate";

    public static final String IM_PAYLOAD_TYPE_API_H2_LOG = "api.h2.log";
    public static final String IM_PAYLOAD_TYPE_API_LOWBATTERY_LOSEDATA = "api.lowbattery.losedata";

    /**
     * The mate and P3 firmware types spell firmware.update with a dot, as the generic device type
     * does, unlike the model types ending in firmwareupdate. P3's lowbattery type starts its
     * lowbattery.losedata type.
     */
    public static final String IM_PAYLOAD_TYPE_API_MATE_CALL = "api.mate.call";
    public static final String IM_PAYLOAD_TYPE_API_MATE_FIRMWARE_UPDATE = "api.mate.firmware.update";
    public static final String IM_PAYLOAD_TYPE_API_MATE_REMOVESHARE = "api.mate.removeshare";
    public static final String IM_PAYLOAD_TYPE_API_MATE_SHARE = "api.mate.share";

    public static final String IM_PAYLOAD_TYPE_API_P3_FIRMWARE_UPDATE = "api.p3.firmware.update";
    public static final String IM_PAYLOAD_TYPE_API_P3_LOW_BATTERY = "api.p3.lowbattery";
    public static final String IM_PAYLOAD_TYPE_API_P3_LOW_BATTERY_LOSE_DATA = "api.p3.lowbattery.losedata";

    /**
     * api.pet.notification starts all five types after it, and each insufficient and redundancy
     * type starts its .sustain variant, so these nest three levels deep under startsWith.
     */
    public static final String IM_PAYLOAD_TYPE_API_PET_NOTIFICATION = "api.pet.notification";
    public static final String IM_PAYLOAD_TYPE_API_PET_NOTIFICATION_PH_ERROR = "api.pet.notification.ph.error";
    public static final String IM_PAYLOAD_TYPE_API_PET_NOTIFICATION_TOILET_INSUFFICIENT = "api.pet.notification.toilet.insufficient";
    public static final String IM_PAYLOAD_TYPE_API_PET_NOTIFICATION_TOILET_INSUFFICIENT_SUSTAIN = "api.pet.notification.toilet.insufficient.sustain";
    public static final String IM_PAYLOAD_TYPE_API_PET_NOTIFICATION_TOILET_REDUNDANCY = "api.pet.notification.toilet.redundancy";
    public static final String IM_PAYLOAD_TYPE_API_PET_NOTIFICATION_TOILET_REDUNDANCY_SUSTAIN = "api.pet.notification.toilet.redundancy.sustain";

    public static final String IM_PAYLOAD_TYPE_API_W5_IMMEDIATE = "api.w5.immediate";
    public static final String IM_PAYLOAD_TYPE_API_W5_NOTIFICATION = "api.w5.notification";

    public static final String IS_LOGOUT = "IS_LOGOUT";
    public static final String IS_MATE_INTO = "IS_MATE_INTO";

    /**
     * JID values nest. system starts system.log and every system.api value, and system.api, held
     * by JID_SYSTEM_API_NOTIFY, starts the nine longer system.api. values. startsWith tests must
     * therefore run from longest to shortest; equals keeps each separate.
     */
    public static final String JID_SYSTEM_API_AT = "system.api.at";
    public static final String JID_SYSTEM_API_BROADCAST = "system.api.broadcast";
    public static final String JID_SYSTEM_API_COMMENT = "system.api.comment";
    public static final String JID_SYSTEM_API_CS = "system.api.cs";
    public static final String JID_SYSTEM_API_DEVICE_MESSAGE = "system.api.devicemessage";
    public static final String JID_SYSTEM_API_FAMILY = "system.api.family";
    public static final String JID_SYSTEM_API_FAVOR = "system.api.favor";
    public static final String JID_SYSTEM_API_NOTIFY = "system.api";
    public static final String JID_SYSTEM_API_PUBLISH = "system.api.publish";
    public static final String JID_SYSTEM_API_SCHEDULE = "system.api.schedule";
    public static final String JID_TYPE_CS = "cs";
    public static final String JID_TYPE_DOCTOR = "doctor";
    public static final String JID_TYPE_SYSTEM = "system";
    public static final String JID_TYPE_SYSTEM_LOG = "system.log";
    public static final String JID_TYPE_USER = "user";

    /**
     * K2 codes end in _1 or _2. rtc_1 equals D3_ERROR_CODE_RTC_1_DATA, and th_1 and th_2 differ
     * only in the digit.
     */
    public static final String K2_ERROR_CODE_DC = "dc_1";
    public static final String K2_ERROR_CODE_FAN = "fan_1";
    public static final String K2_ERROR_CODE_LED = "led_1";
    public static final String K2_ERROR_CODE_RTC = "rtc_1";
    public static final String K2_ERROR_CODE_TH_1 = "th_1";
    public static final String K2_ERROR_CODE_TH_2 = "th_2";

    /**
     * Two adjacent codes, 1111 and 1112, one apart so that a single switch can tell them apart.
     */
    public static final int LOGIN_SHOW_MESSAGE_CODE = 1111;
    public static final int LOGIN_SHOW_MESSAGE_CODE_HIDE_LOADING = 1112;

    /**
     * MATE_APP_PACKAGE_NAME is compared as a full package string. MATE_BASE_GATEWAY is a bare key,
     * unlike the prefixed SHARED_ gateway keys near the top.
     */
    public static final String MATE_APP_PACKAGE_NAME = "com.tordavia.mate";
    public static final String MATE_BASE_GATEWAY = "MATE_BASE_GATEWAY";
    public static final int MAX_TOPIC_PAGE_COUNT = 3;

    /**
     * QUALITY_DEFINITION_, QUALITY_TEN_MIN_ and VIDEO_DEFINITION_ end with an underscore, the
     * prefix shape: appending an id such as 42 gives QUALITY_DEFINITION_42, one entry per id.
     */
    public static final String QUALITY_DEFINITION = "QUALITY_DEFINITION_";
    public static final String QUALITY_TEN_MIN = "QUALITY_TEN_MIN_";
    public static final String REGISTER_TYPE_EMAIL = "email";
    public static final String REGISTER_TYPE_MOBILE = "mobile";
    public static final String SCAN_ANIM_LAST_INDEX = "SCAN_ANIM_LAST_INDEX";
    public static final float SCREEN = 1.7777778F;

    /**
     * Work-time window flags come in FIRST and SECOND pairs for T5 and T6; W7H has only a SECOND
     * flag, defined earlier.
     */
    public static final String T5_VIDEO_SCROLL_GUIDE = "T5_VIDEO_SCROLL_GUIDE";
    public static final String T5_WORK_TIME_WINDOW_FIRST = "T5_WORK_TIME_WINDOW_FIRST";
    public static final String T5_WORK_TIME_WINDOW_SECOND = "T5_WORK_TIME_WINDOW_SECOND";

    public static final String T6_HIGHLIGHT_TIP = "T6_HIGHLIGHT_TIP";
    public static final String T6_HOME_PAGE_SELECT = "T6_HOME_PAGE_SELECT";
    public static final String T6_HOWLING_FLAG = "T6_HOWLING_FLAG";
    public static final String T6_OPEN_LIGHT_ASSIST_WHILE_PH_OPEN = "T6_OPEN_LIGHT_ASSIST_WHILE_PH_OPEN";
    public static final String T6_WORK_TIME_WINDOW_FIRST = "T6_WORK_TIME_WINDOW_FIRST";
    public static final String T6_WORK_TIME_WINDOW_SECOND = "T6_WORK_TIME_WINDOW_SECOND";

    public static final int TYPE_TORDAVIA_DRESSING = 3;
    public static final String UPDATE_PET_MESSAGE = "UPDATE_PET_MESSAGE";
    public static final String USER_NAME_KEY = "USER_NAME_KEY";
    public static final String VIDEO_DEFINITION = "VIDEO_DEFINITION_";

    /**
     * The W7H cat-face keys carry a W7H_ start, so unlike the D4SH already-uploaded key, they do
     * not share an entry with the general CAT_FACE_ keys.
     */
    public static final String W7H_CAT_FACE_ALREADY_UPLOAD_POP = "W7H_CAT_FACE_ALREADY_UPLOAD_POP";
    public static final String W7H_CAT_FACE_NOT_UPLOAD_POP = "W7H_CAT_FACE_NOT_UPLOAD_POP";
    public static final String W7H_DRINK_ERROR = "W7H_DRINK_ERROR";
    public static final String W7H_IS_FROM_LIVE = "com.tordavia.android.W7H_IS_FROM_LIVE";
    public static final String W7H_VLOG_MAKE_TIP = "com.tordavia.android.W7H_VLOG_MAKE_TIP_";

    /**
     * WIFI_INFO carries the package prefix but is distinct from EXTRA_WIFI_INFO, which adds
     * EXTRA_, so the two are separate keys.
     */
    public static final String WIFI_INFO = "com.tordavia.android.WIFI_INFO";
}
