package com.tordavia.android.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.text.format.DateFormat;
import android.widget.GridView;
import android.widget.ListAdapter;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.jess.arms.utils.DataHelper;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.api.http.apiResponse.UnReadStatusRsp;
import com.tordavia.oversea.R;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Pattern;

/**
 * App-wide helpers: the app context, the preference store ("sys map", the same store that
 * DataHelper uses), permissions and system state, device type names, and date and display
 * strings.
 */
public class CommonUtils {
	private static final String UNREAD_COUNT_PREFIX = "UNREAD_MSG_COUNT_";
	private static final String SHARED_UNREAD_STATUS = "SHARED_UNREAD_STATUS";
	private static final String SHARED_COPY_WRITING = "SHARED_COPY_WRITING";
	private static final String DOG_SYNC_TIME_PREFIX = "DOG_LAST_SYNC_TIME_";
	private static final String[] DEVICE_TYPE_NAMES = {null, "Fit", "Mate", "Go", "Feeder", "Cozy", "FeederMini", "T3",
			"K2", "D3", "Aq", "D4", "P3", "H2", "W5", "T4", "K3", "Aqr", "R2", "Aqh1", "D4s", "T5", "Hg", null, "Ctw3",
			"D4sh", "D4h", "T6", "T7", "W7h", null, "T7Lite"};
	private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
	private static final Pattern AT_TAG = Pattern.compile("@[^@\\s]+\\s|<at[ >]|\\[@");

	// ---- context ----

	public static Context getAppContext() {
		return BaseApplication.context;
	}

	public static Application getApplication() {
		Context context = getAppContext();
		return context == null ? null : (Application) context.getApplicationContext();
	}

	public static String getApplicationString(int resId) {
		return getAppContext().getString(resId);
	}

	public static int getColorById(int colorId) {
		return ContextCompat.getColor(getAppContext(), colorId);
	}

	// ---- preference store ----

	private static SharedPreferences sp(Context context) {
		return (context != null ? context : getAppContext()).getSharedPreferences(DataHelper.SP_NAME, Context.MODE_PRIVATE);
	}

	public static String getSysMap(String key) {
		return getSysMap(getAppContext(), key);
	}

	public static String getSysMap(Context context, String key) {
		return DataHelper.getStringSF(context != null ? context : getAppContext(), key);
	}

	public static String getSysMap(Context context, String key, String defValue) {
		String value = getSysMap(context, key);
		return value == null ? defValue : value;
	}

	public static void addSysMap(String key, String value) {
		addSysMap(getAppContext(), key, value);
	}

	public static void addSysMap(Context context, String key, String value) {
		DataHelper.setStringSF(context != null ? context : getAppContext(), key, value);
	}

	public static void removeSysMap(Context context, String key) {
		DataHelper.removeSF(context != null ? context : getAppContext(), key);
	}

	public static int getSysIntMap(String key) {
		return getSysIntMap(getAppContext(), key, 0);
	}

	public static int getSysIntMap(Context context, String key) {
		return getSysIntMap(context, key, 0);
	}

	public static int getSysIntMap(Context context, String key, int defValue) {
		return sp(context).getInt(key, defValue);
	}

	public static void addSysIntMap(String key, int value) {
		addSysIntMap(getAppContext(), key, value);
	}

	public static void addSysIntMap(Context context, String key, int value) {
		sp(context).edit().putInt(key, value).apply();
	}

	public static long getSysLongMap(Context context, String key) {
		return sp(context).getLong(key, 0L);
	}

	public static void addSysLongMap(Context context, String key, long value) {
		sp(context).edit().putLong(key, value).apply();
	}

	public static boolean getSysBoolMap(Context context, String key, boolean defValue) {
		return sp(context).getBoolean(key, defValue);
	}

	public static void addSysBoolMap(Context context, String key, boolean value) {
		sp(context).edit().putBoolean(key, value).apply();
	}

	/** Clears what belongs to the signed-out account: its unread counters and cached statuses. */
	public static void logoutClearSp(Context context) {
		SharedPreferences.Editor editor = sp(context).edit();
		for (String key : sp(context).getAll().keySet()) {
			if (key.startsWith(UNREAD_COUNT_PREFIX) || key.startsWith(DOG_SYNC_TIME_PREFIX)) {
				editor.remove(key);
			}
		}
		editor.remove(SHARED_UNREAD_STATUS).apply();
	}

