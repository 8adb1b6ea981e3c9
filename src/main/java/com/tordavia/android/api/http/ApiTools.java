/*
 * Keeps the app's endpoint table: one switchable region base URL, fixed passport and service
 * bases, and a long list of relative paths grouped by feature and device family. setApiBaseUrl
 * stores a new region base and hands it to both HTTP clients. getApiHTTPUri, getApiHTTPSUri, the
 * two web-link builders and the device-gateway fallback all read that same static field at call
 * time, so a value built before a switch keeps the old base. getDeviceApiHTTPUri prefers a
 * per-type gateway read from the system map. Relative paths hold no host, so each caller joins a
 * path to the base it needs.
 */
package com.tordavia.android.api.http;

import android.text.TextUtils;

import com.jess.arms.utils.DataHelper;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.utils.CommonUtils;

/**
 * Holds only static members, so the class works as a global lookup. Its state is the non-final
 * static fields, mainly SAMPLE_API_URI and SAMPLE_SERVICE_UPDATE_BASE_URI. The builder methods
 * read these fields each time they run rather than caching them.
 */
public class ApiTools {

    /**
     * Absolute base of the passport service, fixed at compile time. It ends with a slash, so the
     * next two constants can append a bare segment without adding a separator.
     */
    public static final String PASSPORT_API_URI = "https://passport.petkt.com/v1/";

    /**
     * Both operands are compile-time constants, so the compiler folds the result into one
     * constant: the passport base followed by regionservers. Other classes that use it get the
     * folded string inlined, so a change here reaches them only after they are recompiled.
     */
    public static final String PASSPORT_REGIONSERVERS = PASSPORT_API_URI + "regionservers";

    /**
     * Built the same way as the entry above but with the singular regionserver segment. The two
     * differ only by that trailing s, so check which one a caller needs before renaming either.
     */
    public static final String PASSPORT_FINDGATEWAY = PASSPORT_API_URI + "regionserver";

    /**
     * The current region base, and the state most methods here read. It is not final, so it holds
     * whatever was last assigned, by setApiBaseUrl or directly, and this default until then. The
     * default ends in a version segment and a slash, which the relative paths below rely on
     * because they are appended without a separator.
     */
    public static String SAMPLE_API_URI = "https://api.tordavia.com/6/";

    /**
     * Switches the region base for the whole app. The argument must not be null, because contains
     * is called on it first. The stored value is pushed into AsyncHttpUtil and then into the
     * repository manager held by BaseApplication, so both clients resolve paths against the same
     * base. Assigning SAMPLE_API_URI directly skips that push and leaves both clients on the old
     * base.
     */
    public static void setApiBaseUrl(String url) {
        // This is a substring test, not a scheme test: a url with https anywhere in it is kept as
        // passed. A base that starts with plain http has no such substring, so it goes through the
        // converter. A base that already starts with https is stored unchanged.
        if (!url.contains("https")) {
            // Only the parameter is reassigned; the caller's own variable keeps the string it
            // passed in.
            url = CommonUtils.getHttpsString(url);
        }
        // The field is stored only after the conversion, so later readers such as getApiHTTPUri
        // see the converted form.
        SAMPLE_API_URI = url;
        // AsyncHttpUtil receives the stored field, not the original argument, so it gets the
        // converted value as well.
        AsyncHttpUtil.setBaseUrl(SAMPLE_API_URI);
        // The static repositoryManager of BaseApplication is read at call time, so this method
        // must run after that field is set up; a null there would throw NullPointerException after
        // the first two steps had already taken effect.
        BaseApplication.repositoryManager.setBaseUrl(SAMPLE_API_URI);
    }

    /**
     * Returns the region base with an https scheme, for building web links. A base that already
     * contains "https" is returned unchanged. Otherwise only an "http://" scheme is swapped, which
     * also covers direct assignments to the public field that bypass setApiBaseUrl.
     */
    public static String getApiHTTPSUri() {
        if (!SAMPLE_API_URI.contains("https")) {
            return CommonUtils.getHttpsString(SAMPLE_API_URI);
        } else {
            return SAMPLE_API_URI;
        }
    }

    /**
     * Returns the region base exactly as stored, with no scheme change. After setApiBaseUrl that
     * is already the converted form, but a value assigned directly to the field comes back as it
     * was given.
     */
    public static String getApiHTTPUri() {
        return SAMPLE_API_URI;
    }

    /**
     * Builds the https form of the default device gateway. Passing -1 lands in the default branch
     * of getDeviceApiHTTPUri, so the result is the shared TIM gateway when the system map holds
     * one, and the region base otherwise.
     */
    public static String getDeviceApiHTTPSUri() {
        String deviceUri = getDeviceApiHTTPUri(-1);
        // Unlike getApiHTTPSUri there is no contains check here: the chosen base always goes
        // through getHttpsString, whether or not it already carries https.
        return CommonUtils.getHttpsString(deviceUri);
    }

    /**
     * Resolves the base for requests to one device type. For each listed type the system map is
     * queried under that type's own key, and a non-empty value wins. A null or empty value falls
     * out of the switch to the region base. Example: type 8 with a K2 gateway stored returns that
     * gateway. Type 8 with nothing stored, or type 3, which takes the TIM key, with nothing stored
     * returns SAMPLE_API_URI. Gateways are returned as stored, with no https conversion.
     */
    public static String getDeviceApiHTTPUri(int deviceType) {
        // Starts as null but every branch overwrites it, so this initial value never reaches the
        // caller.
        String deviceGateway = null;
        // 4: feeder, 8: K2, 5: cozy, 6: D2; any other type uses the shared gateway
        switch (deviceType) {
            case 4:
                // Each case reads exactly one key; a gateway stored under another type's key is
                // never consulted for this type.
                deviceGateway = CommonUtils.getSysMap("com.tordavia.android.SHARED_FEEDER_GATEWAY");
                // TextUtils.isEmpty is true for both null and a zero-length string, so a missing
                // key and an empty value are handled the same way.
                if (!TextUtils.isEmpty(deviceGateway)) {
                    return deviceGateway;
                }
                // This is a break, not a return, so an empty feeder gateway goes to the shared
                // fallback after the switch rather than into the next case.
                break;
            case 8:
                deviceGateway = CommonUtils.getSysMap("com.tordavia.android.SHARED_K2_GATEWAY");
                if (!TextUtils.isEmpty(deviceGateway)) {
                    return deviceGateway;
                }
                break;
            case 5:
                deviceGateway = CommonUtils.getSysMap("com.tordavia.android.SHARED_COZY_GATEWAY");
                if (!TextUtils.isEmpty(deviceGateway)) {
                    return deviceGateway;
                }
                break;
            case 6:
                deviceGateway = CommonUtils.getSysMap("com.tordavia.android.SHARED_D2_GATEWAY");
                if (!TextUtils.isEmpty(deviceGateway)) {
                    return deviceGateway;
                }
                break;
            // Every type not listed above, including the -1 passed by getDeviceApiHTTPSUri, uses
            // the shared TIM gateway key.
            default:
                // The key strings must match the keys used when the gateways were saved, character
                // for character. A key spelt differently would read nothing, and the type would
                // silently fall back to the region base.
                deviceGateway = CommonUtils.getSysMap("com.tordavia.android.SHARED_TIM_GATEWAY");
                if (!TextUtils.isEmpty(deviceGateway)) {
                    return deviceGateway;
                }
                break;
        }
        // Reached only when the chosen key held nothing. The region base is read at this moment,
        // so a base switched earlier by setApiBaseUrl is the one used.
        deviceGateway = getApiHTTPUri();

        return deviceGateway;
    }

    /**
     * Builds the update service base from the host-only field SAMPLE_SERVICE_UPDATE_BASE_URI,
     * adding the https scheme and a v1 path with a trailing slash. That field is declared further
     * down. A method body may refer to any static field, and class initialization sets the field
     * before any outside call can run this method. The field is not final, so a reassigned host
     * changes the result on the next call.
     */
    public static String getServiceUpdateUri() {
        // %s takes the field as is and nothing is stripped, so the field must hold a bare host
        // with no scheme or path for the result to have the https-host-v1 shape.
        return String.format("https://%s/v1/", SAMPLE_SERVICE_UPDATE_BASE_URI);
    }

    /**
     * Builds a web link by appending a redirect query to the https region base. The key is
     * appended as given, and this method does no URL encoding, so the key must already be in the
     * form the query needs. The result also depends on the base ending in a slash, as the default
     * does, because app/link is added without one.
     */
    public static String getWebUrlByKey(String key) {
        // The https base is recomputed on each call. A link built before setApiBaseUrl keeps the
        // old base, and one built after uses the new one.
        return getApiHTTPSUri() + "app/link?redirect=" + key;
    }

    /**
     * Builds the same link as getWebUrlByKey plus a language parameter taken from the stored app
     * setting.
     */
    public static String getCloudServiceWebUrlByKey(String key) {
        // The language is read from the app's stored settings on every call, so each link reflects
        // the value stored at that moment.
        String languageCode = DataHelper.getStringSF(CommonUtils.getAppContext(), "SHARED_SETTING_LANGUAGE");
        // A missing setting and an empty one both fall back to zh_CN, so the parameter is never
        // blank. Example: no stored language and key k give the https base followed by
        // app/link?redirect=k&language=zh_CN.
        if (TextUtils.isEmpty(languageCode)) {
            languageCode = "zh_CN";
        }
        // The language code is appended as stored, for example zh_CN, and is not encoded, the same
        // as the key.
        return getApiHTTPSUri() + "app/link?redirect=" + key + "&language=" + languageCode;
    }

    /**
     * From here on the class holds relative endpoint paths with no scheme or host; a request URL
     * is a chosen base plus one of these. The final ones are compile-time constants and are
     * inlined into the classes that use them. The non-final ones are read from this class at run
     * time, and any code can reassign them. Adding or removing final therefore changes how edits
     * here reach callers.
     */
    public static final String SAMPLE_API_PURCHASE_ENTRANCE = "user/purchaseEntrance";
    public static final String SAMPLE_API_GET_USER_INFOR = "user/getUserInfo";
    public static final String SAMPLE_API_GET_SYSTEM_SETTINGS = "user/getSystemSettings";
    public static final String SAMPLE_API_USER_LOGIN = "user/login";
    public static final String API_APP_EMAIL_SUBSCRIBE = "app/emailSubscribe";

    /**
     * This run of user paths is non-final, unlike several entries around it. Each can be
     * reassigned at run time, and every later reader then sees the new path.
     */
    public static String SAMPLE_API_USER_PASSD = "user/passwd";
    public static final String SAMPLE_API_ACCEPT_POLICY = "user/acceptPolicy";
    public static String SAMPLE_API_USER_REFRESHSESSION = "user/refreshsession";
    public static String SAMPLE_API_USER_SUGGEST = "user/suggest";
    public static String SAMPLE_API_USER_UPDATEADDRESS = "user/updateaddress";
    /**
     * The numeric suffix is part of the server path, not a parameter; dropping it addresses a
     * different route.
     */
    public static String SAMPLE_API_USER_DETAILS = "user/details2";
    public static String SAMPLE_API_USER_UPDATELOCATION = "user/updatelocation";
    public static String SAMPLE_API_USER_UPDATE_REGION = "user/updateregion";
    public static String SAMPLE_API_USER_DOCTORS = "user/doctors";

    public static String SAMPLE_API_USER_BINDTHIRDPARTY = "user/bindthirdparty";
    /**
     * The PASSPORT_ paths here are relative like the rest. This class does not join them to
     * PASSPORT_API_URI, so the caller decides which base they go to.
     */
    public static final String PASSPORT_SENDCODEFORBINDEMAIL = "account/sendCodeForBindEmail";
    public static final String PASSPORT_BINDEMAIL = "account/bindEmail";
    /**
     * Marked deprecated, so the compiler warns at each use. The next entry holds the same tail
     * under a user/captcha/ prefix.
     */
    @Deprecated
    public static final String SAMPLE_API_USER_SENDCODEFORBINDTHIRDPARTY = "user/sendcodeforbindthirdparty";
    public static final String SAMPLE_API_USER_CAPTCHA_SENDCODEFORBINDTHIRDPARTY = "user/captcha/sendcodeforbindthirdparty";
    public static final String SAMPLE_API_GET_PRIVATE_CHAT_USER = "user/getPrivateChatUser";
    public static String SAMPLE_API_USER_SENDCODEFORRESETUSERNAME = "/user/sendcodeforresetusername";
    public static String SAMPLE_API_USER_SENDCODEFORQUICKLOGIN = "/user/sendcodeforquicklogin";

    public static String SAMPLE_API_USER_UPDATEUSERNAME = "/user/updateusername";

    public static String SAMPLE_API_USER_REGISTER_PUSH_TOKEN = "user/registerPushToken";
    public static String SAMPLE_API_USER_UNREGISTER_PUSH_TOKEN = "user/unregisterPushToken";
    public static final String SAMPLE_API_USER_VERIFYCODE = "user/verifyCode";
    public static final String SAMPLE_API_USER_REGISTER_ACCOUNT = "user/registerAccount";
    public static final String SAMPLE_API_USER_SENDCODEFORREGISTER = "user/sendcodeforRegister";
    public static final String PASSPORT_SIGNUP = "account/signup";
    public static final String PASSPORT_REFRESHREGIONSERVER = "account/refreshRegionServer";
    public static final String PASSPORT_RESETPASSD = "account/resetpassword";
    public static final String PASSPORT_SENDCODEFORSIGNUP = "user/sendcodeforsignup";
    public static final String SAMPLE_API_GET_USER_DEFAULT_PIC = "user/default_pic";


    /**
     * The third party login route is written in snake_case, while the earlier login and bind
     * routes are single words. Copy each path exactly as written, because the route is matched on
     * the literal string.
     */
    public static final String SAMPLE_API_USER_THIRD_PARTY_LOGIN = "user/third_party_login";

    /**
     * passwdWithNoOldPasswd is a separate route from user/passwd above and has its own constant;
     * the two are not interchangeable.
     */
    public static final String SAMPLE_API_USER_SETTING_PASSWORD = "user/passwdWithNoOldPasswd";

    public static final String SAMPLE_API_USER_BIND_MOBILE_WITH_THIRDPARTY = "user/bind_mobile_with_thirdparty";

    /**
     * Two versions of the IoT device info route exist side by side. The _v2 suffix is part of the
     * path, so each constant addresses its own route.
     */
    public static final String SAMPLE_API_GET_IOT_DEVICE_INFO = "user/iotDeviceInfo";
    public static final String SAMPLE_API_GET_IOT_DEVICE_INFO2 = "user/iotDeviceInfo_v2";
    public static final String SAMPLE_API_USER_DIY_BACKGROUND = "user/diyBackground";
    public static final String SAMPLE_API_GET_CUSTOM_GENDER = "user/custom_gender";
    public static final String SAMPLE_API_SAVE_GENDER = "user/save_gender";
    public static final String SAMPLE_API_GET_CONFIG_INFO = "w7h/getConfigInfo";
    public static final String SAMPLE_API_GET_PRIVACY_POLICY = "user/privacyPolicy";
    /**
     * The captcha URL route sits under user/captcha/, the same prefix as the captcha send-code
     * route near the top.
     */
    public static final String SAMPLE_API_CAPTCHA_URL = "user/captcha/url";
    public static final String SAMPLE_API_SEARCH_UER = "user/searchuser";
    public static final String SAMPLE_API_USER_GET_CAT_TIPS = "user/getCatTips";
    public static final String SAMPLE_API_USER_UPDATEAVATAR2 = "user/updateavatar2";
    public static final String SAMPLE_API_USER_UPDATEBACKIMAGE = "user/updatebackimage";
    public static final String SAMPLE_API_USER_UPDATEPROPS = "user/updateprops";
    /**
     * Pet profile routes. Most are non-final and resolved at run time; the final ones in this
     * group are inlined where they are used.
     */
    public static String SAMPLE_API_PET_BINDDEVICE = "pet/binddevice";
    public static String SAMPLE_API_PET_CATEGORIES = "pet/categories";
    public static String SAMPLE_API_PET_DISABLE = "pet/disable";
    public static String SAMPLE_API_PET_FOOD_BRANDS = "pet/overseafoodbrands";
    public static String SAMPLE_API_PET_FOOD_PRODUCTS = "pet/foodproducts";
    public static String SAMPLE_API_PET_UPDATENAME = "pet/updatename";
    public static String SAMPLE_API_PET_FOOD_ADVICE = "pet/mine_feedback";
    public static final String SAMPLE_API_PET_SIGNUP2 = "pet/signup2";
    public static String SAMPLE_API_PET_NAME_VALIDATE = "pet/validatedname";

    public static String SAMPLE_API_PET_DETAIL = "pet/detail";
    public static String SAMPLE_API_OWN_PET_LIST = "pet/ownpets";

    public static String SAMPLE_API_PET_WEIGHT_RANGE = "pet/weightrange";
    public static String SAMPLE_API_PET_UPDATEINFO = "pet/updateinfo";
    public static final String SAMPLE_API_PET_UNBINDDEVICE = "pet/unbinddevice";
    public static String SAMPLE_API_PET_VALIDAPRIVATEFOOD = "pet/validprivatefood";
    public static String SAMPLE_API_PET_REMOVEPRIVATEFOOD = "pet/removeprivatefood";
    public static String SAMPLE_API_PET_PRIVATE_FOODS = "pet/privatefoods";
    public static final String SAMPLE_API_PET_SAVEPRIVATEFOOD = "pet/saveprivatefood";
    public static final String SAMPLE_API_PET_DATA_DRINK_GRAPH = "pet/data_drink_graph";
    public static final String SAMPLE_API_PET_DATA_UPDATE_RECORD = "pet/data_update_record";
    public static final String SAMPLE_API_PET_GET_PET_AUTO_WEIGHT_POPUP = "pet/autoWeightPopup";
    public static final String SAMPLE_API_PET_GET_PET_RELATION_DEVICES = "pet/getPetRelationDevices";
    public static final String SAMPLE_API_PET_HEALTHFEEDINGS = "pet/healthfeedings";
    public static final String SAMPLE_API_PET_UPDATEBACKIMAGE = "pet/updatebackimage";
    public static final String SAMPLE_API_PET_UPDATE_PROP = "pet/updatepetprops";
    public static final String SAMPLE_API_PET_UPDATE_RECORD = "pet/data_update_detect_record";
    public static final String SAMPLE_API_PET_WEIGHT_RECORD = "pet/weightRecord ";
    public static final String SAMPLE_API_PET_WISHES_INFO = "pet/wishes/info";
    public static final String SAMPLE_API_PET_WISHES_SAVE = "pet/wishes/save";
    /**
     * These three use SAMPLE_PET_ names without API but are ordinary relative paths under pet/,
     * like the rest.
     */
    public static final String SAMPLE_PET_FEED_CALCULATOR = "pet/feedCalculator";
    public static final String SAMPLE_PET_RESET_FEED = "pet/resetFeed";
    public static final String SAMPLE_PET_SAVE_FEED = "pet/saveFeed";
    public static final String SAMPLE_DATA_UPDATE_CLEAN_RECORD = "pet/data_update_clean_record";

