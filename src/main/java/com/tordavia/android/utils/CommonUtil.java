package com.tordavia.android.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.TypedValue;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tordavia.android.model.Pet;
import com.tordavia.android.model.PrivateFood;
import com.tordavia.android.model.WifiInfo;
import com.tordavia.oversea.R;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Small helpers of the screens: number parsing and rounding, weight units, pixels, bitmaps for
 * the widgets, pet texts, the saved Wi-Fi networks and foreground checks.
 */
public class CommonUtil {
	private static final double LB_PER_KG = 2.2046226;
	private static final String SHARED_WIFI_INFO_LIST = "SHARED_WIFI_INFO_LIST";
	private static final int[] MONTHS = {R.string.January, R.string.February, R.string.March, R.string.April, R.string.May,
			R.string.June, R.string.July, R.string.August, R.string.September, R.string.October, R.string.November,
			R.string.December};
	private static final Pattern NUMBER = Pattern.compile("\\d+(\\.\\d+)?");

	// ---- numbers ----

	/** The value as an int: a Number, or text holding an integer; -1 otherwise. */
	public static int getInt(Object value) {
		long l = getLong(value);
		return l < Integer.MIN_VALUE || l > Integer.MAX_VALUE ? -1 : (int) l;
	}

	/** The value as a long: a Number, or text holding an integer; -1 otherwise. */
	public static long getLong(Object value) {
		if (value instanceof Number) {
			return ((Number) value).longValue();
		}
		try {
			return Long.parseLong(String.valueOf(value).trim());
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	public static boolean comPareInteger(Integer a, Integer b) {
		return a == null ? b == null : a.equals(b);
	}

	/** Rounded half up to one decimal. */
	public static double doubleToDouble(double value) {
		return BigDecimal.valueOf(value).setScale(1, RoundingMode.HALF_UP).doubleValue();
	}

	/** Rounded half up to a whole number. */
	public static int doubleToInt(double value) {
		return (int) Math.round(value);
	}

	/** One decimal, as text. */
	public static String doubleToString(double value) {
		return String.valueOf(doubleToDouble(value));
	}

	public static double KgToLb(double kg) {
		return kg * LB_PER_KG;
	}

	public static double LbToKg(double lb) {
		return lb / LB_PER_KG;
	}

	// ---- pixels ----

	public static int dip2px(Context context, float dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static float spToPx(Context context, float sp) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
	}

	public static int getWidthPixels(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getStatusBarHeight(Context context) {
		int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
	}

	// ---- bitmaps ----

	/** A copy with the four corners rounded by radius dp; null if it can't be made. */
	public static Bitmap bimapRound(Bitmap bitmap, int radius) {
		if (bitmap == null) {
			return null;
		}
		try {
			Bitmap out = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(out);
			float r = dip2px(CommonUtils.getAppContext(), radius);
			Path path = new Path();
			path.addRoundRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), r, r, Path.Direction.CW);
			canvas.clipPath(path);
			canvas.drawBitmap(bitmap, 0, 0, new Paint(Paint.ANTI_ALIAS_FLAG));
			return out;
		} catch (RuntimeException | OutOfMemoryError e) {
			return null;
		}
	}

	/** The centre square of the bitmap scaled to size x size pixels; null for no bitmap. */
	public static Bitmap bimapSquareRound(int size, Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}
		int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
		Bitmap square = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2, (bitmap.getHeight() - side) / 2, side, side);
		return Bitmap.createScaledBitmap(square, size, size, true);
	}

	// ---- texts ----

	/** The url with http:// turned into https://. */
	public static String httpToHttps(String url) {
		return CommonUtils.getHttpsString(url);
	}

	/** The numbers in the text enlarged by proportion. */
	public static SpannableString setSpannableStringIntegerSize(String text, float proportion) {
		SpannableString span = new SpannableString(text == null ? "" : text);
		Matcher m = NUMBER.matcher(span);
		while (m.find()) {
			span.setSpan(new RelativeSizeSpan(proportion), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return span;
	}

	/** The numbers in the text enlarged by proportion and drawn in color. */
	public static SpannableString setSpannableStringIntegerSizeAndColor(String text, float proportion, int color) {
		SpannableString span = setSpannableStringIntegerSize(text, proportion);
		Matcher m = NUMBER.matcher(span);
		while (m.find()) {
			span.setSpan(new ForegroundColorSpan(color), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return span;
	}

	/** A distance in metres: "850m" below a kilometre, else "1.2km". */
	public static String formatDistance(Context context, double meters) {
		if (meters < 1000) {
			return Math.round(meters) + context.getString(R.string.Unit_m_short);
		}
		return doubleToDouble(meters / 1000) + context.getString(R.string.Unit_km_short);
	}

	/** Name of a month, 0 = January. */
	public static String getMonthStringIdByIndex(Context context, int month) {
		return context.getString(MONTHS[((month % 12) + 12) % 12]);
	}

	/** "Today", "Yesterday" or "Tomorrow" for a day (yyyyMMdd) near today, else "yyyy-MM-dd". */
	public static String getDeviceDayString(Context context, String day) {
		Date date = DateUtil.str2Date(day, "yyyyMMdd");
		if (date == null) {
			return day;
		}
		switch (DateUtil.daysOfTwoDate(new Date(), date)) {
			case 0:
				return context.getString(R.string.Today);
			case -1:
				return context.getString(R.string.Yesterday);
			case 1:
				return context.getString(R.string.Tomorrow);
			default:
				return DateUtil.date2Str(date, "yyyy-MM-dd");
		}
	}

	/** Type number of a device type name; see CommonUtils.getDeviceTypeByString. */
	public static int getDeviceType(String type) {
		return CommonUtils.getDeviceTypeByString(type);
	}

	// ---- pets ----

	/** -1 when the yyyy-MM-dd birthday is after today, else 0. */
	public static int compareDate(String birthday) {
		Date date = DateUtil.str2Date(birthday, "yyyy-MM-dd");
		return date != null && date.after(new Date()) ? -1 : 0;
	}

	/** -1 when the yyyy-MM-dd birthday is more than 30 years ago, else 0. */
	public static int compareAge(String birthday) {
		Date date = DateUtil.str2Date(birthday, "yyyy-MM-dd");
		Calendar limit = Calendar.getInstance();
		limit.add(Calendar.YEAR, -30);
		return date != null && date.before(DateUtil.str2Date(DateUtil.date2Str(limit.getTime(), "yyyy-MM-dd"), "yyyy-MM-dd")) ? -1 : 0;
	}

	/** Whole years from birthday to today; -1 for a birthday after today or none. */
	public static int getAgeByBirthday(Date birthday) {
		if (birthday == null || birthday.after(new Date())) {
			return -1;
		}
		Calendar birth = Calendar.getInstance();
		birth.setTime(birthday);
		Calendar now = Calendar.getInstance();
		int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
		if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH) || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
				&& now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
			age--;
		}
		return age;
	}

	/**
	 * Age of a yyyy-MM-dd birthday as {unit, count}: unit 1 years, 2 months (under a year), 3 days
	 * (under a month).
	 */
	public static Integer[] getAgeDescByBirthday(String birthday) throws java.text.ParseException {
		Date birth = DateUtil.parseISO8601Date(birthday);
		Calendar from = Calendar.getInstance();
		from.setTime(birth);
		Calendar to = Calendar.getInstance();
		int months = (to.get(Calendar.YEAR) - from.get(Calendar.YEAR)) * 12 + to.get(Calendar.MONTH) - from.get(Calendar.MONTH);
		if (to.get(Calendar.DAY_OF_MONTH) < from.get(Calendar.DAY_OF_MONTH)) {
			months--;
		}
		if (months >= 12) {
			return new Integer[]{1, months / 12};
		}
		if (months >= 1) {
			return new Integer[]{2, months};
		}
		return new Integer[]{3, Math.max(DateUtil.daysOfTwoDate(birth, new Date()), 0)};
	}

	/** Emotion 1 lad, 2 first love, 3 experienced, 4 parent (father for gender 1, else mother). */
	public static String getEmotionStringByInt(Context context, int emotion, int gender) {
		switch (emotion) {
			case 1:
				return context.getString(R.string.Pet_emotion_boy);
			case 2:
				return context.getString(R.string.Pet_emotion_awakening_love);
			case 3:
				return context.getString(R.string.Pet_emotion_pro_lover);
			case 4:
				return context.getString(gender == 1 ? R.string.Pet_emotion_professional_father : R.string.Pet_emotion_professional_mother);
			default:
				return "";
		}
	}

	/** Gender (1 male, 2 female; "" when unset), sterilised when its state is 2, and pregnancy (state 3). */
	public static String getPetGenderAndSpecialStatus(Context context, Pet pet) {
		if (pet == null || (pet.getGender() != 1 && pet.getGender() != 2)) {
			return "";
		}
		if (pet.getGender() == 1) {
			return context.getString(getInt(pet.getMaleState()) == 2 ? R.string.Pet_sterile_GG : R.string.Pet_gender_GG);
		}
		String text = context.getString(getInt(pet.getFemaleState()) == 2 ? R.string.Pet_sterile_MM : R.string.Pet_gender_MM);
		if (pet.getStates() != null && pet.getStates().contains(3)) {
			text += " " + context.getString(R.string.Pet_female_pregnant);
		}
		return text;
	}

	/**
	 * A private food's ingredients, one per line: protein, fat and fibre, then those optional
	 * ingredients of its addition JSON that were given (above zero). Percentages, heat as entered.
	 */
	public static String getPrivateFoodAdditionString(Context context, PrivateFood food) {
		if (food == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		sb.append(context.getString(R.string.Pet_food_ingredient_protein)).append(": ").append(food.getProtein()).append('%');
		sb.append('\n').append(context.getString(R.string.Pet_food_ingredient_fat)).append(": ").append(food.getFat()).append('%');
		sb.append('\n').append(context.getString(R.string.Pet_food_ingredient_fibre)).append(": ").append(food.getFiber()).append('%');
		java.util.Map<String, String> addition = null;
		try {
			addition = new Gson().fromJson(food.getAddition(), new TypeToken<java.util.Map<String, String>>() {}.getType());
		} catch (RuntimeException e) {
			// not JSON: no optional ingredients shown
		}
		if (addition == null) {
			return sb.toString();
		}
		String[] keys = {"water", "heat", "ash", "calcium", "phosphorus", "omega6", "omega3", "salt"};
		int[] names = {R.string.Pet_food_ingredient_water, R.string.Pet_food_ingredient_heat, R.string.Pet_food_ingredient_ash,
				R.string.Pet_food_ingredient_calcium, R.string.Pet_food_ingredient_phosphorus, R.string.Pet_food_ingredient_Omega_6,
				R.string.Pet_food_ingredient_Omega_3, R.string.Pet_food_ingredient_salt};
		for (int i = 0; i < keys.length; i++) {
			String value = addition.get(keys[i]);
			if (value != null && NUMBER.matcher(value).matches() && Float.parseFloat(value) > 0) {
				sb.append('\n').append(context.getString(names[i])).append(": ").append(value).append(i == 1 ? "" : "%");
			}
		}
		return sb.toString();
	}

	// ---- saved Wi-Fi networks ----

	/** The saved networks, the latest first. */
	public static List<WifiInfo> getWifiInfo(Context context) {
		String json = CommonUtils.getSysMap(context, SHARED_WIFI_INFO_LIST);
		List<WifiInfo> list = CommonUtils.isEmpty(json) ? null
				: new Gson().<List<WifiInfo>>fromJson(json, new TypeToken<List<WifiInfo>>() {}.getType());
		return list == null ? new ArrayList<WifiInfo>() : list;
	}

	public static void saveWifiInfoList(Context context, List<WifiInfo> list) {
		CommonUtils.addSysMap(context, SHARED_WIFI_INFO_LIST, new Gson().toJson(list == null ? new ArrayList<WifiInfo>() : list));
	}

	/** Saves a network first in the list, replacing the one of the same name. */
	public static void addWifiInfo(Context context, String ssid, String bssid, String password) {
		List<WifiInfo> list = getWifiInfo(context);
		removeSsid(list, ssid);
		list.add(0, new WifiInfo(ssid, password, bssid));
		saveWifiInfoList(context, list);
	}

	public static void deleteWifiInfo(Context context, WifiInfo info) {
		if (info != null) {
			List<WifiInfo> list = getWifiInfo(context);
			removeSsid(list, info.getSsid());
			saveWifiInfoList(context, list);
		}
	}

	private static void removeSsid(List<WifiInfo> list, String ssid) {
		for (Iterator<WifiInfo> it = list.iterator(); it.hasNext(); ) {
			WifiInfo info = it.next();
			if (info == null || (ssid != null && ssid.equals(info.getSsid()))) {
				it.remove();
			}
		}
	}

	// ---- foreground ----

	/** Whether the activity is the one on top of the app and not finishing. */
	public static boolean isForeground(Activity activity) {
		return activity != null && !activity.isFinishing() && isActivityForeground(activity, activity.getClass().getName());
	}

	/** Whether the top activity of the app's task has that class name (full or simple). */
	public static boolean isActivityForeground(Context context, String className) {
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> tasks = manager == null ? null : manager.getRunningTasks(1);
		if (tasks == null || tasks.isEmpty() || tasks.get(0).topActivity == null || className == null) {
			return false;
		}
		String top = tasks.get(0).topActivity.getClassName();
		return top.equals(className) || top.endsWith("." + className);
	}

	/** Whether the list shows its last row fully. */
	public static boolean isListViewReachBottomEdge(ListView listView) {
		int count = listView.getCount();
		if (count == 0 || listView.getLastVisiblePosition() != count - 1) {
			return false;
		}
		android.view.View last = listView.getChildAt(listView.getChildCount() - 1);
		return last == null || last.getBottom() <= listView.getHeight() - listView.getPaddingBottom();
	}
}