	// ---- account ----

	private static String sLoginJson;
	private static String sUserId = "";
	private static String sOfficialUserId = "";

	/**
	 * Reads the ids of the user and of the app's official account from the stored login result
	 * (user.id, officialUser.id), again only when it has changed.
	 */
	private static synchronized void readLoginIds() {
		String json = getSysMap("SHARED_LOGIN_RESULT");
		if (json == null ? sLoginJson == null : json.equals(sLoginJson)) {
			return;
		}
		sLoginJson = json;
		sUserId = loginId(json, "user");
		sOfficialUserId = loginId(json, "officialUser");
	}

	private static String loginId(String json, String member) {
		try {
			JsonElement object = JsonParser.parseString(json).getAsJsonObject().get(member);
			JsonElement id = object != null && object.isJsonObject() ? object.getAsJsonObject().get("id") : null;
			return id == null || id.isJsonNull() ? "" : id.getAsString();
		} catch (RuntimeException e) {
			return "";
		}
	}

	/** Id of the signed-in user, or "" when nobody is signed in. */
	public static String getCurrentUserId() {
		// nobody signed in: id 0, since most callers parse the id as a number (Long.valueOf)
		if (isEmpty(getSysMap("SHARED_LOGIN_RESULT"))) {
			return "0";
		}
		readLoginIds();
		return sUserId;
	}

	/** Whether userId is the app's official account (the login result's officialUser), which can't be followed. */
	public static boolean isTordaviaGuild(String userId) {
		readLoginIds();
		return !isEmpty(sOfficialUserId) && sOfficialUserId.equals(userId);
	}