    // pet data
    public static final String SAMPLE_API_DATA_ACTIVITY_COMPARE = "pet/data_activity_compare";
    /**
     * Pet data chart routes grouped by metric: activity, drink, sleep, toilet, walk and weight.
     * Each metric has compare, graph, rank or record forms under pet/.
     */
    public static final String SAMPLE_API_DATA_ACTIVITY_GRAPH = "pet/data_activity_graph";
    public static final String SAMPLE_API_DATA_ACTIVITY_RANK = "pet/data_activity_rank";
    public static final String SAMPLE_API_DATA_ACTIVITY_RANK_LIST = "pet/data_activity_rank_list";
    public static final String SAMPLE_API_DATA_DELETE_WEIGHT_RECORD = "pet/deleteWeightRecord";
    public static final String SAMPLE_API_DATA_DRINK_COMPARE = "pet/data_drink_compare";
    public static final String SAMPLE_API_DATA_PET_HOME = "pet/data_pet_home";
    public static final String SAMPLE_API_DATA_PICKER = "pet/data_picker";
    public static final String SAMPLE_API_DATA_SLEEP_COMPARE = "pet/data_sleep_compare";
    public static final String SAMPLE_API_DATA_SLEEP_GRAPH = "pet/data_sleep_graph";
    public static final String SAMPLE_API_DATA_SLEEP_RANK = "pet/data_sleep_rank";
    public static final String SAMPLE_API_DATA_SLEEP_RANK_LIST = "pet/data_sleep_rank_list";
    public static final String SAMPLE_API_DATA_TOILET_COMPARE = "pet/data_toilet_compare";
    public static final String SAMPLE_API_DATA_TOILET_GRAPH = "pet/data_toilet_graph";
    public static final String SAMPLE_API_DATA_WALK_PET_GRAPH = "pet/data_walkpet_graph";
    public static final String SAMPLE_API_DATA_WALK_PET_LATEST_DATA = "pet/data_walk_pet_latestdata";
    /**
     * This entry sits with the pet data routes but uses the walkpet/ prefix, so it resolves to a
     * different path family from its neighbours.
     */
    public static final String SAMPLE_API_DATA_WALK_PET_TODAY_DATA = "walkpet/todaydata";
    public static final String SAMPLE_API_DATA_WEIGHT_ADVICE = "pet/weightAdvice";
    public static final String SAMPLE_API_DATA_WEIGHT_CHART = "pet/weightChart";
    public static final String SAMPLE_API_DATA_WEIGHT_COMPARE = "pet/weightCompare";
    public static final String SAMPLE_API_DATA_WEIGHT_RECORD = "pet/recordWeight";

    // pet activity
    public static String SAMPLE_API_ACTIVITY_DAILYDETAIL = "fit/dailydetail";
    /**
     * In the fit/ run only this entry and refreshHomeV2 are final, so only those two are inlined
     * into callers; the rest are read at run time.
     */
    public static final String SAMPLE_API_ACTIVITY_DAILYDETAILS = "fit/dailydetails";
    public static String SAMPLE_API_ACTIVITY_SAVE = "fit/save2";
    public static String SAMPLE_API_ACTIVITY_RANK = "fit/rank2";
    public static String SAMPLE_API_ACTIVITY_CATRANK = "fit/catrank2";
    public static String SAMPLE_API_ACTIVITY_DETAILREPORT = "fit/detailreport";
    public static String SAMPLE_API_ACTIVITY_SLEEP_REPORT = "fit/sleepreport";
    public static String SAMPLE_API_ACTIVITY_COLORIE_REPORT = "fit/coloriereport";
    public static String SAMPLE_API_ACTIVITY_PLAY_REPORT = "fit/playreport";
    public static String SAMPLE_API_ACTIVITY_WARMTIPS = "fit/warmtips";
    /**
     * Firmware check and upgrade sit under fit/ next to the activity reports. The constant names
     * say FIRMWARE, but the fit/ prefix is what the request uses.
     */
    public static String SAMPLE_API_FIRMWARE_CHECKUPDATE = "fit/checkupdate";
    public static String SAMPLE_API_FIRMWARE_UPGRADE = "fit/upgrade";
    public static String SAMPLE_API_DEVICE_BINDSTATUS = "fit/bindstatus";
    public static String SAMPLE_API_DEVICE_SIGNUP = "fit/signup";
    public static String SAMPLE_API_DEVICE_REPORTSYNCISSUE = "fit/reportsyncissue";
    public static final String SAMPLE_API_FIT_REFRESH_HOME = "fit/refreshHomeV2";
    /**
     * A host name only, with no scheme or path; getServiceUpdateUri wraps it as https plus v1. It
     * is not final, so it can be pointed at another host at run time, and the next call to that
     * method picks up the change.
     */
    public static String SAMPLE_SERVICE_UPDATE_BASE_URI = "app.petkt.com";

    /**
     * App-level routes. The upload token and log routes are final, while alert, urgent log and
     * static data are non-final.
     */
    public static String SAMPLE_API_APP_UPDATE = "app/checkupdates";
    public static String SAMPLE_API_APP_STATICDATA = "app/staticdata";
    public static String SAMPLE_API_APP_VALIDATETIME = "app/validatetime";
    public static final String SAMPLE_API_APP_UPLOADTOKEN = "app/uploadtoken";
    public static final String SAMPLE_API_APP_UPLOADOSSTOKEN = "app/uploadOsstoken";
    public static final String SAMPLE_API_APP_UPLOADLOG = "app/uploadlog";
    public static String SAMPLE_API_APP_UPLOADURGENTLOG = "app/uploadurgentlog";
    public static String SAMPLE_API_APP_ALERT = "app/alert";
    /**
     * The settings read and save routes under app/ use snake_case from here on, such as
     * get_app_setting and save_language_setting.
     */
    public static final String SAMPLE_API_APP_SETTING = "app/get_app_setting";
    public static final String SAMPLE_API_APP_CALLCENTER_ENTRANCE = "app/callCenterEntrance";
    public static final String SAMPLE_API_APP_GET_CLOUD_SERVICE_DELAY_TIME = "app/getCloudServiceDelayTime";
    public static final String SAMPLE_API_APP_GET_SO_URL = "app/get_so_url";
    public static final String SAMPLE_API_APP_GET_THIRD_PARTY_APP_SCHEMA = "app/getThirdPartyAppSchema";
    public static final String SAMPLE_API_APP_SAVEUNIT = "app/saveunit";
    public static final String SAMPLE_API_APP_SAVE_CHAT_PERMISSION = "app/save_chat_permission";
    public static final String SAMPLE_API_APP_SAVE_LANGUAGE_SETTING = "app/save_language_setting";
    public static final String SAMPLE_API_APP_SAVE_RECEIVE_FOLLOW_MESSAGE = "app/save_receive_follow_message";
    public static final String SAMPLE_API_APP_UPDATE_LOCATION_PRIVACY = "app/updateLocationPrivacy";
    public static final String SAMPLE_API_SAVE_TIMEFORMAT_SETTING = "app/save_timeFormat_setting";
    // -----------------------POST relation----------------------
    public static String SAMPLE_API_POST_LIST2 = "post/alltimeline2";
    public static String SAMPLE_API_POST_FOLLOWEE_LIST3 = "post/followeetimeline3";
    public static String SAMPLE_API_POST_NEARBY = "post/nearbytimeline";
    /**
     * In this post group geturl, post2 and comment2 are final; the others are non-final and read
     * at run time.
     */
    public static final String SAMPLE_API_POST_GETURL = "post/geturl";
    public static String SAMPLE_API_POST_GET = "post/get";
    public static String SAMPLE_API_POST_FAVOR = "post/favor";
    public static final String SAMPLE_API_POST_POST_2 = "post/post2";
    public static String SAMPLE_API_COMMENTS = "post/comments2";
    public static final String SAMPLE_API_COMMENT2 = "post/comment2";
    public static String SAMPLE_API_POST_COLLECT = "post/collect";
    public static String SAMPLE_API_POST_REMOVE_COLLECT = "post/removecollection";
    public static String SAMPLE_API_POST_USER_COLLECTIONS = "post/usercollections2";
    public static String SAMPLE_API_POST_USER_POSTS = "post/userposts2";
    public static String SAMPLE_API_POST_FAVORUSERS = "post/favorusers2";
    public static String SAMPLE_API_POST_REMOVE = "post/remove";
    public static String SAMPLE_API_POST_REMOVECOMMENT = "post/removecomment";
    public static String SAMPLE_API_POST_SHARETOPIC = "post/sharetopic";
    public static String SAMPLE_API_POST_SHARETPOST = "post/sharepost";
    public static String SAMPLE_API_POST_SHAREPETACTIVITYDATA = "post/sharepetactivitydata";
    public static String SAMPLE_API_POST_SHAREACTIVITY2 = "post/shareactivity2";
    public static String SAMPLE_API_POST_TOPICS = "post/latestorhottopics";
    public static String SAMPLE_API_POST_FIND_TOPICS = "post/findtopics";
    public static String SAMPLE_API_POST_USER_TOPICS = "post/collectorpartaketopics";
    public static String SAMPLE_API_POST_TOPIC_POSTS = "post/topicposts";
    public static String SAMPLE_API_POST_TOPIC_COLLECT = "post/topiccollect2";
    public static String SAMPLE_API_POST_TOPIC_COLLECT_REMOVE = "post/canceltopiccollect";
    public static String SAMPLE_API_POST_APPEAL = "post/appeal";
    public static String SAMPLE_API_POST_REPORT = "post/report";
    public static String SAMPLE_API_POST_CHECK_NEW = "post/check_newposts";
    public static String SAMPLE_API_POST_SHARECALLBACK = "post/sharecallback";
    /**
     * Upload token routes for post videos and chat images, each under its own prefix.
     */
    public static String SAMPLE_API_POST_UPLOAD_VIDEO_TOKEN = "post/uploadvideotoken";
    public static String SAMPLE_API_IM_UPLOAD_IMAGE_TOKEN = "im/uploadimgtoken";
    public static String SAMPLE_API_DISCOVERY_NEARBY = "discovery/nearbyusers";
    public static String SAMPLE_API_DISCOVERY_DEVICES = "discovery/devices";
    public static String SAMPLE_API_DISCOVERY_BANNERS = "discovery/banners";

    /**
     * Holds the same path as SAMPLE_API_DISCOVERY_DEVICE_ROSTER two entries below, so either name
     * reaches the same route. The _NEW entry after that holds the _v2 route.
     */
    public static final String DISCOVERY_DEVICE_ROSTER = "discovery/device_roster";
    public static final String SAMPLE_API_DISCOVERY_BUYLINKS = "discovery/buylinks";
    public static final String SAMPLE_API_DISCOVERY_DEVICE_ROSTER = "discovery/device_roster";
    public static final String SAMPLE_API_DISCOVERY_DEVICE_ROSTER_NEW = "discovery/device_roster_v2";
    public static final String SAMPLE_API_HOME_CARD = "discovery/homeCard";
    public static final String SAMPLE_API_TODO_CARD = "discovery/todoCard";
    public static final String SAMPLE_API_TODO_IGNORE = "discovery/ignore";
    public static final String SAMPLE_API_REFRESH_HOME = "discovery/refreshHome";

    /**
     * Medical record timeline, save and remove. Timeline and save end in 2, and that digit belongs
     * to the path.
     */
    public static String SAMPLE_API_MEDICALRECORD_TIMELINE = "medicalrecord/timeline2";
    public static String SAMPLE_API_MEDICALRECORD_SAVE2 = "medicalrecord/save2";
    public static String SAMPLE_API_MEDICALRECORD_REMOVE = "medicalrecord/remove";

    /**
     * These medical conversation paths start with an extra api/ segment. Appended to a base, the
     * segment right after the base is therefore api, not the feature name.
     */
    public static final String SAMPLE_API_MEDICAL_CONVERSION_CREATE = "api/medical/conversation/create";
    public static final String SAMPLE_API_MEDICAL_CONVERSION_GRAY = "api/medical/conversation/gray";
    public static final String SAMPLE_API_MEDICAL_CONVERSION_LIST = "api/medical/conversation/list";
    public static final String SAMPLE_API_MEDICAL_PRIVACY_ACCEPT = "api/medical/conversation/privacy/accept";
    public static final String SAMPLE_API_MEDICAL_PRIVACY_INFO = "api/medical/conversation/privacy/info";
    public static final String SAMPLE_USER_MEDICAL_READ = "user/medical/read";

    /**
     * Chat routes under im/. The chat image upload token route is kept with the post routes above,
     * not here.
     */
    public static final String SAMPLE_API_CHAT_IN_FORM = "im/chatInform";
    public static String SAMPLE_API_IM_FIND_USER = "im/userinfo2";
    public static String SAMPLE_API_IM_HISTORY = "im/history2";
    public static String SAMPLE_API_IM_DOCTOR_SEERVICE_URL = "im/doctor_service_url";
    public static final String SAMPLE_API_IM_EMOTION_GROUPS = "im/emotiongroups";
    public static String SAMPLE_API_IM_TIPS = "im/tips";
    public static final String SAMPLE_API_IM_ROSTER = "im/roster2";
    /**
     * Go by the path, not the name: the FOLLOWERS constant holds follow/followees and the FANS
     * constant holds follow/followers. Plain and 2-suffixed follow routes coexist, and each
     * addresses its own route.
     */
    public static String SAMPLE_API_FOLLOW_FOLLOWERS = "follow/followees";
    public static String SAMPLE_API_FOLLOW_FANS = "follow/followers";
    public static String SAMPLE_API_FOLLOW_RECOMMEND = "follow/recommend";
    public static String SAMPLE_API_FOLLOW_RECOMMENDS = "follow/recommends";
    public static String SAMPLE_API_FOLLOW_FOLLOW = "follow/follow";
    public static String SAMPLE_API_FOLLOW_FOLLOW2 = "follow/follow2";
    public static String SAMPLE_API_FOLLOW_UNFOLLOW = "follow/unfollow";
    public static String SAMPLE_API_FOLLOW_SEARCH = "follow/search";
    public static String SAMPLE_API_FOLLOW_MY_ALL_FOLLOWEES = "follow/myallfollowees";
    // --------------------------------- H2 ----------------------------------------------
    public static final String SAMPLE_API_H2_SIGNUP = "h2/signup";
    /**
     * H2 device routes. The link, unlink, update and owndevices tails repeat across many device
     * families below with only the first segment changed, so a family's route can be found by
     * swapping that segment.
     */
    public static final String SAMPLE_API_H2_REFRESH_HOME = "h2/refreshHomeV2";
    public static final String SAMPLE_API_H2_UNLINK = "h2/unlink";
    public static final String SAMPLE_API_H2_LINK = "h2/link";
    public static final String SAMPLE_API_H2_OWN_DEVICE = "h2/owndevices";
    public static final String SAMPLE_API_H2_UPDATE = "h2/update";
    public static final String SAMPLE_API_H2_FIND_YS_DEVICE_INFO = "h2/findYsDeviceInfo";
    public static final String SAMPLE_API_H2_CLOUD_STORAGE_INFO = "h2/cloudStorageInfo";
    public static final String SAMPLE_API_H2_DEVICE_PTZ_MIRROR = "h2/devicePtzMirror";
    public static final String SAMPLE_API_H2_REFRESH_ACCESS_TOKEN = "h2/refreshAccessToken";
    public static final String SAMPLE_API_H2_DEVICE_DATA = "h2/deviceData";

    /**
     * Start and end watch form a pair of routes. The constant named CLOUD_WEB_URL holds the
     * getSessionId route, so search by the path when tracing its callers.
     */
    public static final String SAMPLE_API_H2_START_WATCH = "h2/startWatch";
    public static final String SAMPLE_API_H2_END_WATCH = "h2/endWatch";
    public static final String SAMPLE_API_H2_CLOUD_WEB_URL = "h2/getSessionId";

    /**
     * An absolute base, unlike the relative paths, written with a plain http scheme. Nothing in
     * this class converts it, so it is used exactly as written.
     */
    public static final String SAMPLE_SERVICE_MATE_URI = "http://api-mate.petkt.com/6/";
    /**
     * A fixed absolute update base. It is not built from SAMPLE_SERVICE_UPDATE_BASE_URI, so
     * reassigning that host changes getServiceUpdateUri but not this constant.
     */
    public static final String SAMPLE_SERVICE_UPDATE_RUI = "https://app.petkt.com/v1/";

