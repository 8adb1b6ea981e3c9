package com.jess.arms.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Stores values in the app's preference file. Objects are kept there too, serialized and
 * Base64-encoded under their key.
 */
public class DataHelper {
    /**
     * The preference file: CommonUtils' "sys map" reads and writes the same one.
     */
    public static final String SP_NAME = "config";

    private DataHelper() {
        throw new IllegalStateException("you can't instantiate me!");
    }

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static void setStringSF(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    /**
     * @return the stored string, or null if none
     */
    public static String getStringSF(Context context, String key) {
        return sp(context).getString(key, null);
    }

    public static void setIntergerSF(Context context, String key, int value) {
        sp(context).edit().putInt(key, value).apply();
    }

    /**
     * @return the stored int, or -1 if none
     */
    public static int getIntergerSF(Context context, String key) {
        return getIntergerSF(context, key, -1);
    }

    public static int getIntergerSF(Context context, String key, int defValue) {
        return sp(context).getInt(key, defValue);
    }

    public static void setBooleanSF(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }

    /**
     * @return the stored boolean, or false if none
     */
    public static boolean getBooleanSF(Context context, String key) {
        return sp(context).getBoolean(key, false);
    }

    public static void removeSF(Context context, String key) {
        sp(context).edit().remove(key).apply();
    }

    /**
     * Serializes the object under key; a null object removes the key.
     */
    public static <T extends Serializable> boolean saveDeviceData(Context context, String key, T device) {
        if (device == null) {
            removeSF(context, key);
            return true;
        }
        try (ByteArrayOutputStream bytes = new ByteArrayOutputStream();
             ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(device);
            out.flush();
            setStringSF(context, key, Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT));
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * @return the object saved by {@link #saveDeviceData}, or null if none or unreadable
     */
    public static Object getDeviceData(Context context, String key) {
        String value = getStringSF(context, key);
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(value, Base64.DEFAULT)))) {
            return in.readObject();
        } catch (IOException | ClassNotFoundException | IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }
    }
}