	/** Opens the customer service page kept under Constants.CS_URL; does nothing without one. */
	public static void enterContactCs(Context context) {
		String url = getSysMap(context, Constants.CS_URL);
		if (!isEmpty(url)) {
			Intent intent = new Intent().setClassName(context, "com.tordavia.android.activities.community.WebviewActivity")
					.putExtra("com.tordavia.android.EXTRA_LOAD_PATH", url)
					.putExtra("com.tordavia.android.EXTRA_LOAD_TITLE", "");
			if (!(context instanceof Activity)) {
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			context.startActivity(intent);
		}
	}

	// ---- unread messages ----

	public static int getUnReadMsgCount(String key) {
		return sp(null).getInt(UNREAD_COUNT_PREFIX + key, 0);
	}

	public static void saveUnReadMsgCount(String key, int count) {
		sp(null).edit().putInt(UNREAD_COUNT_PREFIX + key, Math.max(count, 0)).apply();
	}

	/** Sum of every stored unread counter. */
	public static int getAllUnReadMsgCount() {
		int count = 0;
		for (Map.Entry<String, ?> entry : sp(null).getAll().entrySet()) {
			if (entry.getKey().startsWith(UNREAD_COUNT_PREFIX) && entry.getValue() instanceof Integer) {
				count += (Integer) entry.getValue();
			}
		}
		return count;
	}

	/** Unread mentions, likes and comments of the community. */
	public static int getPetCircleNewMsgCount() {
		return getUnReadMsgCount("system.api.at") + getUnReadMsgCount("system.api.favor")
				+ getUnReadMsgCount("system.api.comment");
	}

	public static UnReadStatusRsp getUnReadMsg() {
		String json = getSysMap(SHARED_UNREAD_STATUS);
		return isEmpty(json) ? null : new Gson().fromJson(json, UnReadStatusRsp.class);
	}

	public static void saveUnReadMsg(String json) {
		saveUnReadMsg(new Gson().fromJson(json, UnReadStatusRsp.class));
	}

	/** Keeps the status and copies its counters into the per-key counters. */
	public static void saveUnReadMsg(UnReadStatusRsp rsp) {
		if (rsp == null) {
			return;
		}
		addSysMap(SHARED_UNREAD_STATUS, new Gson().toJson(rsp));
		UnReadStatusRsp.ResultBean result = rsp.getResult();
		if (result != null) {
			saveUnReadMsgCount("system.log", result.getLog());
			saveUnReadMsgCount("system.api", result.getNotification());
			saveUnReadMsgCount("system.api.at", result.getAt());
			saveUnReadMsgCount("system.api.favor", result.getFavor());
			saveUnReadMsgCount("system.api.comment", result.getComment());
			saveUnReadMsgCount("system.api.publish", result.getSystemNotification());
			saveUnReadMsgCount("system.api.broadcast", result.getBroadCast());
			saveUnReadMsgCount("system.api.schedule", result.getSchedule());
			saveUnReadMsgCount("system.api.family", result.getFamily());
			saveUnReadMsgCount("system.api.devicemessage", result.getDeviceMessage());
		}
	}

	public static void saveCopyWriting(Map<String, ?> copyWriting) {
		addSysMap(SHARED_COPY_WRITING, copyWriting == null ? null : new Gson().toJson(copyWriting));
	}

	public static void saveThirdPartyAppSchemas(Context context, List<String> schemas) {
		addSysMap(context, Constants.THIRD_PARTY_APP_SCHEMAS, new Gson().toJson(schemas));
	}

	public static List<String> getThirdPartyAppSchemas(Context context) {
		String json = getSysMap(context, Constants.THIRD_PARTY_APP_SCHEMAS);
		List<String> list = isEmpty(json) ? null : new Gson().<List<String>>fromJson(json, new TypeToken<List<String>>() {}.getType());
		return list == null ? new ArrayList<String>() : list;
	}

	/** Number of to-do entries over all to-do cards of the home card data. */
	public static int getTodoCount(Object homeCardData) {
		int count = 0;
		List<?> cards = (List<?>) get(homeCardData, "getToDoCards");
		if (cards != null) {
			for (Object card : cards) {
				List<?> list = (List<?>) get(card, "getToDoList");
				count += list == null ? 0 : list.size();
			}
		}
		return count;
	}

	/**
	 * Result of a public getter, or null when target is null. Used for the home and device list
	 * types, which this class takes by name so that it doesn't depend on them.
	 */
	private static Object get(Object target, String getter) {
		if (target == null) {
			return null;
		}
		try {
			Method method = target.getClass().getMethod(getter);
			return method.invoke(target);
		} catch (ReflectiveOperationException e) {
			throw new IllegalArgumentException(target.getClass().getName() + " has no " + getter + "()", e);
		}
	}

	public static void saveDogSyncTime(String dogId, long time) {
		addSysLongMap(getAppContext(), DOG_SYNC_TIME_PREFIX + dogId, time);
	}

	public static long getDogLastSyncTime(String dogId) {
		return getSysLongMap(getAppContext(), DOG_SYNC_TIME_PREFIX + dogId);
	}

	// ---- system state ----

	public static boolean checkPermission(Context context, String permission) {
		return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
	}

	/** Whether Bluetooth is on. */
	public static boolean checkBlueTooth(Context context) {
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		return adapter != null && adapter.isEnabled();
	}

	/** Whether location (GPS or network) is on, which Bluetooth scans need. */
	public static boolean checkGPSIsOpened(Context context) {
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		return manager != null && (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
				|| manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
	}

	public static boolean checkNetworkAvaliable() {
		return getAPNType() != 0;
	}

	/** 0 no network, 1 mobile, 2 wifi. */
	public static int getAPNType() {
		ConnectivityManager manager = (ConnectivityManager) getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return 0;
		}
		return info.getType() == ConnectivityManager.TYPE_WIFI ? 2 : 1;
	}

	/** Whether the app with that package name is installed. */
	public static boolean checkPackage(String packageName) {
		try {
			getAppContext().getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public static boolean isRunningForeground() {
		ActivityManager manager = (ActivityManager) getAppContext().getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processes = manager == null ? null : manager.getRunningAppProcesses();
		if (processes != null) {
			for (ActivityManager.RunningAppProcessInfo process : processes) {
				if (process.processName.equals(getAppContext().getPackageName())) {
					return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
				}
			}
		}
		return false;
	}

	/** Whether the top activity of the app's task has that simple class name. */
	public static boolean isTopActivity(String activityName) {
		ActivityManager manager = (ActivityManager) getAppContext().getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> tasks = manager == null ? null : manager.getRunningTasks(1);
		return tasks != null && !tasks.isEmpty() && tasks.get(0).topActivity != null
				&& tasks.get(0).topActivity.getClassName().endsWith("." + activityName);
	}

	public static boolean isDebuggable(Context context) {
		return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
	}

	public static int getAndroidSDKVersion() {
		return Build.VERSION.SDK_INT;
	}

	public static boolean isSamsungDevice(String model) {
		return "samsung".equalsIgnoreCase(Build.MANUFACTURER) || (model != null && model.toUpperCase(Locale.US).startsWith("SM-"));
	}

	public static int getAppVersionCode(Context context) {
		PackageInfo info = packageInfo(context);
		return info == null ? 0 : info.versionCode;
	}

	public static String getAppVersionName(Context context) {
		PackageInfo info = packageInfo(context);
		return info == null || info.versionName == null ? "" : info.versionName;
	}

	private static PackageInfo packageInfo(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	/** Client description sent at login: name, app version, system and model. */
	public static String getClientInfor(String name) {
		return name + ";" + getAppVersionName(getAppContext()) + ";Android " + Build.VERSION.RELEASE + ";" + Build.MODEL;
	}

	public static String getHttpHeaderClientInfo() {
		return getClientInfor("tordavia-android").replaceAll("[^\\x20-\\x7e]", "");
	}

	/** Origin of the API server (scheme and host), where the web pages of the app live. */
	public static String getH5Server(Context context) {
		String gateway = getSysMap(context, Constants.SHARED_BASE_GATEWAY);
		if (isEmpty(gateway)) {
			return "";
		}
		Uri uri = Uri.parse(gateway);
		return uri.getScheme() + "://" + uri.getAuthority() + "/";
	}

	public static String getSystemTimeFormat(Context context) {
		return DateFormat.is24HourFormat(context) ? "24" : "12";
	}

	public static int getStatusHeight() {
		return systemDimen("status_bar_height");
	}

	public static int getNavigationBarHeight() {
		return systemDimen("navigation_bar_height");
	}

	private static int systemDimen(String name) {
		int id = getAppContext().getResources().getIdentifier(name, "dimen", "android");
		return id > 0 ? getAppContext().getResources().getDimensionPixelSize(id) : 0;
	}

	/** Height of a grid showing all its items in rows of numColumns, with spacing between rows. */
	public static int getGridViewHeight(GridView gridView, int numColumns, int spacing) {
		ListAdapter adapter = gridView.getAdapter();
		if (adapter == null || adapter.getCount() == 0) {
			return 0;
		}
		int rows = (adapter.getCount() + numColumns - 1) / numColumns;
		android.view.View item = adapter.getView(0, null, gridView);
		item.measure(0, 0);
		return rows * item.getMeasuredHeight() + (rows - 1) * spacing;
	}

	// ---- language ----

	public static boolean isLanguageIsCn() {
		return "zh".equals(Locale.getDefault().getLanguage());
	}

	/** Hebrew (right to left). */
	public static boolean isLanguageIsIw() {
		String language = Locale.getDefault().getLanguage();
		return "iw".equals(language) || "he".equals(language);
	}

	// ---- strings ----

	public static boolean isEmpty(CharSequence s) {
		return s == null || s.length() == 0;
	}

	/** The string, or "" for null. */
	public static String getString(String s) {
		return s == null ? "" : s;
	}

	/** The url with http:// turned into https://. */
	public static String getHttpsString(String url) {
		if (url != null && url.startsWith("http://")) {
			return "https://" + url.substring("http://".length());
		}
		return url;
	}

	/** Where key first stands in text, letter by letter without regard to case, or -1. */
	public static int indexOfIgnoreCase(String text, String key) {
		for (int i = 0; i + key.length() <= text.length(); i++) {
			if (text.regionMatches(true, i, key, 0, key.length())) {
				return i;
			}
		}
		return -1;
	}

	public static boolean hasAtTags(String text) {
		return text != null && AT_TAG.matcher(text).find();
	}

	public static boolean isValidEmail(String email) {
		return email != null && EMAIL.matcher(email.trim()).matches();
	}

	/** A verification code: 4 to 6 digits. */
	public static boolean isValidCode(String code) {
		return code != null && code.matches("\\d{4,6}");
	}

	/** Upper-case hex of the bytes. */
	public static String bytesToString(byte[] bytes) throws java.io.UnsupportedEncodingException {
		StringBuilder sb = new StringBuilder();
		if (bytes != null) {
			for (byte b : bytes) {
				sb.append(String.format("%02X", b & 0xff));
			}
		}
		return sb.toString();
	}

	/** Query parameters of a url, decoded. */
	public static Map<String, Object> parseGetRequestParameters(String url) {
		Map<String, Object> params = new HashMap<>();
		if (url == null || url.indexOf('?') < 0) {
			return params;
		}
		Uri uri = Uri.parse(url);
		for (String name : uri.getQueryParameterNames()) {
			params.put(name, uri.getQueryParameter(name));
		}
		return params;
	}

	// ---- device types ----

	/** Type number of a device type name ("D4sh", "T6", ...), any letter case; 0 if unknown. */
	public static int getDeviceTypeByString(String type) {
		for (int i = 1; type != null && i < DEVICE_TYPE_NAMES.length; i++) {
			if (type.equalsIgnoreCase(DEVICE_TYPE_NAMES[i])) {
				return i;
			}
		}
		return 0;
	}

	/** Name of a device type number; "" if unknown. */
	public static String getDeviceTypeStringByInt(int type) {
		return type > 0 && type < DEVICE_TYPE_NAMES.length && DEVICE_TYPE_NAMES[type] != null ? DEVICE_TYPE_NAMES[type] : "";
	}

	/**
	 * Type number of the device behind a Bluetooth client (a TordaviaBleClient), from the class of
	 * its record: P3Record gives "P3", 12; 0 if unknown.
	 */
	public static int getDeviceTypeByClient(Object client) {
		Object infos;
		try {
			infos = client == null ? null : client.getClass().getField("deviceInfos").get(client);
		} catch (ReflectiveOperationException e) {
			infos = null;
		}
		if (infos == null) {
			return 0;
		}
		String name = infos.getClass().getSimpleName().replaceFirst("Record$", "");
		return "D2".equals(name) ? 6 : getDeviceTypeByString(name);
	}

	/** Drops the devices of types this app doesn't know from a HomeDeviceListRsp, in place; returns it. */
	public static <T> T filterDevices(T rsp) {
		List<?> devices = (List<?>) get(get(rsp, "getResult"), "getDevices");
		if (devices != null) {
			Iterator<?> it = devices.iterator();
			while (it.hasNext()) {
				Object device = it.next();
				if (device == null || getDeviceTypeByString((String) get(device, "getType")) == 0) {
					it.remove();
				}
			}
		}
		return rsp;
	}

	// ---- time zones ----

	/** Whether locale holds a real time-zone ID (e.g. "Asia/Shanghai") to use instead of the hour offset. */
	public static boolean isTimeZoneActual(String locale, double timezone) {
		return !isEmpty(locale) && locale.contains("/") && TimeZone.getTimeZone(locale).getID().equals(locale);
	}

	/** Whether the device's zone (ID in locale, or else the hour offset) has the phone's current offset. */
	public static boolean isSameTimeZoneAsLocal(String locale, double timezone) {
		long now = System.currentTimeMillis();
		int local = TimeZone.getDefault().getOffset(now);
		if (isTimeZoneActual(locale, timezone)) {
			return TimeZone.getTimeZone(locale).getOffset(now) == local;
		}
		return Math.round(timezone * 3600 * 1000) == local;
	}

	// ---- dates ----

	private static TimeZone zone(TimeZone timeZone) {
		return timeZone == null ? TimeZone.getDefault() : timeZone;
	}

	/** The day offset days from today, "yyyyMMdd". */
	public static String getDateStringByOffset(int offset) {
		return getDateStringByOffset(offset, null);
	}

	public static String getDateStringByOffset(int offset, TimeZone timeZone) {
		Calendar calendar = Calendar.getInstance(zone(timeZone));
		calendar.add(Calendar.DAY_OF_MONTH, offset);
		return DateUtil.date2Str(calendar.getTime(), "yyyyMMdd", zone(timeZone));
	}

	/** Label "MM/dd" of the day offset days from date. */
	public static String getDateStringByOffset2(int offset, Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date == null ? new Date() : date);
		calendar.add(Calendar.DAY_OF_MONTH, offset);
		return DateUtil.date2Str(calendar.getTime(), "MM/dd");
	}

	/** Label "yyyy/MM" of the month monthsAgo months before this one. */
	public static String getDateStringByOffsetMouth(int monthsAgo) {
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.MONTH, -monthsAgo);
		return DateUtil.date2Str(calendar.getTime(), "yyyy/MM");
	}

	/** The day (yyyyMMdd) offset days after day (yyyyMMdd). */
	public static String getDayAfterOffset(int day, int offset) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(DateUtil.str2Date(String.valueOf(day), "yyyyMMdd"));
		calendar.add(Calendar.DAY_OF_MONTH, offset);
		return DateUtil.date2Str(calendar.getTime(), "yyyyMMdd");
	}

	/** Days from today to day (yyyyMMdd): 0 today, negative in the past. */
	public static int daysOffsetToday(int day) {
		Date date = DateUtil.str2Date(String.valueOf(day), "yyyyMMdd");
		return date == null ? 0 : -DateUtil.daysOfTwoDate(date, new Date());
	}

	/** Whole days from the day of start to the day of end (yyyyMMdd or ISO 8601), in timeZone. */
	public static int daysCountBetween(String start, String end, TimeZone timeZone) {
		Date from = parse(start, timeZone);
		Date to = parse(end, timeZone);
		return from == null || to == null ? 0 : DateUtil.daysOfTwoDate(from, to, zone(timeZone));
	}

	/** Number of days from the day of createdAt up to today, both included. */
	public static int daysCountToToday(String createdAt, TimeZone timeZone) {
		Date from = parse(createdAt, timeZone);
		return from == null ? 1 : DateUtil.daysOfTwoDate(from, new Date(), zone(timeZone)) + 1;
	}

	/** Whole days from the day of createdAt (ISO 8601) to the day of timestamp (seconds or milliseconds). */
	public static long getDaysBetweenMilis(String createdAt, long timestamp) {
		Date from = parse(createdAt, null);
		return from == null ? 0 : DateUtil.daysOfTwoDate(from, new Date(toMillis(timestamp)));
	}

	/** Milliseconds between two times (ISO 8601 or epoch digits), never negative. */
	public static long getDaysBetweenMilis(String time1, String time2) {
		return getDateBetweenMilis(time1, time2);
	}

	/** Milliseconds between two times (ISO 8601 or epoch digits), never negative. */
	public static long getDateBetweenMilis(String time1, String time2) {
		Date d1 = toDate(time1);
		Date d2 = toDate(time2);
		return d1 == null || d2 == null ? 0 : Math.abs(d1.getTime() - d2.getTime());
	}

	/** 1 when both dates fall on the same day, 0 when the same month, else 2. */
	public static int compareTwoDateState(Date date1, Date date2) {
		Calendar c1 = Calendar.getInstance();
		Calendar c2 = Calendar.getInstance();
		c1.setTime(date1);
		c2.setTime(date2);
		boolean sameMonth = c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR) && c1.get(Calendar.MONTH) == c2.get(Calendar.MONTH);
		if (sameMonth && c1.get(Calendar.DAY_OF_MONTH) == c2.get(Calendar.DAY_OF_MONTH)) {
			return 1;
		}
		return sameMonth ? 0 : 2;
	}