    /**
     * Blocking routes: the pet block route is final, and the post block routes are non-final.
     */
    public static final String SAMPLE_API_PET_BLOCK = "pet/block";
    public static String SAMPLE_API_POST_SAVEUSERBLOCK = "post/saveuserblock";
    public static String SAMPLE_API_POST_REMOVEUSERBLOCK = "post/removeuserblock";
    public static String SAMPLE_API_POST_BLOCKUSERS = "post/blockusers";
    public static String SAMPLE_API_POST_BLOCKINFO = "post/blockinfo";
    /**
     * The HS_ names map to mate/ paths, so match by the path prefix when looking for a route.
     */
    public static String SAMPLE_API_HS_TRYBINDDEVICE = "mate/trybind";
    public static String SAMPLE_API_HS_BINDDEVICE = "mate/bind";
    public static final String SAMPLE_API_HS_ADD_INVENT = "mate/addInvent";
    public static final String SAMPLE_API_HS_CANCEL_INVENT = "mate/cancelInvent";
    public static String SAMPLE_API_HS_SIGNUP = "mate/signup";
    public static String SAMPLE_API_HS_MYDEVICES2 = "mate/mydevices2";
    /**
     * This entry uses a MATE_ name rather than HS_, but its path is under mate/ like the HS_
     * routes around it.
     */
    public static final String SAMPLE_API_MATE_REFRESH_HOME = "mate/refreshHomeV2";
    public static String SAMPLE_API_HS_HEART_BEAT = "mate/appheartbeat";
    public static String SAMPLE_API_HS_BINDSTATUS = "mate/bindstatus";
    public static String SAMPLE_API_HS_UPDATENAME = "mate/updatename";
    public static final String SAMPLE_API_HS_UNBINDDEVICE = "mate/unbind";
    public static String SAMPLE_API_HS_INFO = "mate/info";
    public static String SAMPLE_API_HS_END_CALL = "mate/closecall";
    public static String SAMPLE_API_HS_SHAREOPEN = "mate/shareopen";
    public static String SAMPLE_API_HS_SHAREFAMILYOPEN = "mate/sharefamilyopen";
    public static String SAMPLE_API_HS_SHARESTARTEND = "mate/sharestartend";
    public static String SAMPLE_API_HS_SHARELIMIT = "mate/sharelimit";
    public static String SAMPLE_API_HS_SHAREWEEK = "mate/shareweek";
    public static String SAMPLE_API_HS_SHAREAUTHORITY = "mate/shareauthority";
    public static final String SAMPLE_API_HS_SHARE_INVENT_USERS = "mate/shareInventUsers";
    public static String SAMPLE_API_HS_SHAREUESRS2 = "mate/shareusers2";
    public static String SAMPLE_API_HS_SHAREREMOVE = "mate/shareremove";
    /**
     * removemefromshare appears in this exact form for mate and for many device families below,
     * including feeder, D3, D4, the T series and W7H.
     */
    public static final String SAMPLE_API_HS_SHAREREMOVEFROM = "mate/removemefromshare";
    public static String SAMPLE_API_HS_CALLINFO = "mate/callinfo";
    public static String SAMPLE_API_HS_OTACHECK = "mate/otacheck";
    public static String SAMPLE_API_HS_OTAUPGRADE = "mate/ota";
    public static String SAMPLE_API_HS_OTASTATUS = "mate/otastatus";
    public static final String SAMPLE_API_HS_UPDATEAVATAR = "mate/updatecover";
    public static String SAMPLE_API_HS_UPLOADACTIONLOG = "mate/uploaddevicecallinfo";
    public static String SAMPLE_API_HS_DEVICECALLINFO = "mate/devicecallinfo";
    public static String SAMPLE_API_HS_FOLLOW_SEARCH = "mate/search";
    public static final String SAMPLE_API_HS_SHAREADD = "mate/shareadd";
    /**
     * R2 device routes. This family uses upgradeCheck and upgradeReport in camelCase, while the
     * feeder-style families below use ota_check and ota_start, so copy the form of the family
     * being extended.
     */
    public static final String SAMPLE_API_R2_SIGNUP = "r2/signup";
    /**
     * findSn, statistic and saveRecord are R2 routes, and the K3 group has the same three tails.
     */
    public static final String SAMPLE_API_R2_FIND_SN = "r2/findSn";
    public static final String SAMPLE_API_R2_STATISTIC = "r2/statistic";
    public static final String SAMPLE_API_R2_SAVE_RECORD = "r2/saveRecord";
    public static final String SAMPLE_API_R2_REFRESH_HOME = "r2/refreshHomeV2";
    public static final String SAMPLE_API_R2_UNLINK = "r2/unlink";
    public static final String SAMPLE_API_R2_LINK = "r2/link";
    public static final String SAMPLE_API_R2_OWN_DEVICE = "r2/owndevices";
    public static final String SAMPLE_API_R2_UPDATE = "r2/update";
    public static final String SAMPLE_API_R2_UPGRADE_CHECK = "r2/upgradeCheck";
    public static final String SAMPLE_API_R2_UPGRADE_REPORT = "r2/upgradeReport";
    public static final String SAMPLE_API_R2_SAVE_LOG = "r2/saveLog";
    public static final String SAMPLE_API_R2_DEVICE_DATA = "r2/deviceData";
    /**
     * App settings under app/. The VIDEO_SETTING name maps to the savevideonetwork tail.
     */
    public static String SAMPLE_API_VIDEO_SETTING = "app/savevideonetwork";
    public static String SAMPLE_API_APP_REGION_UPDATE_PROMPT = "app/region_update_prompt";
    public static String SAMPLE_API_APP_REGION_UPDATE_AWARE = "app/region_update_aware";
    public static String SAMPLE_API_PERSONAL_RECOMMEND = "app/updatePersonalRecommend";

    /**
     * A mix of small routes: point sign-in, pet feeding helpers, the temperature unit setting and
     * the discovery search set.
     */
    public static String SAMPLE_API_RANK_SIGNIN = "point/sign";
    public static String SAMPLE_API_FEED_SIMILAR_WEIGHT = "pet/similarweight";
    public static String SAMPLE_API_FEED_SAVE_FEEDING = "pet/savefeeding";
    public static String SAMPLE_API_APP_SAVETEMPUNIT = "app/savetempunit";
    public static String SAMPLE_API_SEARCH_ALL = "discovery/search";
    public static String SAMPLE_API_SEARCH_PET = "discovery/searchpet";
    public static String SAMPLE_API_SEARCH_TOPIC = "discovery/searchtopic";
    public static String SAMPLE_API_SEARCH_USER = "discovery/searchuser";
    public static String SAMPLE_API_SEARCH_POST = "discovery/searchpost";
    public static String SAMPLE_API_DISCOVERY_AVAILABLE_DEVICE_TYPES = "discovery/available_device_types";

    //integral mall
    public static String SAMPLE_API_INTEGRAL_MALL_COUPONS = "coin/giftcoupons";
    /**
     * Coupon buying and listing live under coin/, the same prefix as the gift coupon list just
     * above.
     */
    public static String SAMPLE_API_INTEGRAL_MALL_BUY_COUPON = "coin/buycoupon";
    public static String SAMPLE_API_INTEGRAL_MALL_MY_COUPONS = "coin/mycoupons";
    public static String SAMPLE_API_INTEGRAL_MALL_MY_COIN_EVENTS = "coin/coinevents";

    public static String SAMPLE_API_FIT_BUG6292_QUERY = "fit/bug6292_query";
    public static String SAMPLE_API_FIT_BUG6292_SAVE = "fit/bug6292_save";

    //Go
    public static String SAMPLE_API_GO_LINK_STATUS = "go/linkstatus";
    /**
     * Go device routes, mostly non-final. The save, unlink and refresh entries at the end of the
     * group are final and inlined where used.
     */
    public static String SAMPLE_API_GO_SIGNUP = "go/signup";
    public static String SAMPLE_API_GO_LINK = "go/link";
    public static String SAMPLE_API_GO_UPDATE = "go/update";
    public static String SAMPLE_API_GO_OWN_DEVICES = "go/owndevices";
    public static String SAMPLE_API_GO_DAILY_DATA = "go/dailydata";
    public static String SAMPLE_API_GO_DETAIL_DATA = "go/detaildata";
    public static String SAMPLE_API_GO_UPGRADE_CHECK = "go/upgrade_check";
    public static String SAMPLE_API_GO_UPGRADE_REPORT = "go/upgrade_report";
    public static String SAMPLE_API_GO_SHARE = "go/data_share";
    public static String SAMPLE_API_GO_MY_MARKS = "go/my_marks";
    public static String SAMPLE_API_GO_MARK = "go/mark";

    public static final String SAMPLE_API_GO_SAVE_DATA = "go/savedata";
    public static final String SAMPLE_API_GO_UNLINK = "go/unlink";
    public static final String SAMPLE_API_GO_REFRESH_HOME = "go/refreshHomeV2";

    /**
     * The SAMPLET_ prefix used from here on is part of the field name only. This entry's path
     * starts with api/im/, not im/, so it is a different route from the chat paths above.
     */
    public static final String SAMPLET_API_GENERATE_SIGNATURE = "api/im/generateSignature";

    /**
     * Feeder routes. Their paths use snake_case such as save_feed and ota_check, while later
     * entries in the group switch to camelCase such as addInvent and refreshHomeV2.
     */
    public static String SAMPLET_API_FEEDER_SIGNUP = "feeder/signup";
    public static String SAMPLET_API_FEEDER_LINK_STATUS = "feeder/linkstatus";
    /**
     * In this feeder group link and unlink are final, while signup and linkstatus are non-final.
     */
    public static final String SAMPLET_API_FEEDER_LINK = "feeder/link";
    public static final String SAMPLET_API_FEEDER_UNLINK = "feeder/unlink";
    public static String SAMPLET_API_FEEDER_UPDATE = "feeder/update";
    public static String SAMPLET_API_FEEDER_DAILYFEEDS = "feeder/dailyfeeds";
    public static String SAMPLET_API_FEEDER_SAVE_FEED = "feeder/save_feed";
    public static String SAMPLET_API_FEEDER_REMOVE_DAILY_FEED = "feeder/remove_dailyfeed";
    public static String SAMPLET_API_FEEDER_CANCEL_REALTIME_FEED = "feeder/cancel_realtime_feed";
    public static String SAMPLET_API_FEEDER_RESTORE_DAILY_FEED = "feeder/restore_dailyfeed";
    public static String SAMPLET_API_FEEDER_OWN_DEVICES = "feeder/owndevices";
    public static String SAMPLET_API_FEEDER_SAVE_DAILY_FEED = "feeder/save_dailyfeed";
    public static String SAMPLET_API_FEEDER_DEVICE_STATE = "feeder/devicestate";
    /**
     * The feeder OTA set is check, start, status and reset. The same four tails recur for D3, D4,
     * D4S, D4H, D4SH, K2, T3, T4, T5, T6, T7 lite, AQH1 and W7H.
     */
    public static String SAMPLET_API_FEEDER_OTA_CHECK = "feeder/ota_check";
    public static String SAMPLET_API_FEEDER_OTA_START = "feeder/ota_start";
    public static String SAMPLET_API_FEEDER_OTA_STATUS = "feeder/ota_status";
    public static String SAMPLET_API_FEEDER_OTA_RESET = "feeder/ota_reset";
    public static String SAMPLET_API_FEEDER_MAKE_FEED = "feeder/make_feed";
    public static String SAMPLET_API_FEEDER_SAVE_LOG = "feeder/savelog";
    public static String SAMPLET_API_FEEDER_GET_FOOD_RESET = "feeder/get_food_reset";
    public static String SAMPLET_API_FEEDER_FOOD_RESET = "feeder/food_reset";
    public static final String SAMPLET_API_FEEDER_DESICCANT_RESET = "feeder/desiccant_reset";
    public static final String SAMPLET_API_FEEDER_DEVICE_DETAIL = "feeder/device_detail";
    public static final String SAMPLET_API_FEEDER_FEED = "feeder/feed";
    public static final String SAMPLET_API_FEEDER_RESTORE = "feeder/restore_feed";
    public static final String SAMPLET_API_FEEDER_SAVE_REPEATS = "feeder/save_repeats";
    public static final String SAMPLET_API_FEEDER_SUSPEND = "feeder/suspend_feed";
    /**
     * addInvent and cancelInvent form a pair. The same pair recurs for cozy, feedermini and most
     * later device families.
     */
    public static final String SAMPLE_API_FEEDER_ADD_INVENT = "feeder/addInvent";
    public static final String SAMPLE_API_FEEDER_CANCEL_INVENT = "feeder/cancelInvent";
    public static final String SAMPLE_API_FEEDER_REFRESH_HOME = "feeder/refreshHomeV2";

    /**
     * Holds the same feeder/device_detail path as SAMPLET_API_FEEDER_DEVICE_DETAIL above, but it
     * is non-final, so this name alone can be reassigned at run time.
     */
    public static String SAMPLET_API_FEEDER_DETAIL = "feeder/device_detail";
    /**
     * Cozy routes sit between feeder entries; the feeder search, share and address entries
     * continue after them.
     */
    public static final String SAMPLET_API_COZY_DEVICE_DETAIL = "cozy/device_detail";
    public static final String SAMPLET_API_COZY_UPDATE = "cozy/update";
    public static final String SAMPLE_API_COZY_ADD_INVENT = "cozy/addInvent";
    public static final String SAMPLE_API_COZY_CANCEL_INVENT = "cozy/cancelInvent";
    public static final String SAMPLE_API_COZY_REFRESH_HOME = "cozy/refreshHomeV2";
    public static final String SAMPLE_API_COZY_SHARE_INVENT_USERS = "cozy/shareInventUsers";

    /**
     * Feeder and cozy user search routes sit together, each under its family prefix.
     */
    public static final String SAMPLET_API_FEEDER_SEARCH_USER = "feeder/searchuser";
    public static final String SAMPLET_API_COZY_SEARCH_USER = "cozy/searchuser";

    public static final String SAMPLET_API_FEEDER_SHARE_ADD = "feeder/shareadd";
    public static final String SAMPLET_API_FEEDER_SHARE_OPEN = "feeder/shareopen";
    public static final String SAMPLE_API_FEEDER_SHARE_INVENT_USERS = "feeder/shareInventUsers";
    public static final String SAMPLET_API_FEEDER_SHARE_USERS = "feeder/shareusers";
    public static final String SAMPLET_API_FEEDER_REMOVE_ME_FROM_SHARE = "feeder/removemefromshare";
    public static final String SAMPLET_API_FEEDER_SHARE_REMOVE = "feeder/shareremove";


    public static String SAMPLET_API_USER_SENDCODEFORBINDMOBILE = "user/sendcodeforbindmobile";
    public static final String SAMPLE_API_USER_DELETE_WIFI = "user/deleteWifi";
    public static String SAMPLET_API_USER_BINDMOBILE = "user/bindmobile";

    public static final String SAMPLE_API_USER_AGREE_DEVICE_SAFETY_CLAUSE = "user/agree_device_safety_clause";

    /**
     * Feeder extras: barcode food lookup, serve status, recommended foods and trade routes.
     */
    public static String SAMPLET_API_FIND_FOOD_BY_BARCODE = "feeder/find_food_by_barcode";
    public static String SAMPLET_API_GET_FEEDER_SERVE_STATUS = "feeder/get_feeder_serve_status";
    public static final String SAMPLET_API_FEEDER_SIGNUP_STATUS = "feeder/signup_status";

    public static String SAMPLET_API_FEEDER_RECOMMEND_FOODS = "feeder/recommend_foods";

    public static final String SAMPLET_API_FEEDER_ACTIVATE_BY_MOBILE = "feeder/activeByMobile";

    /**
     * Trade create, list and cancel routes under feeder/.
     */
    public static String SAMPLET_API_FEEDER_TRADE = "feeder/trade";
    public static String SAMPLET_API_FEEDER_GET_TRADES = "feeder/get_trades";
    public static String SAMPLET_API_FEEDER_CANCEL_TRADES = "feeder/cancel_trade";

    /**
     * The address add and get routes exist for feeder and, further down, for feedermini with the
     * same tails.
     */
    public static String SAMPLET_API_FEEDER_ADD_ADDRESSS = "feeder/add_address";
    public static String SAMPLET_API_FEEDER_GET_ADDRESSS = "feeder/get_address";

    public static String SAMPLET_API_FEEDER_REPAIR_DOOR = "feeder/repair_door";
    public static final String SAMPLET_API_COZY_SHARE_ADD = "cozy/shareadd";
    /**
     * The compiler joins the two literals into one constant, feedermini/searchuser; the split does
     * not affect the path.
     */
    public static final String SAMPLET_API_FEEDERMINI_SEARCH_USER = "feeder" +
            "mini/searchuser";
    /**
     * The D2_ names use the feedermini/ prefix, the same as the FEEDERMINI_ entries. The lock path
     * has a nested network/ segment.
     */
    public static final String SAMPLET_API_D2_SHARE_ADD = "feedermini/shareadd";
    public static final String SAMPLE_API_D2_LOCK = "feedermini/network/lock";
    public static final String SAMPLE_API_D2_REFRESH_HOME = "feedermini/refreshHomeV2";
    public static final String SAMPLE_API_FEEDERMINI_ADD_INVENT = "feedermini/addInvent";
    public static final String SAMPLE_API_FEEDERMINI_CANCEL_INVENT = "feedermini/cancelInvent";
    public static final String SAMPLE_API_FEEDERMINI_SHARE_INVENT_USERS = "feedermini/shareInventUsers";
    /**
     * The CONTRACT_DETAIL name maps to the device_package_and_trades route under feeder/.
     */
    public static String SAMPLET_API_FEEDER_CONTRACT_DETAIL = "feeder/device_package_and_trades";
    /**
     * Feedermini repeats the feeder daily feed routes with the same tails, so each daily feed
     * action has one path per family, differing only in the first segment.
     */
    public static String SAMPLET_API_FEEDERMINI_MAKE_FEED = "feedermini/make_feed";
    public static String SAMPLET_API_FEEDERMINI_REMOVE_DAILY_FEED = "feedermini/remove_dailyfeed";
    public static String SAMPLET_API_FEEDERMINI_CANCEL_REALTIME_FEED = "feedermini/cancel_realtime_feed";
    public static String SAMPLET_API_FEEDERMINI_RESTORE_DAILY_FEED = "feedermini/restore_dailyfeed";
    public static String SAMPLET_API_FEEDERMINI_SAVE_DAILY_FEED = "feedermini/save_dailyfeed";

    public static String SAMPLET_API_FEEDERMINI_GET_ADDRESSS = "feedermini/get_address";
    public static String SAMPLET_API_FEEDERMINI_ADD_ADDRESSS = "feedermini/add_address";
    /**
     * Serve status and repair door repeat the feeder routes under feedermini/.
     */
    public static String SAMPLET_API_GET_FEEDERMINI_SERVE_STATUS = "feedermini/get_feeder_serve_status";
    public static String SAMPLET_API_FEEDERMINI_REPAIR_DOOR = "feedermini/repair_door";
    public static String SAMPLET_API_FEEDERMINI_DEVICE_STATE = "feedermini/devicestate";

    //----------Walk pet
    public static String SAMPLE_API_WALK_PET_UPDATE_SETTING = "walkpet/update_setting";
    /**
     * Walk pet routes that parallel the Go routes above: owndevices, dailydata, detaildata,
     * data_share, my_marks, mark and savedata appear in both groups with only the prefix changed.
     */
    public static String SAMPLE_API_WALK_PET_OWN_DEVICES = "walkpet/owndevices";
    public static String SAMPLE_API_WALK_PET_DAILY_DATA = "walkpet/dailydata";
    public static String SAMPLE_API_WALK_PET_DETAIL_DATA = "walkpet/detaildata";
    public static String SAMPLE_API_WALK_PET_SHARE = "walkpet/data_share";
    public static String SAMPLE_API_WALK_PET_MY_MARKS = "walkpet/my_marks";
    public static String SAMPLE_API_WALK_PET_MARK = "walkpet/mark";
    public static String SAMPLE_API_WALK_PET_UPDATE_POI = "walkpet/update_poi";
    public static final String SAMPLE_API_WALK_PET_SAVE_DATA = "walkpet/savedata";
    /**
     * Holds the same path as SAMPLE_API_APP_SAVETEMPUNIT in the settings group above, so either
     * name reaches the same route.
     */
    public static String SAMPLE_API_APP_SAVE_TEMP_UNIT = "app/savetempunit";


    /*
     * 家人列表接口
     */
    public static final String SAMPLE_API_GROUP_FAMILY_LIST = "group/family/list";
    /*
     * 创建家庭接口
     */
    public static final String SAMPLE_API_GROUP_FAMILY_CREATE = "group/family/create";
    /*
     * 修改家庭成员信息
     */
    public static final String SAMPLE_API_GROUP_FAMILY_MODIFY = "group/family/modify";
    /*
     * 移除成员
     */
    public static final String SAMPLE_API_GROUP_FAMILY_USER_REMOVE = "group/family/user_remove";

    /*
     * 接受/发邀请
     */
    public static final String SAMPLE_API_GROUP_FAMILY_INVENT_DETAIL = "group/family/invent_detail";
    /*
     * 接受邀请接口
     */
    public static final String SAMPLE_API_GROUP_ACCEPT = "group/family/accept";
    /*
     * 拒绝接口
     */
    public static final String SAMPLE_API_GROUP_REFUSE = "group/family/refuse";


    /*
     * 我所拥有的家庭设备接口
     */
    public static final String SAMPLE_API_GROUP_OWN_FAMILY_DEVICE = "group/family/own_family_device";


