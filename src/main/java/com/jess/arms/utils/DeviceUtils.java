package com.jess.arms.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.util.Locale;
import java.util.UUID;

/**
 * Screen, language, package and network facts of this phone.
 */
public class DeviceUtils {
    /**
     * Values of {@link #getNetworkType(Context)}.
     */
    public static final int NETWORK_NONE = 0;
    public static final int NETWORK_WIFI = 1;
    public static final int NETWORK_MOBILE = 2;

    private static final String KEY_LANGUAGE = "SHARED_SETTING_LANGUAGE";
    private static final String KEY_UNIQUE_ID = "DEVICE_UNIQUE_ID";

    private DeviceUtils() {
        throw new IllegalStateException("you can't instantiate me!");
    }

    public static float dpToPixel(Context context, float dp) {
        return dp * getDisplayMetrics(context).density;
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static float getScreenWidth(Context context) {
        return getDisplayMetrics(context).widthPixels;
    }

    public static float getScreenHeight(Context context) {
        return getDisplayMetrics(context).heightPixels;
    }

    /**
     * The language chosen in the app's settings (stored as e.g. "zh_CN" or "en"), or the
     * system's when none is chosen; null while neither the context nor the app can read the
     * settings yet.
     */
    public static Locale getLanguageLocale(Context context) {
        // An activity asks in attachBaseContext, before it can read preferences itself.
        if (context instanceof ContextWrapper && ((ContextWrapper) context).getBaseContext() == null) {
            context = MyActivityManger.getInstance().getCurrentActivity();
            if (context == null) {
                return null;
            }
        }
        String language = DataHelper.getStringSF(context, KEY_LANGUAGE);
        if (TextUtils.isEmpty(language)) {
            return Locale.getDefault();
        }
        String[] parts = language.split("[_-]", 3);
        if (parts.length == 1) {
            return new Locale(parts[0]);
        }
        return parts.length == 2 ? new Locale(parts[0], parts[1]) : new Locale(parts[0], parts[1], parts[2]);
    }

    /**
     * Sets the locale of the context's resources, so strings read from them afterwards are in
     * that language.
     */
    @SuppressWarnings("deprecation")
    public static void switchLanguage(Context context, Locale locale) {
        Resources resources = context.getResources();
        Configuration config = resources.getConfiguration();
        config.setLocale(locale);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }

    public static boolean isZhCN(Context context) {
        Locale locale = getLanguageLocale(context);
        return locale != null && "zh".equals(locale.getLanguage()) && "CN".equalsIgnoreCase(locale.getCountry());
    }

    public static boolean isPackageExist(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static String getVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * This phone's id: ANDROID_ID, or else a random id made once and kept.
     */
    @SuppressLint("HardwareIds")
    public static String getUniqueId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(id)) {
            return id;
        }
        id = DataHelper.getStringSF(context, KEY_UNIQUE_ID);
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString().replace("-", "");
            DataHelper.setStringSF(context, KEY_UNIQUE_ID, id);
        }
        return id;
    }

    /**
     * @return {@link #NETWORK_WIFI}, {@link #NETWORK_MOBILE} or {@link #NETWORK_NONE}
     */
    @SuppressWarnings("deprecation")
    public static int getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NETWORK_NONE;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NETWORK_WIFI : NETWORK_MOBILE;
    }
}