	/** "yyyy-MM-dd HH:mm:ss" of a time in milliseconds. */
	public static String getTimestampByTime(long time) {
		return DateUtil.long2str(time, "yyyy-MM-dd HH:mm:ss");
	}

	/** Epoch digits (seconds or milliseconds) or an ISO 8601 text as a date; null if neither. */
	private static Date toDate(String time) {
		if (isEmpty(time)) {
			return null;
		}
		String t = time.trim();
		if (t.matches("\\d{9,}")) {
			return new Date(toMillis(Long.parseLong(t)));
		}
		return parse(t, null);
	}

	private static Date parse(String time, TimeZone timeZone) {
		try {
			return DateUtil.parseISO8601Date(time, timeZone);
		} catch (java.text.ParseException e) {
			return null;
		}
	}

	/** Seconds below 10^11 are taken as seconds, else as milliseconds. */
	private static long toMillis(long time) {
		return time < 100000000000L ? time * 1000 : time;
	}

	/** "just now", "n minutes ago", "n hours ago", else the date. */
	public static String getDisplayTimeFromDate(Context context, String time) {
		Date date = toDate(time);
		return date == null ? "" : relativeTime(context, date, "yyyy-MM-dd");
	}

	public static String getNewDisplayTimeFromDate(Context context, String time) {
		Date date = toDate(time);
		return date == null ? "" : relativeTime(context, date, "MM-dd HH:mm");
	}