    /*
     * 根据设备id得到这个设备相关信息
     */
    public static final String SAMPLE_API_GROUP_DEVICE_SHARE_INFOR = "group/family/device_share_info";
    /*
     * 接受接口
     */
    public static final String SAMPLE_API_GROUP_DEVICE_ACCEPT = "group/family/device_accept";
    /*
     * 拒绝接口
     */
    public static final String SAMPLE_API_GROUP_DEVICE_REFUSE = "group/family/device_refuse";


    /*
     *获得我共享的这个设备给谁
     */
    public static final String SAMPLE_API_GROUP_OWN_SHARE_DEVICE = "group/family/own_share_device";

    /*
     * 创建邀请接口
     */
    public static final String SAMPLE_API_GROUP_INVENT_CREATE = "group/invent/create";

    /*
     *接受接口
     */
    public static final String SAMPLE_API_GROUP_INVENT_ACCEPT = "group/invent/accept";

    /*
     * 邀请的详细信息
     */
    public static final String SAMPLE_API_GROUP_INVENT_DETAIL = "group/invent/app/detail";
    /*
     * 退出群组
     */
    public static final String SAMPLE_API_GROUP_FAMILY_QUIT = "group/family/quit";

    /*
     *解散群组
     */
    public static final String SAMPLE_API_GROUP_FAMILY_DISMISS = "group/family/dismiss";

    /*
     * 得到家庭的详细信息
     */
    public static final String SAMPLE_API_GROUP_FAMILY_DETAIL = "group/family/detail";

    /**
     * The consumables route sits under discovery/; the device family groups start after it.
     */
    public static final String SAMPLE_API_DEVICE_CONSUMABLES = "discovery/getEquipmentConsumables";

    /**
     * AQR routes. The AQ group after it has the same fourteen tails under aq/, entry for entry.
     */
    public static final String SAMPLE_API_AQR_FIND_SN = "aqr/findSn";

    public static final String SAMPLE_API_AQR_LINK = "aqr/link";

    public static final String SAMPLE_API_AQR_GET_RISE_TIME = "aqr/getRiseTime";

    public static final String SAMPLE_API_AQR_REFRESH_HOME = "aqr/refreshHomeV2";

    public static final String SAMPLE_API_AQR_SIGNUP = "aqr/signup";

    public static final String SAMPLE_API_AQR_DEVICE_DATA = "aqr/deviceData";

    public static final String SAMPLE_API_AQR_SAVE_LOG = "aqr/saveLog";

    public static final String SAMPLE_API_AQR_UPGRADE_CHECK = "aqr/upgradeCheck";

    public static final String SAMPLE_API_AQR_UPGRADE_REPORT = "aqr/upgradeReport";

    public static final String SAMPLE_API_AQR_OWN_DEVICE = "aqr/owndevices";

    public static final String SAMPLE_API_AQR_UPDATE = "aqr/update";

    public static final String SAMPLE_API_AQR_GET_CONFIG = "aqr/getConfig";

    /**
     * The DELETE name maps to the unlink route, here and in the AQ group.
     */
    public static final String SAMPLE_API_AQR_DELETE = "aqr/unlink";

    public static final String SAMPLE_API_AQR_UPDATE_LOCATION = "aqr/updateLocation";
    /**
     * AQ routes, matching the AQR set above one for one.
     */
    public static final String SAMPLE_API_AQ_FIND_SN = "aq/findSn";

    public static final String SAMPLE_API_AQ_LINK = "aq/link";

    public static final String SAMPLE_API_AQ_GET_RISE_TIME = "aq/getRiseTime";

    public static final String SAMPLE_API_AQ_REFRESH_HOME = "aq/refreshHomeV2";

    public static final String SAMPLE_API_AQ_SIGNUP = "aq/signup";

    public static final String SAMPLE_API_AQ_DEVICE_DATA = "aq/deviceData";

    public static final String SAMPLE_API_AQ_SAVE_LOG = "aq/saveLog";

    public static final String SAMPLE_API_AQ_UPGRADE_CHECK = "aq/upgradeCheck";

    public static final String SAMPLE_API_AQ_UPGRADE_REPORT = "aq/upgradeReport";

    public static final String SAMPLE_API_AQ_OWN_DEVICE = "aq/owndevices";

    public static final String SAMPLE_API_AQ_UPDATE = "aq/update";

    public static final String SAMPLE_API_AQ_GET_CONFIG = "aq/getConfig";

    public static final String SAMPLE_API_AQ_DELETE = "aq/unlink";

    public static final String SAMPLE_API_AQ_UPDATE_LOCATION = "aq/updateLocation";


    //region - d3 -------
    public static final String SAMPLE_API_D3_ADD_INVENT = "d3/addInvent";
    /**
     * D3 routes, kept in alphabetical order of the constant name within this region. The path
     * tails mix camelCase and snake_case, so copy each one exactly.
     */
    public static final String SAMPLE_API_D3_ADD_SOUND = "d3/addSound";
    public static final String SAMPLE_API_D3_CALL_PET = "d3/callPet";
    public static final String SAMPLE_API_D3_CANCEL_INVENT = "d3/cancelInvent";
    public static final String SAMPLE_API_D3_CANCEL_REALTIME_FEED = "d3/cancelRealtimeFeed";
    /**
     * dailyFeedAndEat and feedAndEatStatistic are the D3 forms. D4 uses dailyFeeds and
     * feedStatistic instead, and D4S uses eatStatistic.
     */
    public static final String SAMPLE_API_D3_DAILY_FEED_AND_EAT = "d3/dailyFeedAndEat";
    public static final String SAMPLE_API_D3_DESICCANT_RESET = "d3/desiccantReset";
    public static final String SAMPLE_API_D3_DEVICE_DETAIL = "d3/device_detail";
    public static final String SAMPLE_API_D3_DEVICE_STATE = "d3/devicestate";
    public static final String SAMPLE_API_D3_FEED = "d3/feed";
    public static final String SAMPLE_API_D3_FEED_AND_EAT_STATISTIC = "d3/feedAndEatStatistic";
    /**
     * The GET_ prefix in these two names is not part of the path; they hold shareremove and
     * shareusers.
     */
    public static final String SAMPLE_API_D3_GET_SHARE_REMOVE = "d3/shareremove";
    public static final String SAMPLE_API_D3_GET_SHARE_USERS = "d3/shareusers";
    public static final String SAMPLE_API_D3_GET_SURPLUS_CONTROL_TIPS = "d3/getSurplusControlTips";
    public static final String SAMPLE_API_D3_GET_TIPS = "d3/getTips";
    public static final String SAMPLE_API_D3_LINK = "d3/link";
    /**
     * The lock route has a nested network/ segment, the same form used by the other feeder-style
     * families.
     */
    public static final String SAMPLE_API_D3_LOCK = "d3/network/lock";
    public static final String SAMPLE_API_D3_OTA_CHECK = "d3/ota_check";
    public static final String SAMPLE_API_D3_OTA_RESET = "d3/ota_reset";
    public static final String SAMPLE_API_D3_OTA_START = "d3/ota_start";
    public static final String SAMPLE_API_D3_OTA_STATUS = "d3/ota_status";
    public static final String SAMPLE_API_D3_OWN_DEVICE = "d3/owndevices";
    public static final String SAMPLE_API_D3_PLAY_SOUND = "d3/playSound";
    public static final String SAMPLE_API_D3_REFRESH_HOME = "d3/refreshHomeV2";
    public static final String SAMPLE_API_D3_REMOVE_DAILY_FEED = "d3/removeDailyFeed";
    public static final String SAMPLE_API_D3_REMOVE_FEED_RECORD = "d3/feed_remove";
    public static final String SAMPLE_API_D3_REMOVE_FROM_SHARE = "d3/removemefromshare";
    public static final String SAMPLE_API_D3_REMOVE_RECORD = "d3/removeRecord";
    public static final String SAMPLE_API_D3_REMOVE_SOUND = "d3/removeSound";
    public static final String SAMPLE_API_D3_RESTORE_DAILY_FEED = "d3/restoreDailyFeed";
    public static final String SAMPLE_API_D3_RESTORE_FEED = "d3/restoreFeed";
    public static final String SAMPLE_API_D3_SAVE_DAILY_FEED = "d3/saveDailyFeed";
    public static final String SAMPLE_API_D3_SAVE_FEED = "d3/saveFeed";
    public static final String SAMPLE_API_D3_SAVE_REPEATS = "d3/saveRepeats";
    public static final String SAMPLE_API_D3_SEARCH_USER = "d3/searchuser";
    public static final String SAMPLE_API_D3_SHARE_ADD = "d3/shareadd";
    public static final String SAMPLE_API_D3_SHARE_INVENT_USERS = "d3/shareInventUsers";
    public static final String SAMPLE_API_D3_SHARE_OPEN = "d3/shareopen";
    public static final String SAMPLE_API_D3_SIGNUP_STATUS = "d3/signup_status";
    public static final String SAMPLE_API_D3_SOUND_LIST = "d3/soundList";
    public static final String SAMPLE_API_D3_SUSPEND_FEED = "d3/suspendFeed";
    public static final String SAMPLE_API_D3_UNLINK = "d3/unlink ";
    public static final String SAMPLE_API_D3_UPDATE_SETTINGS = "d3/updateSettings";
    //endregion

    public static final String SAMPLE_API_D4_SIGNUP_STATUS = "d4/signup_status";
    /**
     * D4 routes. They share most tails with D3 and add warranty, dailyFeeds, feedStatistic and
     * added of their own.
     */
    public static final String SAMPLE_API_D4_UPDATE_SETTINGS = "d4/updateSettings";
    public static final String SAMPLE_API_D4_REMOVE_FROM_SHARE = "d4/removemefromshare";
    public static final String SAMPLE_API_D4_OTA_CHECK = "d4/ota_check";
    public static final String SAMPLE_API_D4_OTA_START = "d4/ota_start";
    public static final String SAMPLE_API_D4_OTA_STATUS = "d4/ota_status";
    public static final String SAMPLE_API_D4_OTA_RESET = "d4/ota_reset";
    public static final String SAMPLE_API_D4_DEVICE_DETAIL = "d4/device_detail";
    public static final String SAMPLE_API_D4_REFRESH_HOME = "d4/refreshHomeV2";
    public static final String SAMPLE_API_D4_DESICCANT_RESET = "d4/desiccantReset";
    public static final String SAMPLE_API_D4_FEED = "d4/feed";
    public static final String SAMPLE_API_D4_DEVICE_STATE = "d4/devicestate";
    /**
     * warranty is a D4-only route in this table.
     */
    public static final String SAMPLE_API_D4_WARRANTY = "d4/warranty";
    public static final String SAMPLE_API_D4_LINK = "d4/link";
    public static final String SAMPLE_API_D4_OWN_DEVICE = "d4/owndevices";
    public static final String SAMPLE_API_D4_UNLINK = "d4/unlink";
    public static final String SAMPLE_API_D4_LOCK = "d4/network/lock";
    public static final String SAMPLE_API_D4_GET_SHARE_USERS = "d4/shareusers";
    public static final String SAMPLE_API_D4_GET_SHARE_REMOVE = "d4/shareremove";
    public static final String SAMPLE_API_D4_SHARE_OPEN = "d4/shareopen";
    public static final String SAMPLE_API_D4_SHARE_INVENT_USERS = "d4/shareInventUsers";
    public static final String SAMPLE_API_D4_SEARCH_USER = "d4/searchuser";
    public static final String SAMPLE_API_D4_SHARE_ADD = "d4/shareadd";
    public static final String SAMPLE_API_D4_SAVE_FEED = "d4/saveFeed";
    public static final String SAMPLE_API_D4_REMOVE_DAILY_FEED = "d4/removeDailyFeed";
    public static final String SAMPLE_API_D4_CANCEL_REALTIME_FEED = "d4/cancelRealtimeFeed";
    public static final String SAMPLE_API_D4_REMOVE_FEED_RECORD = "d4/feed_remove";
    public static final String SAMPLE_API_D4_RESTORE_DAILY_FEED = "d4/restoreDailyFeed";
    public static final String SAMPLE_API_D4_DAILY_FEEDS = "d4/dailyFeeds";
    public static final String SAMPLE_API_D4_SAVE_DAILY_FEED = "d4/saveDailyFeed";
    public static final String SAMPLE_API_D4_FEED_STATISTIC = "d4/feedStatistic";
    public static final String SAMPLE_API_D4_RESTORE_FEED = "d4/restoreFeed";
    public static final String SAMPLE_API_D4_SUSPEND_FEED = "d4/suspendFeed";
    public static final String SAMPLE_API_D4_SAVE_REPEATS = "d4/saveRepeats";
    public static final String SAMPLE_API_D4_ADD_INVENT = "d4/addInvent";
    public static final String SAMPLE_API_D4_CANCEL_INVENT = "d4/cancelInvent";
    /**
     * The ADDED_FOOD name maps to the short tail added, here and for D4S, D4H and D4SH.
     */
    public static final String SAMPLE_API_D4_ADDED_FOOD = "d4/added";

    /**
     * D4S routes: the D4 set without warranty, with eatStatistic in place of feedStatistic, and
     * with foodNoRemind and removeRecord added.
     */
    public static final String SAMPLE_API_D4S_SIGNUP_STATUS = "d4s/signup_status";
    public static final String SAMPLE_API_D4S_UPDATE_SETTINGS = "d4s/updateSettings";
    public static final String SAMPLE_API_D4S_REMOVE_FROM_SHARE = "d4s/removemefromshare";
    public static final String SAMPLE_API_D4S_OTA_CHECK = "d4s/ota_check";
    public static final String SAMPLE_API_D4S_OTA_START = "d4s/ota_start";
    public static final String SAMPLE_API_D4S_OTA_STATUS = "d4s/ota_status";
    public static final String SAMPLE_API_D4S_OTA_RESET = "d4s/ota_reset";
    public static final String SAMPLE_API_D4S_DEVICE_DETAIL = "d4s/device_detail";
    public static final String SAMPLE_API_D4S_REFRESH_HOME = "d4s/refreshHomeV2";
    public static final String SAMPLE_API_D4S_DESICCANT_RESET = "d4s/desiccantReset";
    public static final String SAMPLE_API_D4S_FEED = "d4s/feed";
    public static final String SAMPLE_API_D4S_DEVICE_STATE = "d4s/devicestate";
    public static final String SAMPLE_API_D4S_LINK = "d4s/link";
    public static final String SAMPLE_API_D4S_OWN_DEVICE = "d4s/owndevices";
    public static final String SAMPLE_API_D4S_UNLINK = "d4s/unlink ";
    public static final String SAMPLE_API_D4S_LOCK = "d4s/network/lock";
    public static final String SAMPLE_API_D4S_GET_SHARE_USERS = "d4s/shareusers";
    public static final String SAMPLE_API_D4S_GET_SHARE_REMOVE = "d4s/shareremove";
    public static final String SAMPLE_API_D4S_SHARE_OPEN = "d4s/shareopen";
    public static final String SAMPLE_API_D4S_SHARE_INVENT_USERS = "d4s/shareInventUsers";
    public static final String SAMPLE_API_D4S_SEARCH_USER = "d4s/searchuser";
    public static final String SAMPLE_API_D4S_SHARE_ADD = "d4s/shareadd";
    public static final String SAMPLE_API_D4S_SAVE_FEED = "d4s/saveFeed";
    public static final String SAMPLE_API_D4S_REMOVE_DAILY_FEED = "d4s/removeDailyFeed";
    public static final String SAMPLE_API_D4S_CANCEL_REALTIME_FEED = "d4s/cancelRealtimeFeed";
    public static final String SAMPLE_API_D4S_REMOVE_FEED_RECORD = "d4s/feed_remove";
    public static final String SAMPLE_API_D4S_RESTORE_DAILY_FEED = "d4s/restoreDailyFeed";
    public static final String SAMPLE_API_D4S_DAILY_FEEDS = "d4s/dailyFeeds";
    public static final String SAMPLE_API_D4S_SAVE_DAILY_FEED = "d4s/saveDailyFeed";
    public static final String SAMPLE_API_D4S_EAT_STATISTIC = "d4s/eatStatistic";
    public static final String SAMPLE_API_D4S_RESTORE_FEED = "d4s/restoreFeed";
    public static final String SAMPLE_API_D4S_SUSPEND_FEED = "d4s/suspendFeed";
    public static final String SAMPLE_API_D4S_SAVE_REPEATS = "d4s/saveRepeats";
    public static final String SAMPLE_API_D4S_ADD_INVENT = "d4s/addInvent";
    public static final String SAMPLE_API_D4S_CANCEL_INVENT = "d4s/cancelInvent";
    public static final String SAMPLE_API_D4S_ADDED_FOOD = "d4s/added";
    /**
     * foodNoRemind exists for D4S, D4H and D4SH with the same tail.
     */
    public static final String SAMPLE_API_D4S_FOOD_NO_REMIND = "d4s/foodNoRemind";
    public static final String SAMPLE_API_D4S_REMOVE_RECORD = "d4s/removeRecord";

    /**
     * Mall news, news reset and order history routes under mallYz/; the discount route below
     * shares that prefix, and the mall info route uses mall/.
     */
    public static final String SAMPLE_API_YZ_NEWS_INFO = "mallYz/yzNewsInfo";
    public static final String SAMPLE_API_YZ_RESET_NEWS_INFO = "mallYz/resetYzNewsInfo";
    public static final String SAMPLE_API_YZ_HISTORY_ORDERS = "mallYz/yzHistoryOrders";

    public static final String SAMPLE_API_GET_PRODUCT_DISCOUNT_INFORMATION = "mallYz/getProductDiscountInformation";
    public static final String SAMPLE_API_MALL_GET_YOUZAN_MALL_INFO = "mall/getYouzanMallInfo";

    /**
     * Package and subscription routes share the bs/ prefix, several with nested segments such as
     * act/package/free/info that must be kept whole.
     */
    public static final String SAMPLE_API_BS_BANNER_LIST = "bs/act/package/banner/list";
    public static final String SAMPLE_API_PACKAGE_FREE = "bs/act/package/free";
    public static final String SAMPLE_API_PACKAGE_FREE_INFO = "bs/act/package/free/info";
    public static final String SAMPLE_API_UN_SIGN = "bs/subscription/unSign";

    /**
     * Card coupon routes, all nested under bs/card/coupon/: list, code, exchange, delete and the
     * expiry tips routes.
     */
    public static final String SAMPLE_API_CARD_CANCEL_EXPIRE_TIPS = "bs/card/coupon/tips/remove";
    public static final String SAMPLE_API_CARD_COUPON_CODE = "bs/card/coupon/code";
    public static final String SAMPLE_API_CARD_COUPON_DELETE = "bs/card/coupon/delete";
    public static final String SAMPLE_API_CARD_COUPON_EXCHANGE = "bs/card/coupon/code/exchange";
    public static final String SAMPLE_API_CARD_COUPON_LIST = "bs/card/coupon/list";
    public static final String SAMPLE_API_CARD_EXPIRE_TIPS = "bs/card/coupon/expire/tips";

    /**
     * Purchase eligibility and its noRemind variant. The second is the first path with one more
     * segment.
     */
    public static final String SAMPLE_API_PRODUCT_SKU_PURCHASE_ELIGIBILITY = "bs/product/sku/purchase/eligibility";
    public static final String SAMPLE_API_PRODUCT_SKU_PURCHASE_ELIGIBILITY_NOREMIND = "bs/product/sku/purchase/eligibility/noRemind";

    /**
     * Material routes under matter/, plus one storage credential route under AICreation/.
     */
    public static final String SAMPLE_API_AI_MATERIAL_EXIST = "matter/exist";
    public static final String SAMPLE_API_AI_ALI_OSS_INFO = "AICreation/oss_sts_info";
    public static final String SAMPLE_API_AI_MATERIAL_INFO = "matter/info";
    public static final String SAMPLE_API_AI_MATERIAL_UPLOAD = "matter/upload";
    public static final String SAMPLE_API_AI_MATERIAL_DETAIL = "matter/detail";

    /**
     * AICreation check and device routes. The privacy accept and refused routes below differ only
     * in their last segment.
     */
    public static final String SAMPLE_API_AI_CREATION_CHECK_DETAIL = "AICreation/check/detail";
    public static final String SAMPLE_API_AI_CREATION_CHECK_CANCEL = "AICreation/check/cancel";
    public static final String SAMPLE_API_AI_CREATION_DEVICE_INFO = "AICreation/device/info";
    public static final String SAMPLE_API_AI_CREATION_DEVICE_UPLOAD = "AICreation/device/upload";

    public static final String SAMPLE_API_AI_CREATION_PRIVACY_ACCEPT = "AICreation/privacy/accept";
    public static final String SAMPLE_API_AI_CREATION_PRIVACY_REFUSED = "AICreation/privacy/refused";

    public static final String SAMPLE_API_AI_CREATION_AWARD_RECEIVE = "AICreation/award/receive";


    /**
     * D4H routes. Most mirror D4S under the d4h/ prefix, and the sound, highlight and cloud video
     * groups below add camera routes.
     */
    public static final String SAMPLE_API_D4H_SIGNUP_STATUS = "d4h/signup_status";
    public static final String SAMPLE_API_D4H_UPDATE_SETTINGS = "d4h/updateSettings";
    public static final String SAMPLE_API_D4H_REMOVE_FROM_SHARE = "d4h/removemefromshare";
    public static final String SAMPLE_API_D4H_OTA_CHECK = "d4h/ota_check";
    public static final String SAMPLE_API_D4H_OTA_START = "d4h/ota_start";
    public static final String SAMPLE_API_D4H_OTA_STATUS = "d4h/ota_status";
    public static final String SAMPLE_API_D4H_OTA_RESET = "d4h/ota_reset";
    public static final String SAMPLE_API_D4H_DEVICE_DETAIL = "d4h/device_detail";
    public static final String SAMPLE_API_D4H_REFRESH_HOME = "d4h/refreshHomeV2";
    public static final String SAMPLE_API_D4H_DESICCANT_RESET = "d4h/desiccantReset";
    public static final String SAMPLE_API_D4H_FEED = "d4h/feed";
    public static final String SAMPLE_API_D4H_DEVICE_STATE = "d4h/devicestate";
    public static final String SAMPLE_API_D4H_LINK = "d4h/link";
    public static final String SAMPLE_API_D4H_OWN_DEVICE = "d4h/owndevices";
    public static final String SAMPLE_API_D4H_UNLINK = "d4h/unlink ";
    public static final String SAMPLE_API_D4H_LOCK = "d4h/network/lock";
    public static final String SAMPLE_API_D4H_GET_SHARE_USERS = "d4h/shareusers";
    public static final String SAMPLE_API_D4H_GET_SHARE_REMOVE = "d4h/shareremove";
    public static final String SAMPLE_API_D4H_SHARE_OPEN = "d4h/shareopen";
    public static final String SAMPLE_API_D4H_SHARE_INVENT_USERS = "d4h/shareInventUsers";
    public static final String SAMPLE_API_D4H_ADD_INVENT = "d4h/addInvent";
    public static final String SAMPLE_API_D4H_CANCEL_INVENT = "d4h/cancelInvent";

    public static final String SAMPLE_API_D4H_REMOVE_FEED_RECORD = "d4h/feed/remove ";
    /**
     * These two hold d4s/ paths rather than d4h/ ones, so requests built from them go to the D4S
     * routes. The D4SH group does the same for its daily feeds and eat statistic.
     */
    public static final String SAMPLE_API_D4H_DAILY_FEEDS = "d4s/dailyFeeds";
    public static final String SAMPLE_API_D4H_EAT_STATISTIC = "d4s/eatStatistic";
    public static final String SAMPLE_API_D4H_GET_OVER_GRAPH = "d4h/getEatOverGraph";

    /**
     * Sound list, add, play and remove match the D3 and D4SH sound routes by tail; updateSound
     * exists here and for D4SH only.
     */
    public static final String SAMPLE_API_D4H_SOUND_LIST = "d4h/soundList";
    public static final String SAMPLE_API_D4H_ADD_SOUND = "d4h/addSound";
    public static final String SAMPLE_API_D4H_PLAY_SOUND = "d4h/playSound";
    public static final String SAMPLE_API_D4H_REMOVE_SOUND = "d4h/removeSound";
    public static final String SAMPLE_API_D4H_UPDATE_SOUND = "d4h/updateSound";
    public static final String SAMPLE_API_D4H_FOOD_NO_REMIND = "d4h/foodNoRemind";
    public static final String SAMPLE_API_D4H_SAVE_FEED = "d4h/saveFeed";
    public static final String SAMPLE_API_D4H_REMOVE_DAILY_FEED = "d4h/removeDailyFeed";
    public static final String SAMPLE_API_D4H_RESTORE_DAILY_FEED = "d4h/restoreDailyFeed";
    public static final String SAMPLE_API_D4H_RESTORE_FEED = "d4h/restoreFeed";
    public static final String SAMPLE_API_D4H_SUSPEND_FEED = "d4h/suspendFeed";
    public static final String SAMPLE_API_D4H_CANCEL_REALTIME_FEED = "d4h/cancelRealtimeFeed";
    public static final String SAMPLE_API_D4H_SAVE_DAILY_FEED = "d4h/saveDailyFeed";
    public static final String SAMPLE_API_D4H_SAVE_REPEATS = "d4h/saveRepeats";
    public static final String SAMPLE_API_D4H_REMOVE_RECORD = "d4h/removeRecord";
    public static final String SAMPLE_API_D4H_ADDED_FOOD = "d4h/added";

    //高光时刻
    public static final String SAMPLE_API_D4H_GET_HIGH_LIGHT = "d4h/getHighlight";
    /**
     * Highlight get, upload and remove. The M3U8 highlight route sits with the cloud video entries
     * below.
     */
    public static final String SAMPLE_API_D4H_UPLOAD_HIGH_LIGHT = "d4h/uploadHighlight";
    public static final String SAMPLE_API_D4H_REMOVE_HIGH_LIGHT = "d4h/removeHighlight";

    //云视频接口
    public static final String SAMPLE_API_D4H_CLOUD_VIDEO = "d4h/cloud/video";
    /**
     * Cloud video, bind, live start and camera routes for D4H. The storage credential route
     * carries its _v2 version in the path.
     */
    public static final String SAMPLE_API_D4H_CLOUD_BIND_DEVICE = "d4h/cloud/bind/device";
    public static final String SAMPLE_API_D4H_BIND_STATUS = "d4h/bind/status";
    public static final String SAMPLE_API_D4H_REMOVE_VIDEO_EVENT = "d4h/removeVideoEvent";
    /**
     * The braces mark startDay and endDay placeholders that the caller must fill in before the
     * request is sent; the constant itself is only a template.
     */
    public static final String SAMPLE_API_D4H_DATE_PICKER = "d4h/timeline/{startDay}/{endDay}";
    public static final String SAMPLE_API_D4H_START_LIVE = "d4h/start/live";
    public static final String SAMPLE_API_D4H_OTA_COMPLETE = "d4h/ota_complete";
    public static final String SAMPLE_API_D4H_OSS_STS_INFO = "d4h/oss_sts_info_v2";
    public static final String SAMPLE_API_D4H_ATTIRE_LIST = "d4h/attire/list";
    /**
     * The temporary open camera route recurs with the same tail for D4SH, T5, T6 and W7H, and W7H
     * adds two variants.
     */
    public static final String SAMPLE_API_D4H_TEMPORARY_OPEN_CAMERA = "d4h/temporary/open/camera";
    public static final String SAMPLE_API_D4H_UPLOAD_UNRELIABLE_VIDEO = "d4h/uploadUnreliableCloudVideo";
    public static final String SAMPLE_API_D4H_MATCH_PET = "d4h/matchPet";
    public static final String SAMPLE_API_D4H_GET_DEVICE_RECORD = "d4h/getDeviceRecord";
    public static final String SAMPLE_API_D4H_GET_DEVICE_INFO = "d4h/getServiceInfo";
    /**
     * The highlight M3U8 route recurs for D4SH, T5, T6 and W7H.
     */
    public static final String SAMPLE_API_D4H_GET_HIGH_LIGHT_M3U8 = "d4h/getHighlightM3U8";
    public static final String SAMPLE_API_D4H_GET_EVENT_MEDIA_INFO = "d4h/getEventMediaInfo";
    /**
     * getDeviceXp2pInfo exists only for D4H and D4SH in this table.
     */
    public static final String SAMPLE_API_D4H_GET_DEVICE_XP2P_INFO = "d4h/getDeviceXp2pInfo";
    public static final String SAMPLE_API_D4H_GET_SERVICE_BY_DEVICE_ID = "d4h/getServiceByDeviceId";

    //region - d4sh -------
    public static final String SAMPLE_API_D4SH_ADDED_FOOD = "d4sh/added";
    /**
     * D4SH routes in alphabetical order of the constant name. The set is the D4H one, cloud video
     * and highlight included, under d4sh/.
     */
    public static final String SAMPLE_API_D4SH_ADD_INVENT = "d4sh/addInvent";
    public static final String SAMPLE_API_D4SH_ADD_SOUND = "d4sh/addSound";
    public static final String SAMPLE_API_D4SH_ATTIRE_LIST = "d4sh/attire/list";
    public static final String SAMPLE_API_D4SH_BIND_STATUS = "d4sh/bind/status";
    public static final String SAMPLE_API_D4SH_CANCEL_INVENT = "d4sh/cancelInvent";
    public static final String SAMPLE_API_D4SH_CANCEL_REALTIME_FEED = "d4sh/cancelRealtimeFeed";
    public static final String SAMPLE_API_D4SH_CLOUD_BIND_DEVICE = "d4sh/cloud/bind/device";
    public static final String SAMPLE_API_D4SH_CLOUD_VIDEO = "d4sh/cloud/video";
    /**
     * Like their D4H counterparts, this entry and the eat statistic entry hold d4s/ paths, so
     * daily feeds and eat statistic for this family reach the D4S routes.
     */
    public static final String SAMPLE_API_D4SH_DAILY_FEEDS = "d4s/dailyFeeds";
    /**
     * Timeline template with startDay and endDay placeholders to fill in before sending, as for
     * D4H.
     */
    public static final String SAMPLE_API_D4SH_DATE_PICKER = "d4sh/timeline/{startDay}/{endDay}";
    public static final String SAMPLE_API_D4SH_DESICCANT_RESET = "d4sh/desiccantReset";
    public static final String SAMPLE_API_D4SH_DEVICE_DETAIL = "d4sh/device_detail";
    public static final String SAMPLE_API_D4SH_DEVICE_STATE = "d4sh/devicestate";
    public static final String SAMPLE_API_D4SH_EAT_STATISTIC = "d4s/eatStatistic";
    public static final String SAMPLE_API_D4SH_FEED = "d4sh/feed";
    public static final String SAMPLE_API_D4SH_FOOD_NO_REMIND = "d4sh/foodNoRemind";
    public static final String SAMPLE_API_D4SH_GET_DEVICE_INFO = "d4sh/getServiceInfo";
    public static final String SAMPLE_API_D4SH_GET_DEVICE_RECORD = "d4sh/getDeviceRecord";
    public static final String SAMPLE_API_D4SH_GET_DEVICE_XP2P_INFO = "d4sh/getDeviceXp2pInfo";
    public static final String SAMPLE_API_D4SH_GET_EVENT_MEDIA_INFO = "d4sh/getEventMediaInfo";
    public static final String SAMPLE_API_D4SH_GET_HIGH_LIGHT = "d4sh/getHighlight";
    public static final String SAMPLE_API_D4SH_GET_HIGH_LIGHT_M3U8 = "d4sh/getHighlightM3U8";
    /**
     * getEatOverGraph is shared with D4H under each family's own prefix.
     */
    public static final String SAMPLE_API_D4SH_GET_OVER_GRAPH = "d4sh/getEatOverGraph";
    public static final String SAMPLE_API_D4SH_GET_SERVICE_BY_DEVICE_ID = "d4sh/getServiceByDeviceId";
    public static final String SAMPLE_API_D4SH_GET_SHARE_REMOVE = "d4sh/shareremove";
    public static final String SAMPLE_API_D4SH_GET_SHARE_USERS = "d4sh/shareusers";
    public static final String SAMPLE_API_D4SH_LINK = "d4sh/link";
    public static final String SAMPLE_API_D4SH_LOCK = "d4sh/network/lock";
    public static final String SAMPLE_API_D4SH_MATCH_PET = "d4sh/matchPet";
    public static final String SAMPLE_API_D4SH_OSS_STS_INFO = "d4sh/oss_sts_info_v2";
    public static final String SAMPLE_API_D4SH_OTA_CHECK = "d4sh/ota_check";
    public static final String SAMPLE_API_D4SH_OTA_COMPLETE = "d4sh/ota_complete";
    public static final String SAMPLE_API_D4SH_OTA_RESET = "d4sh/ota_reset";
    public static final String SAMPLE_API_D4SH_OTA_START = "d4sh/ota_start";
    public static final String SAMPLE_API_D4SH_OTA_STATUS = "d4sh/ota_status";
    public static final String SAMPLE_API_D4SH_OWN_DEVICE = "d4sh/owndevices";
    public static final String SAMPLE_API_D4SH_PLAY_SOUND = "d4sh/playSound";
    public static final String SAMPLE_API_D4SH_REFRESH_HOME = "d4sh/refreshHomeV2";
    public static final String SAMPLE_API_D4SH_REMOVE_DAILY_FEED = "d4sh/removeDailyFeed";
    /**
     * For D4SH the feed record removal tail is feed/remove, a nested path, whereas D3, D4 and D4S
     * use feed_remove.
     */
    public static final String SAMPLE_API_D4SH_REMOVE_FEED_RECORD = "d4sh/feed/remove";
    public static final String SAMPLE_API_D4SH_REMOVE_FROM_SHARE = "d4sh/removemefromshare";
    public static final String SAMPLE_API_D4SH_REMOVE_HIGH_LIGHT = "d4sh/removeHighlight";
    public static final String SAMPLE_API_D4SH_REMOVE_RECORD = "d4sh/removeRecord";
    public static final String SAMPLE_API_D4SH_REMOVE_SOUND = "d4sh/removeSound";
    public static final String SAMPLE_API_D4SH_REMOVE_VIDEO_EVENT = "d4sh/removeVideoEvent";
    public static final String SAMPLE_API_D4SH_RESTORE_DAILY_FEED = "d4sh/restoreDailyFeed";
    public static final String SAMPLE_API_D4SH_RESTORE_FEED = "d4sh/restoreFeed";
    public static final String SAMPLE_API_D4SH_SAVE_DAILY_FEED = "d4sh/saveDailyFeed";
    public static final String SAMPLE_API_D4SH_SAVE_FEED = "d4sh/saveFeed";
    public static final String SAMPLE_API_D4SH_SAVE_REPEATS = "d4sh/saveRepeats";
    public static final String SAMPLE_API_D4SH_SHARE_INVENT_USERS = "d4sh/shareInventUsers";
    public static final String SAMPLE_API_D4SH_SHARE_OPEN = "d4sh/shareopen";
    public static final String SAMPLE_API_D4SH_SIGNUP_STATUS = "d4sh/signup_status";
    public static final String SAMPLE_API_D4SH_SOUND_LIST = "d4sh/soundList";
    public static final String SAMPLE_API_D4SH_START_LIVE = "d4sh/start/live";
    public static final String SAMPLE_API_D4SH_SUSPEND_FEED = "d4sh/suspendFeed";
    public static final String SAMPLE_API_D4SH_TEMPORARY_OPEN_CAMERA = "d4sh/temporary/open/camera";
    public static final String SAMPLE_API_D4SH_UNLINK = "d4sh/unlink ";
    public static final String SAMPLE_API_D4SH_UPDATE_SETTINGS = "d4sh/updateSettings";
    public static final String SAMPLE_API_D4SH_UPDATE_SOUND = "d4sh/updateSound";
    public static final String SAMPLE_API_D4SH_UPLOAD_HIGH_LIGHT = "d4sh/uploadHighlight";
    public static final String SAMPLE_API_D4SH_UPLOAD_UNRELIABLE_VIDEO = "d4sh/uploadUnreliableCloudVideo";
    //endregion

    //feeder公共接口
    public static final String SAMPLE_API_FEED_FEED_OR_EAT_COMPARE = "feederchart/feedOrEatCompare";
    /**
     * Feeder chart routes under feederchart/ that several feeder families use. The health feeding
     * route after them is under pet/ and is separate from pet/healthfeedings in the pet group.
     */
    public static final String SAMPLE_API_FEED_FEED_COPY_WRITING = "feederchart/feedCopyWriting";
    public static final String SAMPLE_API_FEED_GET_EAT_DAY_COMPARE = "feederchart/getEatDayCompare";
    public static final String SAMPLE_API_FEED_STATISTIC = "feederchart/feedStatistic";
    public static final String SAMPLE_API_FEED_HEALTH_FEEDING = "pet/healthfeeding";
    public static final String SAMPLE_API_PET_GET_POPULAR_PETS = "pet/getPopularPets";
    public static final String SAMPLE_API_USER_GET_PUSH_SETTING = "user/get_push_setting";
    public static final String SAMPLE_API_APP_SAVE_FEEDCHART_SETTING = "app/save_feedChart_setting";
    public static final String SAMPLE_API_USER_UPDATE_PUSH_SETTING = "user/update_push_setting";
    /**
     * Device-wide routes under device/ that are not tied to one family: feed and name editing,
     * link status, server lists, cloud service and relations.
     */
    public static final String SAMPLE_API_DEVICE_EDIT_FEED = "device/edit_device_feed";
    public static final String SAMPLE_API_DEVICE_EDIT_NAME = "device/edit_device_name";
    public static final String SAMPLE_API_USER_DEVICE_LOG = "user/deviceLog";
    public static final String SAMPLE_API_DEVICE_LINK_STATUS = "device/linkStatus";
    public static final String SAMPLE_API_GET_DEVICE_SERVERS = "device/getDeviceServers";
    public static final String SAMPLE_API_GET_TORDAVIA_DEVICES = "device/getTordaviaDevices";
    public static final String SAMPLE_API_DEVICE_CURRENT_CLOUD_DEVICES = "device/latestUseCloudDevices";
    public static final String SAMPLE_API_DEVICE_CLOUD_SERVICE_TRANSFER = "device/cloudServiceTransfer";
    public static final String SAMPLE_API_DEVICE_DISABLE_JUDGE = "device/disable/judge";
    public static final String SAMPLE_API_GET_SHOPIFY_URL_WITH_LOGIN = "shopify/getShopifyUrlWithLogin";
    public static final String SAMPLE_API_GET_CS_URL = "cs/getCSUrl";
    public static final String SAMPLE_API_ALL_CLOUD_DEVICES = "device/allCloudDevices";
    public static final String SAMPLE_API_CLOUD_DEVICES_URL = "device/cloudDeviceUrl";
    public static final String SAMPLE_API_DEVICE_COPY_WRITING_GIF_VIDEO = "device/getCopywritingGifVideo";
    /**
     * Card rank get and save, plus the card mode setting, all under app/.
     */
    public static final String SAMPLE_API_APP_GET_CARD_RANK = "app/get_card_rank";
    public static final String SAMPLE_API_APP_SAVE_CARD_RANK = "app/save_card_rank";
    public static final String SAMPLE_API_APP_SAVE_CARD_MODE_SETTING = "app/save_card_mode_setting";
    public static final String SAMPLE_API_DEVICE_EDIT_RELATIONS = "device/edit_device_relations";