	public static String getShortDisplayTimeFromDate(Context context, String time) {
		Date date = toDate(time);
		return date == null ? "" : relativeTime(context, date, "MM-dd");
	}

	public static String getShortDisplayTimeFromDate(Context context, long time) {
		return relativeTime(context, new Date(toMillis(time)), "MM-dd");
	}

	/** Date and time of an update, "yyyy-MM-dd HH:mm". */
	public static String getTimeSnapFromDate(Context context, String time) {
		Date date = toDate(time);
		return date == null ? "" : DateUtil.date2Str(date, "yyyy-MM-dd HH:mm");
	}

	/** Time of a chat message: "HH:mm" today, else "MM-dd HH:mm", or with the year if another year. */
	public static String getChatTimeFromString(Context context, String time) {
		Date date = toDate(time);
		if (date == null) {
			return "";
		}
		int state = compareTwoDateState(date, new Date());
		if (state == 1) {
			return DateUtil.date2Str(date, "HH:mm");
		}
		Calendar c = Calendar.getInstance();
		int year = c.get(Calendar.YEAR);
		c.setTime(date);
		return DateUtil.date2Str(date, c.get(Calendar.YEAR) == year ? "MM-dd HH:mm" : "yyyy-MM-dd HH:mm");
	}

	private static String relativeTime(Context context, Date date, String pattern) {
		long diff = System.currentTimeMillis() - date.getTime();
		if (diff < 60 * 1000L) {
			return context.getString(R.string.Unit_time_just_now);
		}
		if (diff < 3600 * 1000L) {
			return diff / 60000 + " " + context.getString(R.string.Unit_minutes) + " " + context.getString(R.string.Unit_time_ago);
		}
		if (diff < 24 * 3600 * 1000L) {
			return diff / 3600000 + " " + context.getString(R.string.Unit_hours) + " " + context.getString(R.string.Unit_time_ago);
		}
		return DateUtil.date2Str(date, pattern);
	}