    /**
     * Device service and renewal routes under device/; the sale hotline at the end of the run is
     * under user/.
     */
    public static final String SAMPLE_API_DEVICE_SERVICE_CHARGE_HISTORY = "device/serviceChargeHistory";
    public static final String SAMPLE_API_DEVICE_SERVICE_MANAGE = "device/serviceManage";
    public static final String SAMPLE_API_DEVICE_DELETE_SERVICE = "device/deleteService";
    public static final String SAMPLE_API_GET_CONSUMABLES_RECORD = "device/getConsumablesRecord";
    public static final String SAMPLE_API_RELATED_PRODUCTS_INFOR = "device/relatedProductsInfo";
    public static final String SAMPLE_API_RENEWAL_MANAGE_FOR_BUNDLE = "device/renewalManageForBundle";
    public static final String SAMPLE_API_TRANSFER_DEVICE_INFO = "device/transferDeviceInfo";
    public static final String SAMPLE_API_USER_SALE_HOTLINE = "user/saleHotline";

    /**
     * Pet body picture and pet error routes. The error info and ignore routes share pet/error/.
     */
    public static final String SAMPLE_API_DEVICE_PET_UPDATE_BODY_PIC = "pet/updatbodyPic";
    public static final String SAMPLE_API_DEVICE_PET_ERROR_INFO = "pet/error/info";
    public static final String SAMPLE_API_DEVICE_PET_ERROR_IGNORE = "pet/error/ignore";
    public static final String SAMPLE_API_USER_BACKGROUND = "user/background";
    /**
     * Wi-Fi list and save under user/; the delete route is kept with the mobile binding entries
     * further up.
     */
    public static final String SAMPLE_API_USER_GET_WIFI_LIST = "user/getWifiList";
    public static final String SAMPLE_API_USER_SAVE_WIFI = "user/saveWifi";

    public static final String SAMPLE_API_GET_CARE_CONFIG = "user/careConfig";

    /**
     * The RTM start route sits under device/start/, while the per-family live routes use a
     * start/live form instead.
     */
    public static final String SAMPLE_API_RTM_START_RTM = "device/start/rtm";

    /**
     * Protocol accept and list routes, separate from the user acceptPolicy route near the top.
     */
    public static final String SAMPLE_API_PROTOCOL_ACCEPT = "protocol/accept";
    public static final String SAMPLE_API_PROTOCOL_LIST = "protocol/list";

    /**
     * Virtual device routes under virtualDevice/, written in camelCase.
     */
    public static final String SAMPLE_API_VIRTUAL_GET_DEVICE_REGULAR_DATA = "virtualDevice/getDeviceRegularData";
    public static final String SAMPLE_API_VIRTUAL_GET_ENTRANCE_BOOLEAN_OPEN = "virtualDevice/getEntranceBooleanOpen";
    public static final String SAMPLE_API_VIRTUAL_UPDATE_VIRTUAL_ENTRANCE = "virtualDevice/updateVirtualEntrance";

    //region - ble -------
    public static final String SAMPLE_API_BLE_CONNECT_CANCEL = "ble/cancel";
    /**
     * BLE routes, alphabetical by name. The CONNECT_ names map to connect, poll and cancel, and
     * the support query maps to ownSupportBleDevices.
     */
    public static final String SAMPLE_API_BLE_CONNECT_POLL = "ble/poll";
    public static final String SAMPLE_API_BLE_CONNECT_START = "ble/connect";
    public static final String SAMPLE_API_BLE_CONTROL_DEVICE = "ble/controlDevice";
    public static final String SAMPLE_API_BLE_PRODUCTS = "ble/products";
    public static final String SAMPLE_API_BLE_QUERY_SUPPORT_DEVICE = "ble/ownSupportBleDevices";
    public static final String SAMPLE_API_BLE_UPDATE = "ble/update";
    //endregion

    public static final String SAMPLE_API_GET_APP_VERSION_STATE = "user/getAppVersionState";
    /**
     * User message, unread status and account deletion routes; deletion has a code-sending route
     * of its own.
     */
    public static final String SAMPLE_API_USER_SAVE_YZ_USER_INFO = "user/saveYZUserInfo";
    public static final String SAMPLE_API_USER_MESSAGE_LIST = "user/messageList";
    public static final String SAMPLE_API_USER_SHARE_MESSAGE_LIST = "user/shareMessageList";
    public static final String SAMPLE_API_USER_UNREAD_STATUS = "user/unreadStatus";
    /**
     * The LOGOFF name maps to deleteAccount, and the route that sends its code is the next entry.
     */
    public static final String SAMPLE_API_USER_LOGOFF = "user/deleteAccount";
    public static final String SAMPLE_API_USER_SEND_DELETE_ACCOUNT_CODE = "user/sendCodeForDeleteAccount";

    //region - schedule -------
    public static final String SAMPLE_API_SCHEDULE_COMPLETE = "schedule/complete";
    /**
     * Schedule routes, alphabetical by name. The T4 change sand route is kept here under
     * schedule/, not with the T4 group.
     */
    public static final String SAMPLE_API_SCHEDULE_CREATE_USER_CUSTOM_TYPE = "schedule/createUserCustomType";
    public static final String SAMPLE_API_SCHEDULE_GET = "schedule/get";
    public static final String SAMPLE_API_SCHEDULE_GET_APPOINT_SCHEDULES = "schedule/getAppointSchedule";
    public static final String SAMPLE_API_SCHEDULE_HISTORY = "schedule/scheduleshistory";
    public static final String SAMPLE_API_SCHEDULE_REMOVE = "schedule/remove";
    public static final String SAMPLE_API_SCHEDULE_REMOVE_USER_CUSTOM_TYPE = "schedule/removeUserCustomType";
    public static final String SAMPLE_API_SCHEDULE_SAVE = "schedule/save";
    public static final String SAMPLE_API_SCHEDULE_SCHEDULES = "schedule/schedules";
    public static final String SAMPLE_API_SCHEDULE_TYPES = "schedule/types";
    public static final String SAMPLE_API_SCHEDULE_TYPES_APPOINT = "schedule/scheduleTypesAppoint";
    public static final String SAMPLE_API_SCHEDULE_USER_HISTORY_SCHEDULES = "schedule/userHistorySchedules";
    public static final String SAMPLE_API_SCHEDULE_USER_TYPES = "schedule/userTypes";
    public static final String SAMPLE_API_GET_T4_CHANGE_SAND = "schedule/getT4ChangeSand";
    //endregion

    //region - k2 -------
    public static final String SAMPLE_API_K2_ADD_INVENT = "k2/addInvent";
    /**
     * K2 routes, alphabetical by name. The fix time get, save and delete routes recur for T3, T4,
     * T5, T6, K3 and T7 lite with only the prefix changed; reset exists only here and for T7 lite.
     */
    public static final String SAMPLE_API_K2_CANCEL_INVENT = "k2/cancelInvent";
    public static final String SAMPLE_API_K2_CONTROL_DEVICE = "k2/controlDevice";
    public static final String SAMPLE_API_K2_DELETE_FIX_TIME_SETTING = "k2/deleteFixTimeSetting";
    public static final String SAMPLE_API_K2_DEVICE_DETAIL = "k2/device_detail";
    public static final String SAMPLE_API_K2_DEVICE_STATE = "k2/devicestate";
    public static final String SAMPLE_API_K2_GET_FIX_TIME_SETTING = "k2/getFixTimeSetting";
    public static final String SAMPLE_API_K2_GET_SHARE_REMOVE = "k2/shareremove";
    public static final String SAMPLE_API_K2_GET_SHARE_USERS = "k2/shareusers";
    public static final String SAMPLE_API_K2_LINK = "k2/link";
    /**
     * linkstatus, written as one word, exists for K2, T3, Go and feeder. The device/linkStatus
     * route in the device-wide group is a separate route.
     */
    public static final String SAMPLE_API_K2_LINK_STATUS = "k2/linkstatus";
    public static final String SAMPLE_API_K2_OTA_CHECK = "k2/ota_check";
    public static final String SAMPLE_API_K2_OTA_RESET = "k2/ota_reset";
    public static final String SAMPLE_API_K2_OTA_START = "k2/ota_start";
    public static final String SAMPLE_API_K2_OTA_STATUS = "k2/ota_status";
    public static final String SAMPLE_API_K2_OWN_DEVICE = "k2/owndevices";
    public static final String SAMPLE_API_K2_REFRESH_HOME = "k2/refreshHomeV2";
    public static final String SAMPLE_API_K2_REMOVE_FROM_SHARE = "k2/removemefromshare";
    public static final String SAMPLE_API_K2_RESET_FIX_TIME_SETTING = "k2/resetFixTimeSetting";
    public static final String SAMPLE_API_K2_SAVE_FIX_TIME_SETTING = "k2/saveFixTimeSetting";
    public static final String SAMPLE_API_K2_SEARCH_USER = "k2/searchuser";
    public static final String SAMPLE_API_K2_SHARE_ADD = "k2/shareadd";
    public static final String SAMPLE_API_K2_SHARE_INVENT_USERS = "k2/shareInventUsers";
    public static final String SAMPLE_API_K2_SHARE_OPEN = "k2/shareopen";
    public static final String SAMPLE_API_K2_SIGNUP_STATUS = "k2/signup_status";
    public static final String SAMPLE_API_K2_UNLINK = "k2/unlink ";
    public static final String SAMPLE_API_K2_UPDATE_SETTINGS = "k2/updateSettings ";
    //endregion

    //region - t3 -------
    public static final String SAMPLE_API_T3_ADD_CLEAN_RECORD = "t3/addCleanRecord";
    /**
     * T3 routes, alphabetical by name, including clean records, correction start and result,
     * statistic and toilet compare.
     */
    public static final String SAMPLE_API_T3_ADD_INVENT = "t3/addInvent";
    public static final String SAMPLE_API_T3_CANCEL_INVENT = "t3/cancelInvent";
    public static final String SAMPLE_API_T3_CONTROL_DEVICE = "t3/controlDevice ";
    public static final String SAMPLE_API_T3_DELETE_FIX_TIME_SETTING = "t3/deleteFixTimeSetting";
    public static final String SAMPLE_API_T3_DEVICE_DETAIL = "t3/device_detail";
    public static final String SAMPLE_API_T3_DEVICE_STATE = "t3/devicestate";
    public static final String SAMPLE_API_T3_GET_CLEAN_RECORD = "t3/getCleanRecord";
    public static final String SAMPLE_API_T3_GET_CORRECT_RESULT = "t3/getCorrectResult";
    public static final String SAMPLE_API_T3_GET_DEVICE_RECORD = "t3/getDeviceRecord";
    public static final String SAMPLE_API_T3_GET_FIX_TIME_SETTING = "t3/getFixTimeSetting";
    public static final String SAMPLE_API_T3_GET_GENERAL_CONFIG = "t3/getGeneralConfig";
    public static final String SAMPLE_API_T3_GET_SHARE_REMOVE = "t3/shareremove";
    public static final String SAMPLE_API_T3_GET_SHARE_USERS = "t3/shareusers";
    public static final String SAMPLE_API_T3_LINK = "t3/link";
    public static final String SAMPLE_API_T3_LINK_STATUS = "t3/linkstatus";
    public static final String SAMPLE_API_T3_LOCK = "t3/network/lock";
    public static final String SAMPLE_API_T3_OTA_CHECK = "t3/ota_check";
    public static final String SAMPLE_API_T3_OTA_RESET = "t3/ota_reset";
    public static final String SAMPLE_API_T3_OTA_START = "t3/ota_start";
    public static final String SAMPLE_API_T3_OTA_STATUS = "t3/ota_status";
    public static final String SAMPLE_API_T3_OWN_DEVICE = "t3/owndevices";
    /**
     * recordUserAction recurs for T3, T4, T5, T6 and T7 lite, while W7H has recordUserClickAction
     * instead.
     */
    public static final String SAMPLE_API_T3_RECORD_USER_ACTION = "t3/recordUserAction";
    public static final String SAMPLE_API_T3_REFRESH_HOME = "t3/refreshHomeV2";
    public static final String SAMPLE_API_T3_REMOVE_CLEAN_RECORD = "t3/removeCleanRecord";
    public static final String SAMPLE_API_T3_REMOVE_FROM_SHARE = "t3/removemefromshare";
    public static final String SAMPLE_API_T3_REMOVE_RECORD = "t3/removeRecord";
    public static final String SAMPLE_API_T3_SAVE_FIX_TIME_SETTING = "t3/saveFixTimeSetting";
    public static final String SAMPLE_API_T3_SEARCH_USER = "t3/searchuser";
    /**
     * setAutoCleanTime is a T3-only route in this table.
     */
    public static final String SAMPLE_API_T3_SET_AUTO_CLEAN_TIME = "t3/setAutoCleanTime";
    public static final String SAMPLE_API_T3_SHARE_ADD = "t3/shareadd";
    public static final String SAMPLE_API_T3_SHARE_INVENT_USERS = "t3/shareInventUsers";
    public static final String SAMPLE_API_T3_SHARE_OPEN = "t3/shareopen";
    public static final String SAMPLE_API_T3_SIGNUP_STATUS = "t3/signup_status";
    public static final String SAMPLE_API_T3_START_CORRECT = "t3/startCorrect ";
    public static final String SAMPLE_API_T3_STATISTIC = "t3/statistic";
    public static final String SAMPLE_API_T3_TOILET_COMPARE = "t3/toiletCompare";
    public static final String SAMPLE_API_T3_UNLINK = "t3/unlink ";
    public static final String SAMPLE_API_T3_UPDATE_SETTINGS = "t3/updateSettings ";
    //endregion

    //region----------------------t4----------------------------
    public static final String SAMPLE_API_T4_OWN_DEVICE = "t4/owndevices";
    public static final String SAMPLE_API_T4_REFRESH_HOME = "t4/refreshHomeV2";
    public static final String SAMPLE_API_T4_DEVICE_DETAIL = "t4/device_detail";
    public static final String SAMPLE_API_T4_SIGNUP_STATUS = "t4/signup_status";
    public static final String SAMPLE_API_T4_REMOVE_FROM_SHARE = "t4/removemefromshare";
    public static final String SAMPLE_API_T4_SHARE_OPEN = "t4/shareopen";
    public static final String SAMPLE_API_T4_SHARE_ADD = "t4/shareadd";
    public static final String SAMPLE_API_T4_SEARCH_USER = "t4/searchuser";
    public static final String SAMPLE_API_T4_DEVICE_STATE = "t4/devicestate";
    public static final String SAMPLE_API_T4_UNLINK = "t4/unlink ";
    public static final String SAMPLE_API_T4_CONTROL_DEVICE = "t4/controlDevice ";
    public static final String SAMPLE_API_T4_UPDATE_SETTINGS = "t4/updateSettings";
    public static final String SAMPLE_API_T4_OTA_CHECK = "t4/ota_check";
    public static final String SAMPLE_API_T4_OTA_START = "t4/ota_start";
    public static final String SAMPLE_API_T4_OTA_STATUS = "t4/ota_status";
    public static final String SAMPLE_API_T4_OTA_RESET = "t4/ota_reset";
    public static final String SAMPLE_API_T4_ADD_INVENT = "t4/addInvent";
    /**
     * This GET_SHARE_USERS name holds the shareInventUsers route; T4 has no shareusers entry of
     * its own.
     */
    public static final String SAMPLE_API_T4_GET_SHARE_USERS = "t4/shareInventUsers";
    public static final String SAMPLE_API_T4_CANCEL_INVENT = "t4/cancelInvent";
    public static final String SAMPLE_API_T4_STATISTIC = "t4/statistic";
    public static final String SAMPLE_API_T4_GET_SHARE_REMOVE = "t4/shareremove";

    public static final String SAMPLE_API_T4_GET_DEVICE_RECORD = "t4/getDeviceRecord";
    public static final String SAMPLE_API_T4_REMOVE_RECORD = "t4/removeRecord";
    public static final String SAMPLE_API_T4_GET_TIPS = "t4/getTips";
    /**
     * T4 tips come as three separate routes: general, hall and calibration.
     */
    public static final String SAMPLE_API_T4_GET_HALL_TIPS = "t4/getHallTips";
    public static final String SAMPLE_API_T4_GET_CALIBRATION_TIPS = "t4/getCalibrationTips";
    public static final String SAMPLE_API_T4_DEODORANT_RESET = "t4/deodorantReset ";
    public static final String SAMPLE_API_T4_LINK = "t4/link";
    public static final String SAMPLE_API_T4_LOCK = "t4/network/lock";
    /**
     * Pairs with SAMPLE_API_K3_RELATE_T4 in the K3 group: there is one route on each side of the
     * T4 and K3 link.
     */
    public static final String SAMPLE_API_T4_RELATE_K3 = "t4/relateT4AndK3";
    public static final String SAMPLE_API_T4_PET_OUT_TIP = "t4/petOutTip";
    public static final String SAMPLE_API_T4_GET_GENERAL_CONFIG = "t4/getGeneralConfig";
    /**
     * getDownPosGifs exists for T4 and T5.
     */
    public static final String SAMPLE_API_T4_GET_DOWN_POS_GIF = "t4/getDownPosGifs";
    public static final String SAMPLE_API_T4_RECORD_USER_ACTION = "t4/recordUserAction";
    public static final String SAMPLE_API_T4_GET_CLEAN_RECORD = "t4/getCleanRecord";
    public static final String SAMPLE_API_T4_ADD_CLEAN_RECORD = "t4/addCleanRecord";
    public static final String SAMPLE_API_T4_REMOVE_CLEAN_RECORD = "t4/removeCleanRecord";
    public static final String SAMPLE_API_T4_TOILET_COMPARE = "t4/toiletCompare";
    public static final String SAMPLE_API_T4_SAVE_FIX_TIME_SETTING = "t4/saveFixTimeSetting";
    public static final String SAMPLE_API_T4_GET_FIX_TIME_SETTING = "t4/getFixTimeSetting";
    public static final String SAMPLE_API_T4_DELETE_FIX_TIME_SETTING = "t4/deleteFixTimeSetting";
    //endregion----------------------t4----------------------------

    //region - t5 -------
    public static final String SAMPLE_API_T5_CLOUD_BIND_DEVICE = "t5/cloud/bind/device";
    /**
     * T5 routes. The event list entries map to Release-suffixed tails such as
     * getDeviceRecordRelease, and the full event list maps to cloud/video.
     */
    public static final String SAMPLE_API_T5_BIND_STATUS = "t5/bind/status";

    public static final String SAMPLE_API_T5_EVENT_LIST = "t5/getDeviceRecordRelease";
    public static final String SAMPLE_API_T5_EVENT_LEFT_LIST = "t5/getDeviceRecordWithVideoRelease";
    public static final String SAMPLE_API_T5_EVENT_DELETE = "t5/removeRecord";
    public static final String SAMPLE_API_T5_FULL_EVENT_LIST = "t5/cloud/video";
    /**
     * Timeline template; startDay and endDay must be filled in before sending.
     */
    public static final String SAMPLE_API_T5_TIME_LINE = "t5/timeline/{startDay}/{endDay}";
    public static final String SAMPLE_API_T5_GET_HIGH_LIGHT = "t5/getHighlight";
    public static final String SAMPLE_API_T5_REMOVE_HIGH_LIGHT = "t5/removeHighlight";
    public static final String SAMPLE_API_T5_UPLOAD_HIGH_LIGHT = "t5/uploadHighlight";
    public static final String SAMPLE_API_T5_GET_HIGH_LIGHT_M3U8 = "t5/getHighlightM3U8";
    public static final String SAMPLE_API_T5_SIGNUP_STATUS = "t5/signup_status";
    public static final String SAMPLE_API_T5_SHARE_OPEN = "t5/shareopen";
    public static final String SAMPLE_API_T5_REMOVE_FROM_SHARE = "t5/removemefromshare";
    public static final String SAMPLE_API_T5_OWN_DEVICE = "t5/owndevices";
    public static final String SAMPLE_API_T5_DEVICE_DETAIL = "t5/device_detail";
    public static final String SAMPLE_API_T5_REFRESH_HOME = "t5/refreshHomeV2";
    public static final String SAMPLE_API_T5_CONTROL_DEVICE = "t5/controlDevice";
    public static final String SAMPLE_API_T5_SAVE_FIX_TIME_SETTING = "t5/saveFixTimeSetting";
    public static final String SAMPLE_API_T5_GET_FIX_TIME_SETTING = "t5/getFixTimeSetting";
    public static final String SAMPLE_API_T5_DELETE_FIX_TIME_SETTING = "t5/deleteFixTimeSetting";
    public static final String SAMPLE_API_T5_GET_SHARE_USERS = "t5/shareusers";
    public static final String SAMPLE_API_T5_SHARE_INVENT_USERS = "t5/shareInventUsers";
    public static final String SAMPLE_API_T5_ADD_INVENT = "t5/addInvent";
    public static final String SAMPLE_API_T5_CANCEL_INVENT = "t5/cancelInvent";
    public static final String SAMPLE_API_T5_GET_TIPS = "t5/getTips";
    public static final String SAMPLE_API_T5_OTA_START = "t5/ota_start";
    public static final String SAMPLE_API_T5_OTA_STATUS = "t5/ota_status";
    public static final String SAMPLE_API_T5_OTA_RESET = "t5/ota_reset";
    public static final String SAMPLE_API_T5_OTA_CHECK = "t5/ota_check";
    public static final String SAMPLE_API_T5_UPDATE_SETTINGS = "t5/updateSettings";
    public static final String SAMPLE_API_T5_UNLINK = "t5/unlink ";
    public static final String SAMPLE_API_T5_GET_SHARE_REMOVE = "t5/shareremove";
    public static final String SAMPLE_API_T5_LINK = "t5/link";
    public static final String SAMPLE_API_T5_GET_EVENT_MEDIA_INFO = "t5/getEventMediaInfo";
    public static final String SAMPLE_API_T5_GET_SERVICE_BY_DEVICE_ID = "t5/getServiceByDeviceId";
    public static final String SAMPLE_API_T5_START_LIVE = "t5/start/live";
    public static final String SAMPLE_API_T5_TEMPORARY_OPEN_CAMERA = "t5/temporary/open/camera";
    public static final String SAMPLE_API_T5_UPLOAD_UNRELIABLE_VIDEO = "t5/uploadUnreliableCloudVideo";
    /**
     * The T5 storage credential route has no _v2 suffix, while T6, D4H, D4SH and W7H use
     * oss_sts_info_v2. Keep the form each family has.
     */
    public static final String SAMPLE_API_T5_OSS_STS_INFO = "t5/oss_sts_info";
    public static final String SAMPLE_API_T5_DELETE_SHIT_PICTURE = "t5/deletePicture";
    public static final String SAMPLE_API_T5_COPY_WRITING_GIF = "t5/getCopywritingGifVideo";
    /**
     * The T5 statistic count route is statisticRelease, with the same Release suffix as the event
     * lists.
     */
    public static final String SAMPLE_API_T5_EVENT_LIST_NUM = "t5/statisticRelease";
    public static final String SAMPLE_API_T5_DEVICE_STATE = "t5/devicestate";
    public static final String SAMPLE_API_T5_RECORD_USER_ACTION = "t5/recordUserAction";
    public static final String SAMPLE_API_T5_PACKAGE_LIST = "t5/packageList";
    /**
     * resetWeightState recurs for T6 with the same tail.
     */
    public static final String SAMPLE_API_T5_RESET_WEIGHT = "t5/resetWeightState";
    public static final String SAMPLE_API_T5_GET_DEVICE_INFO = "t5/getServiceInfo";
    public static final String SAMPLE_API_T5_DEODORANT_RESET = "t5/deodorantReset";
    /**
     * ignoreState and ignoreRemainingBags recur for T6; T7 lite has ignoreState only.
     */
    public static final String SAMPLE_API_T5_IGNORE_STATE = "t5/ignoreState";
    public static final String SAMPLE_API_T5_IGNORE_REMAINING_BAGS = "t5/ignoreRemainingBags";
    /**
     * The STATISTIC_INFO name maps to getPetOutGraph, the same tail T6 and T7 lite use.
     */
    public static final String SAMPLE_API_T5_STATISTIC_INFO = "t5/getPetOutGraph";
    /**
     * ignore/ph has a nested segment, and the slash is part of the route.
     */
    public static final String SAMPLE_API_T5_IGNORE_PH = "t5/ignore/ph";
    public static final String SAMPLE_API_T5_GET_CLEAN_RECORD = "t5/getCleanRecord";
    public static final String SAMPLE_API_T5_ADD_CLEAN_RECORD = "t5/addCleanRecord";
    public static final String SAMPLE_API_T5_REMOVE_CLEAN_RECORD = "t5/removeCleanRecord";
    public static final String SAMPLE_API_T5_GET_DOWN_POS_GIF = "t5/getDownPosGifs";
    /**
     * The SAMPLE_T5_ and SAMPLE_T6_ toilet record names leave API out of the name. The path is
     * nested as toilet/record/by/clean.
     */
    public static final String SAMPLE_T5_TOILET_RECORD_BY_CLEAN = "t5/toilet/record/by/clean";



    //endregion

    //region - t6 -------
    public static final String SAMPLE_API_T6_DEVICE_STATE = "t6/devicestate";
    /**
     * T6 routes: the T5 set under t6/, without getDownPosGifs and deodorantReset, and with
     * purification reset, take-off bag and package info added.
     */
    public static final String SAMPLE_API_T6_CLOUD_BIND_DEVICE = "t6/cloud/bind/device";
    public static final String SAMPLE_API_T6_BIND_STATUS = "t6/bind/status";

    public static final String SAMPLE_API_T6_EVENT_LIST = "t6/getDeviceRecordRelease";
    public static final String SAMPLE_API_T6_EVENT_LEFT_LIST = "t6/getDeviceRecordWithVideoRelease";
    public static final String SAMPLE_API_T6_EVENT_DELETE = "t6/removeRecord";
    public static final String SAMPLE_API_T6_FULL_EVENT_LIST = "t6/cloud/video";
    /**
     * Timeline template; startDay and endDay must be filled in before sending.
     */
    public static final String SAMPLE_API_T6_TIME_LINE = "t6/timeline/{startDay}/{endDay}";
    public static final String SAMPLE_API_T6_GET_HIGH_LIGHT = "t6/getHighlight";
    public static final String SAMPLE_API_T6_REMOVE_HIGH_LIGHT = "t6/removeHighlight";
    public static final String SAMPLE_API_T6_UPLOAD_HIGH_LIGHT = "t6/uploadHighlight";
    public static final String SAMPLE_API_T6_GET_HIGH_LIGHT_M3U8 = "t6/getHighlightM3U8";
    public static final String SAMPLE_API_T6_SIGNUP_STATUS = "t6/signup_status";
    public static final String SAMPLE_API_T6_SHARE_OPEN = "t6/shareopen";
    public static final String SAMPLE_API_T6_REMOVE_FROM_SHARE = "t6/removemefromshare";
    public static final String SAMPLE_API_T6_OWN_DEVICE = "t6/owndevices";
    public static final String SAMPLE_API_T6_DEVICE_DETAIL = "t6/device_detail";
    public static final String SAMPLE_API_T6_REFRESH_HOME = "t6/refreshHomeV2";
    public static final String SAMPLE_API_T6_CONTROL_DEVICE = "t6/controlDevice";
    public static final String SAMPLE_API_T6_SAVE_FIX_TIME_SETTING = "t6/saveFixTimeSetting";
    public static final String SAMPLE_API_T6_GET_FIX_TIME_SETTING = "t6/getFixTimeSetting";
    public static final String SAMPLE_API_T6_DELETE_FIX_TIME_SETTING = "t6/deleteFixTimeSetting";
    public static final String SAMPLE_API_T6_GET_SHARE_USERS = "t6/shareusers";
    public static final String SAMPLE_API_T6_SHARE_INVENT_USERS = "t6/shareInventUsers";
    public static final String SAMPLE_API_T6_ADD_INVENT = "t6/addInvent";
    public static final String SAMPLE_API_T6_CANCEL_INVENT = "t6/cancelInvent";
    public static final String SAMPLE_API_T6_GET_TIPS = "t6/getTips";
    public static final String SAMPLE_API_T6_OTA_START = "t6/ota_start";
    public static final String SAMPLE_API_T6_OTA_STATUS = "t6/ota_status";
    public static final String SAMPLE_API_T6_OTA_RESET = "t6/ota_reset";
    public static final String SAMPLE_API_T6_OTA_CHECK = "t6/ota_check";
    public static final String SAMPLE_API_T6_UPDATE_SETTINGS = "t6/updateSettings";
    public static final String SAMPLE_API_T6_UNLINK = "t6/unlink ";
    public static final String SAMPLE_API_T6_GET_SHARE_REMOVE = "t6/shareremove";
    public static final String SAMPLE_API_T6_LINK = "t6/link";
    public static final String SAMPLE_API_T6_GET_EVENT_MEDIA_INFO = "t6/getEventMediaInfo";
    public static final String SAMPLE_API_T6_GET_SERVICE_BY_DEVICE_ID = "t6/getServiceByDeviceId";
    public static final String SAMPLE_API_T6_START_LIVE = "t6/start/live";
    public static final String SAMPLE_API_T6_TEMPORARY_OPEN_CAMERA = "t6/temporary/open/camera";
    public static final String SAMPLE_API_T6_UPLOAD_UNRELIABLE_VIDEO = "t6/uploadUnreliableCloudVideo";
    public static final String SAMPLE_API_T6_OSS_STS_INFO = "t6/oss_sts_info_v2";
    public static final String SAMPLE_API_T6_DELETE_SHIT_PICTURE = "t6/deletePicture";
    public static final String SAMPLE_API_T6_COPY_WRITING_GIF = "t6/getCopywritingGifVideo";
    public static final String SAMPLE_API_T6_EVENT_LIST_NUM = "t6/statisticRelease";

    public static final String SAMPLE_API_T6_RECORD_USER_ACTION = "t6/recordUserAction";
    public static final String SAMPLE_API_T6_PACKAGE_LIST = "t6/packageList";
    public static final String SAMPLE_API_T6_RESET_WEIGHT = "t6/resetWeightState";
    /**
     * purificationReset, takeOffBag and packageInfo are T6 routes with no T5 counterpart.
     */
    public static final String SAMPLE_API_T6_PURIFICATION_RESET = "t6/purificationReset";
    public static final String SAMPLE_API_T6_TAKE_OFF_BAG = "t6/takeOffBag";
    public static final String SAMPLE_API_T6_GET_DEVICE_INFO = "t6/getServiceInfo";
    public static final String SAMPLE_API_T6_PACKAGE_INFO = "t6/packageInfo";
    public static final String SAMPLE_API_T6_IGNORE_STATE = "t6/ignoreState";
    public static final String SAMPLE_API_T6_IGNORE_REMAINING_BAGS = "t6/ignoreRemainingBags";
    public static final String SAMPLE_API_T6_STATISTIC_INFO = "t6/getPetOutGraph";
    public static final String SAMPLE_API_T6_IGNORE_PH = "t6/ignore/ph";
    public static final String SAMPLE_API_T6_GET_CLEAN_RECORD = "t6/getCleanRecord";
    public static final String SAMPLE_API_T6_ADD_CLEAN_RECORD = "t6/addCleanRecord";
    public static final String SAMPLE_API_T6_REMOVE_CLEAN_RECORD = "t6/removeCleanRecord";
    public static final String SAMPLE_T6_TOILET_RECORD_BY_CLEAN = "t6/toilet/record/by/clean";


    //endregion

    //region - t7 -------
    public static final String SAMPLE_API_T7_START_LIVE = "t7/start/live";

    //endregion

    //region - t7lite -------
    public static final String T7_LITE_OWN_DEVICES = "t7lite/owndevices";

    /**
     * T7 lite routes use a T7_LITE_ name prefix without SAMPLE_API_, with one constant per line
     * and blank lines between. Many of the path tails match T5 and T6.
     */
    public static final String T7_LITE_UN_LINK = "t7lite/unlink";

    /**
     * sandTrayList exists only for T7 lite in this table.
     */
    public static final String T7_LITE_SAND_TRAY_LIST = "t7lite/sandTrayList";

    public static final String T7_LITE_ADD_INVITE = "t7lite/addInvent";

    public static final String T7_LITE_SHARE_INVENT_USERS = "t7lite/shareInventUsers";

    public static final String T7_LITE_SHARE_CANCEL_INVENT = "t7lite/cancelInvent";

    public static final String T7_LITE_SHARE_USERS = "t7lite/shareusers";

    public static final String T7_LITE_OTA_RESET = "t7lite/ota_reset";

    public static final String T7_LITE_OTA_START = "t7lite/ota_start";

    public static final String T7_LITE_OTA_STATUS = "t7lite/ota_status";

    public static final String T7_LITE_OTA_CHECK = "t7lite/ota_check";

    public static final String T7_LITE_UPDATE_SETTINGS = "t7lite/updateSettings";

    public static final String T7_LITE_STATISTIC = "t7lite/statistic";

    public static final String T7_LITE_SHARE_OPEN = "t7lite/shareopen";

    public static final String T7_LITE_REMOVE_ME_FROM_SHARE = "t7lite/removemefromshare";

    public static final String T7_LITE_REMOVE_VIDEO_EVENT = "t7lite/removeVideoEvent";

    /**
     * GET_SHARE_REMOVE and SHARE_REMOVE hold the same shareremove path, so either name reaches the
     * same route.
     */
    public static final String T7_LITE_GET_SHARE_REMOVE = "t7lite/shareremove";

    public static final String T7_LITE_SHARE_REMOVE = "t7lite/shareremove";

    public static final String T7_LITE_BIND_STATUS = "t7lite/bind/status";

    public static final String T7_LITE_LINK = "t7lite/link";

    public static final String T7_LITE_SIGNUP_STATUS = "t7lite/signup_status";

    public static final String T7_LITE_DEVICE_STATE = "t7lite/devicestate";

    public static final String T7_LITE_REMOVE_CLEAN_RECORD = "t7lite/removeCleanRecord";

    public static final String T7_LITE_REMOVE_RECORD = "t7lite/removeRecord";

    public static final String T7_LITE_DEVICE_DETAIL = "t7lite/device_detail";

    public static final String T7_LITE_CONTROL_DEVICE = "t7lite/controlDevice";

    public static final String T7_LITE_REFRESH_HOME = "t7lite/refreshHomeV2";

    /**
     * T7 lite has all four fix time routes: delete, reset, save and get.
     */
    public static final String T7_LITE_DELETE_FIX_TIME = "t7lite/deleteFixTimeSetting";

    public static final String T7_LITE_RESET_FIX_TIME = "t7lite/resetFixTimeSetting";

    public static final String T7_LITE_SAVE_FIX_TIME = "t7lite/saveFixTimeSetting";

    public static final String T7_LITE_GET_FIX_TIME = "t7lite/getFixTimeSetting";

    /**
     * Timeline template; startDay and endDay must be filled in before sending.
     */
    public static final String T7_LITE_TIMELINE = "t7lite/timeline/{startDay}/{endDay}";

    public static final String T7_LITE_DEVICE_RECORD = "t7lite/getDeviceRecord";

    public static final String T7_LITE_ADD_CLEAN_RECORD = "t7lite/addCleanRecord";

    public static final String T7_LITE_IGNORE_STATE = "t7lite/ignoreState";

    public static final String T7_LITE_GET_CLEAN_RECORD = "t7lite/getCleanRecord";

    /**
     * getPetOutGraph and petOutTip use the same tails as the T5 and T6 graph route and the T4 tip
     * route.
     */
    public static final String T7_LITE_PET_OUT_GRAPH = "t7lite/getPetOutGraph";

    public static final String T7_LITE_PET_OUT_TIP = "t7lite/petOutTip";

    public static final String T7_LITE_COPYWRITING_MEDIA = "t7lite/getCopywritingGifVideo";

    public static final String T7_LITE_RECORD_USER_ACTION = "t7lite/recordUserAction";


    //endregion