	/** Stay from timeIn to timeOut (seconds), as minutes and seconds. */
	public static String calDurationTime(Context context, long timeOut, long timeIn) {
		long seconds = Math.max(timeOut - timeIn, 0);
		if (seconds < 60) {
			return seconds + context.getString(R.string.Unit_second_short);
		}
		return seconds / 60 + context.getString(R.string.Unit_minute_short)
				+ (seconds % 60 == 0 ? "" : seconds % 60 + context.getString(R.string.Unit_second_short));
	}

	/** Age from a yyyy-MM-dd birthday to today: years, or months, or under one month. */
	public static String getSimplifyAgeByBirthday(Context context, String birth) {
		return getSimplifyAgeByBirthday(context, birth, false, 0);
	}

	/** As above; when untilBlockTime, the age is counted up to blockTime (seconds). */
	public static String getSimplifyAgeByBirthday(Context context, String birth, boolean untilBlockTime, long blockTime) {
		Date birthDate = DateUtil.str2Date(birth, "yyyy-MM-dd");
		if (birthDate == null) {
			return "";
		}
		Calendar from = Calendar.getInstance();
		from.setTime(birthDate);
		Calendar to = Calendar.getInstance();
		if (untilBlockTime && blockTime > 0) {
			to.setTimeInMillis(blockTime * 1000);
		}
		int months = (to.get(Calendar.YEAR) - from.get(Calendar.YEAR)) * 12 + to.get(Calendar.MONTH) - from.get(Calendar.MONTH);
		if (to.get(Calendar.DAY_OF_MONTH) < from.get(Calendar.DAY_OF_MONTH)) {
			months--;
		}
		if (months >= 12) {
			int years = months / 12;
			return years + " " + context.getString(years == 1 ? R.string.Unit_year : R.string.Unit_years);
		}
		if (months >= 1) {
			return months + " " + context.getString(months == 1 ? R.string.Unit_month : R.string.Unit_months);
		}
		return context.getString(R.string.Unit_month_less);
	}
}