    //region - k3 -------
    public static final String SAMPLE_API_K3_SIGNUP = "k3/signup";
    /**
     * K3 routes in the findSn, saveLog and upgradeCheck style of R2 and the AQ families, not the
     * ota_ style, plus fix time settings and the T4 relation.
     */
    public static final String SAMPLE_API_K3_REFRESH_HOME = "k3/refreshHomeV2";
    public static final String SAMPLE_API_K3_OWN_DEVICE = "k3/owndevices";
    public static final String SAMPLE_API_K3_DEVICE_DATA = "k3/deviceData";
    public static final String SAMPLE_API_K3_UPDATE = "k3/update";
    public static final String SAMPLE_API_K3_UNLINK = "k3/unlink";
    public static final String SAMPLE_API_K3_FIND_SN = "k3/findSn";
    public static final String SAMPLE_API_K3_SAVE_LOG = "k3/saveLog";
    public static final String SAMPLE_API_K3_SAVE_RECORD = "k3/saveRecord";
    public static final String SAMPLE_API_K3_UPGRADE_CHECK = "k3/upgradeCheck";
    public static final String SAMPLE_API_K3_UPGRADE_REPORT = "k3/upgradeReport";
    public static final String SAMPLE_API_K3_STATISTIC = "k3/statistic";
    public static final String SAMPLE_API_K3_LINK = "k3/link";
    public static final String SAMPLE_API_K3_RELATE_T4 = "k3/relateT4";
    public static final String SAMPLE_API_K3_GETCONFIG = "k3/getConfig";
    public static final String SAMPLE_API_K3_SAVE_FIX_TIME_SETTING = "k3/saveFixTimeSetting";
    public static final String SAMPLE_API_K3_GET_FIX_TIME_SETTING = "k3/getFixTimeSetting";
    public static final String SAMPLE_API_K3_DELETE_FIX_TIME_SETTING = "k3/deleteFixTimeSetting";

    //endregion

    //region - hg -------
    public static final String SAMPLE_API_HG_SIGNUP = "hg/signup";
    /**
     * HG routes with a mode set of get, save, remove and sort, plus a gif URL route.
     */
    public static final String SAMPLE_API_HG_REFRESH_HOME = "hg/refreshHomeV2";
    public static final String SAMPLE_API_HG_OWN_DEVICE = "hg/owndevices";
    public static final String SAMPLE_API_HG_DEVICE_DATA = "hg/deviceData";
    public static final String SAMPLE_API_HG_GET_MODE = "hg/getModes";
    public static final String SAMPLE_API_HG_UPDATE = "hg/update";
    public static final String SAMPLE_API_HG_UNLINK = "hg/unlink";
    public static final String SAMPLE_API_HG_REMOVE_MODE = "hg/removeMode";
    public static final String SAMPLE_API_HG_FIND_SN = "hg/findSn";
    public static final String SAMPLE_API_HG_SAVE_LOG = "hg/saveLog";
    public static final String SAMPLE_API_HG_UPGRADE_CHECK = "hg/upgradeCheck";
    public static final String SAMPLE_API_HG_UPGRADE_REPORT = "hg/upgradeReport";
    public static final String SAMPLE_API_HG_GET_GIF_URL = "hg/getGifUrl";
    public static final String SAMPLE_API_HG_LINK = "hg/link";
    public static final String SAMPLE_API_HG_SAVE_MODE = "hg/saveMode";
    public static final String SAMPLE_API_HG_SORT_MODES = "hg/sortModes";
    //endregion

    //region - ctw3 -- w5 ------
    public static final String SAMPLE_API_W5_SIGNUP = "w5/signup";
    /**
     * W5 routes share this region with CTW3. Both have water record, filter replace and clean
     * guide routes, each under its own prefix.
     */
    public static final String SAMPLE_API_W5_REFRESH_HOME = "w5/refreshHomeV2";
    public static final String SAMPLE_API_W5_OWN_DEVICE = "w5/owndevices";
    public static final String SAMPLE_API_W5_DEVICE_DATA = "w5/deviceData";
    public static final String SAMPLE_API_W5_UPDATE = "w5/update";
    public static final String SAMPLE_API_W5_UNLINK = "w5/unlink";
    public static final String SAMPLE_API_W5_RECORD_FILTER_REPLACE = "w5/recordFilterReplace";
    public static final String SAMPLE_API_W5_REMOVE_ADD_WATER_RECORD = "w5/removeAddWaterRecord";
    public static final String SAMPLE_API_W5_ADD_WATER_RECORD = "w5/addWaterRecord";
    public static final String SAMPLE_API_W5_SAVE_ADD_WATER_RECORD = "w5/saveAddWaterRecord";
    public static final String SAMPLE_API_W5_FIND_SN = "w5/findSn";
    public static final String SAMPLE_API_W5_CLEAN_GUIDE_VIDEO = "w5/getCleanGuideVideo";
    public static final String SAMPLE_API_W5_SAVE_LOG = "w5/saveLog";
    public static final String SAMPLE_API_W5_UPGRADE_CHECK = "w5/upgradeCheck";
    public static final String SAMPLE_API_W5_UPGRADE_REPORT = "w5/upgradeReport";
    public static final String SAMPLE_API_W5_LINK = "w5/link";
    /**
     * CTW3 routes add distribution diagrams, work records, energy calculation and drink compare to
     * the W5 set.
     */
    public static final String SAMPLE_API_CTW3_GET_DISTRIBUTION_DIAGRAM = "ctw3/getDistributionDiagram";
    public static final String SAMPLE_API_CTW3_GET_WORK_RECORD = "ctw3/getWorkRecord";
    public static final String SAMPLE_API_CTW3_ENERGY_CALCULATION = "ctw3/energyCalculation";
    public static final String SAMPLE_API_CTW3_ADD_WATER_RECORD = "ctw3/addWaterRecord";
    public static final String SAMPLE_API_CTW3_REMOVE_ADD_WATER_RECORD = "ctw3/removeAddWaterRecord";
    public static final String SAMPLE_API_CTW3_SAVE_ADD_WATER_RECORD = "ctw3/saveAddWaterRecord";
    public static final String SAMPLE_API_CTW3_GET_DRINK_COMPARE = "ctw3/getDrinkCompare";
    public static final String SAMPLE_API_CTW3_LINK = "ctw3/link";
    public static final String SAMPLE_API_CTW3_UPDATE = "ctw3/update";
    public static final String SAMPLE_API_CTW3_UNLINK = "ctw3/unlink";
    public static final String SAMPLE_API_CTW3_GET_DISTRIBUTION_DIAGRAM_LIST = "ctw3/getDistributionDiagramList";
    /**
     * The CTW3 gif route has the longer tail getGifUrlAndVideoUrl, unlike the getGifUrl tail used
     * by HG.
     */
    public static final String SAMPLE_API_CTW3_GET_GIF_URL = "ctw3/getGifUrlAndVideoUrl";
    public static final String SAMPLE_API_CTW3_CLEAN_GUIDE_VIDEO = "ctw3/getCleanGuideVideo";
    public static final String SAMPLE_API_CTW3_DEVICE_DATA = "ctw3/deviceData";
    public static final String SAMPLE_API_CTW3_OWN_DEVICE = "ctw3/owndevices";
    public static final String SAMPLE_API_CTW3_RECORD_FILTER_REPLACE = "ctw3/recordFilterReplace";
    public static final String SAMPLE_API_CTW3_REFRESH_HOME = "ctw3/refreshHomeV2";
    public static final String SAMPLE_API_CTW3_REMOVE_WORK_RECORD = "ctw3/removeWorkRecord";
    public static final String SAMPLE_API_CTW3_SAVE_LOG = "ctw3/saveLog";
    public static final String SAMPLE_API_CTW3_SAVE_WORK_RECORD = "ctw3/saveWorkRecord";
    public static final String SAMPLE_API_CTW3_SIGNUP = "ctw3/signup";
    public static final String SAMPLE_API_CTW3_UPGRADE_CHECK = "ctw3/upgradeCheck";
    public static final String SAMPLE_API_CTW3_UPGRADE_REPORT = "ctw3/upgradeReport";
    //endregion

    //region - aqh1 -------
    public static final String SAMPLE_API_AQH1_DEVICE_DETAIL = "aqh1/device_detail";
    public static final String SAMPLE_API_AQH1_SIGNUP_STATUS = "aqh1/signup_status";
    public static final String SAMPLE_API_AQH1_SHARE_OPEN = "aqh1/shareopen";
    public static final String SAMPLE_API_AQH1_REMOVE_FROM_SHARE = "aqh1/removemefromshare";
    public static final String SAMPLE_API_AQH1_SEARCH_USER = "aqh1/searchuser";
    public static final String SAMPLE_API_AQH1_DEVICE_STATE = "aqh1/devicestate";
    public static final String SAMPLE_API_AQH1_REFRESH_HOME = "aqh1/refreshHomeV2";
    /**
     * The fish type custom, update and get routes form a small set of their own under aqh1/.
     */
    public static final String SAMPLE_API_AQH1_CUSTOM_FISH_TYPE = "aqh1/customFishType";
    public static final String SAMPLE_API_AQH1_UPDATE_FISH_TYPE = "aqh1/updateFishType";
    public static final String SAMPLE_API_AQH1_GET_FISH_TYPE = "aqh1/getFishType";
    public static final String SAMPLE_API_AQH1_ADD_INVENT = "aqh1/addInvent";
    public static final String SAMPLE_API_AQH1_CANCEL_INVENT = "aqh1/cancelInvent";
    public static final String SAMPLE_API_AQH1_SHARE_INVENT_USERS = "aqh1/shareInventUsers";
    public static final String SAMPLE_API_AQH1_STATISTIC = "aqh1/statistic";
    public static final String SAMPLE_API_AQH1_UNLINK = "aqh1/unlink ";
    public static final String SAMPLE_API_AQH1_UPDATE_SETTINGS = "aqh1/updateSettings";
    public static final String SAMPLE_API_AQH1_CONTROL_DEVICE = "aqh1/controlDevice ";
    public static final String SAMPLE_API_AQH1_SHARE_ADD = "aqh1/shareadd";
    public static final String SAMPLE_API_AQH1_OTA_CHECK = "aqh1/ota_check";
    public static final String SAMPLE_API_AQH1_OTA_START = "aqh1/ota_start";
    public static final String SAMPLE_API_AQH1_OTA_STATUS = "aqh1/ota_status";
    public static final String SAMPLE_API_AQH1_OTA_RESET = "aqh1/ota_reset";
    public static final String SAMPLE_API_AQH1_GET_SHARE_USERS = "aqh1/shareusers";
    public static final String SAMPLE_API_AQH1_GET_SHARE_REMOVE = "aqh1/shareremove";
    public static final String SAMPLE_API_AQH1_LINK = "aqh1/link";
    public static final String SAMPLE_API_AQH1_OWN_DEVICE = "aqh1/owndevices";
    /**
     * network/lock also exists for D3, D4, D4S, D4H, D4SH, T3, T4 and feedermini with the same
     * tail.
     */
    public static final String SAMPLE_API_AQH1_LOCK = "aqh1/network/lock";
    //endregion

    //region - p3 -------
    public static final String SAMPLE_API_P3_ACTIVITY_STATISTIC = "p3/activityStatistic";
    /**
     * P3 routes, alphabetical by name: activity, calorie and sleep statistics and data upload,
     * alongside upgradeCheck-style device routes.
     */
    public static final String SAMPLE_API_P3_CALORIE_STATISTIC = "p3/calorieStatistic";
    public static final String SAMPLE_API_P3_DEVICE_ALL_DATA = "p3/deviceAllData";
    public static final String SAMPLE_API_P3_DEVICE_DATA = "p3/deviceData";
    public static final String SAMPLE_API_P3_FIND_SN = "p3/findSn";
    public static final String SAMPLE_API_P3_LINK = "p3/link";
    public static final String SAMPLE_API_P3_OWN_DEVICE = "p3/owndevices";
    public static final String SAMPLE_API_P3_REFRESH_HOME = "p3/refreshHomeV2";
    public static final String SAMPLE_API_P3_REPORT_SYNC_ISSUE = "p3/reportSyncIssue";
    public static final String SAMPLE_API_P3_SAVE_LOG = "p3/saveLog";
    public static final String SAMPLE_API_P3_SIGNUP = "p3/signup";
    public static final String SAMPLE_API_P3_SLEEP_DETAIL = "p3/sleepDetail";
    public static final String SAMPLE_API_P3_SLEEP_STATISTIC = "p3/sleepStatistic";
    public static final String SAMPLE_API_P3_UNLINK = "p3/unlink";
    public static final String SAMPLE_API_P3_UPDATE = "p3/update";
    public static final String SAMPLE_API_P3_UPGRADE_CHECK = "p3/upgradeCheck";
    public static final String SAMPLE_API_P3_UPGRADE_REPORT = "p3/upgradeReport";
    /**
     * uploadData is P3-only. reportSyncIssue here is camelCase, and the lower-case
     * fit/reportsyncissue near the top is a separate route.
     */
    public static final String SAMPLE_API_P3_UPLOAD_DATA = "p3/uploadData";
    //endregion

    //region - w7h -------
    public static final String SAMPLE_API_TEMP_REPORT = "w7h/tempReport";
    /**
     * W7H routes, alphabetical by name. The camera open routes come in three forms, plain, add
     * water and flush, each with its own path.
     */
    public static final String SAMPLE_API_W7H_ADD_INVENT = "w7h/addInvent";
    public static final String SAMPLE_API_W7H_BIND_STATUS = "w7h/bind/status";
    public static final String SAMPLE_API_W7H_CANCEL_INVENT = "w7h/cancelInvent";
    public static final String SAMPLE_API_W7H_CLOUD_BIND_DEVICE = "w7h/cloud/bind/device";
    public static final String SAMPLE_API_W7H_CLOUD_VIDEO = "w7h/cloud/video";
    public static final String SAMPLE_API_W7H_CONTROL_DEVICE = "w7h/controlDevice";
    public static final String SAMPLE_API_W7H_CWT_LIGHT_WARN_CLEAR = "w7h/cwtLightWarnClear";
    public static final String SAMPLE_API_W7H_DEVICE_DETAIL = "w7h/device_detail";
    public static final String SAMPLE_API_W7H_DEVICE_STATE = "w7h/devicestate";
    /**
     * This event list name maps to getDeviceRecordWithVideo, without the Release suffix that T5
     * and T6 use.
     */
    public static final String SAMPLE_API_W7H_EVENT_LEFT_LIST = "w7h/getDeviceRecordWithVideo";
    public static final String SAMPLE_API_W7H_FILTER_RESET = "w7h/filterReset";
    public static final String SAMPLE_API_W7H_GETCOPYWRITINGGIFVIDEO = "w7h/getCopywritingGifVideo";
    public static final String SAMPLE_API_W7H_GET_DDEVICE_RECORD = "w7h/getDeviceRecord";
    /**
     * getDistributionDiagram also exists under ctw3/ with the same tail.
     */
    public static final String SAMPLE_API_W7H_GET_DISTRIBUTION_DIAGRAM = "w7h/getDistributionDiagram";
    public static final String SAMPLE_API_W7H_GET_EVENT_MEDIA_INFO = "w7h/getEventMediaInfo";
    public static final String SAMPLE_API_W7H_GET_HIGH_LIGHT = "w7h/getHighlight";
    public static final String SAMPLE_API_W7H_GET_HIGH_LIGHT_M3U8 = "w7h/getHighlightM3U8";
    public static final String SAMPLE_API_W7H_GET_PET_DRINK_GRAPH = "w7h/getPetDrinkGraph";
    public static final String SAMPLE_API_W7H_GET_SERVICE_BY_DEVICE_ID = "w7h/getServiceByDeviceId";
    public static final String SAMPLE_API_W7H_GET_SERVICE_INFO = "w7h/getServiceInfo";
    public static final String SAMPLE_API_W7H_GET_SHARE_REMOVE = "w7h/shareremove";
    public static final String SAMPLE_API_W7H_GET_WATERRESET_RECORD = "w7h/getWaterResetRecord";
    public static final String SAMPLE_API_W7H_LINK = "w7h/link";
    public static final String SAMPLE_API_W7H_MATCHPET = "w7h/matchPet";
    public static final String SAMPLE_API_W7H_OSS_STS_INFO = "w7h/oss_sts_info_v2";
    public static final String SAMPLE_API_W7H_OTA_CHECK = "w7h/ota_check";
    public static final String SAMPLE_API_W7H_OTA_RESET = "w7h/ota_reset";
    public static final String SAMPLE_API_W7H_OTA_START = "w7h/ota_start";
    public static final String SAMPLE_API_W7H_OTA_STATUS = "w7h/ota_status";
    public static final String SAMPLE_API_W7H_OWNDEVICES = "w7h/owndevices";
    public static final String SAMPLE_API_W7H_RECORD_USER_CLICK_ACTION = "w7h/recordUserClickAction";
    public static final String SAMPLE_API_W7H_REFRESH_HOME = "w7h/refreshHomeV2";
    public static final String SAMPLE_API_W7H_REMOVE_HIGH_LIGHT = "w7h/removeHighlight";
    public static final String SAMPLE_API_W7H_REMOVE_RECORD = "w7h/removeRecord";
    public static final String SAMPLE_API_W7H_RENAME_DEVICE = "w7h/removemefromshare";
    /**
     * Cycle pump and lift valve reset, like filter reset and light warning clear above, are
     * W7H-only routes in this table.
     */
    public static final String SAMPLE_API_W7H_RESET_CYCLE_PUMP = "w7h/resetCyclePump";
    public static final String SAMPLE_API_W7H_RESET_LIFT_VALVE = "w7h/resetLiftValve";
    public static final String SAMPLE_API_W7H_SHARE_INVENT_USERS = "w7h/shareInventUsers";
    public static final String SAMPLE_API_W7H_SHARE_OPEN = "w7h/shareopen";
    public static final String SAMPLE_API_W7H_SIGNUP_STATUS = "w7h/signup_status";
    public static final String SAMPLE_API_W7H_START_LIVE = "w7h/start/live";
    public static final String SAMPLE_API_W7H_STATISTIC_RELEASE = "w7h/statisticRelease";
    public static final String SAMPLE_API_W7H_TEMPORARY_OPEN_CAMERA = "w7h/temporary/open/camera";
    public static final String SAMPLE_API_W7H_TEMPORARY_OPEN_CAMERA_AW = "w7h/temporary/open/cameraAddWater";
    public static final String SAMPLE_API_W7H_TEMPORARY_OPEN_CAMERA_FLUSH = "w7h/temporary/open/cameraFlush";
    public static final String SAMPLE_API_W7H_TEMP_STATISTIC = "w7h/tempStatistic";
    public static final String SAMPLE_API_W7H_TIMELINE_CALENDAR = "w7h/timeline/{startDay}/{endDay}";
    public static final String SAMPLE_API_W7H_UNLINK = "w7h/unlink";
    public static final String SAMPLE_API_W7H_UPDATE_SETTINGS = "w7h/updateSettings";
    public static final String SAMPLE_API_W7H_UPLOAD_HIGHLIGHT = "w7h/uploadHighlight";
    /**
     * uploadUnreliableCloudVideo recurs with the same tail for D4H, D4SH, T5 and T6.
     */
    public static final String SAMPLE_API_W7H_UPLOAD_UNRELIABLE_VIDEO = "w7h/uploadUnreliableCloudVideo";
    //endregion
}
