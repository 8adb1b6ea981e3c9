/*
 * Gives each pet a display color and keeps the mapping in shared preferences as JSON under
 * TOILET_PET_COLOR, with a running counter TOILET_PET_COLOR_INDEX choosing the next palette entry.
 * getPetColorById is the core. The resource lookups call it, then map the hex string back to its
 * palette position to pick a parallel circle or water resource. Pets with an invalid id or no name
 * get a gray default instead of a palette slot. updatePetColorById overrides an entry and notifies
 * subscribers through the event bus.
 */
package com.tordavia.android.activities.tordaviaBleDevice.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jess.arms.utils.DataHelper;
import com.tordavia.android.activities.tordaviaBleDevice.mode.UpdatePetColorMsg;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.Constants;

import java.util.Arrays;
import java.util.LinkedHashMap;

import org.simple.eventbus.EventBus;

public class ColorUtils {
    public final static String UNKNOWN_PET = "UNKNOWN_PET";
    public final static String ALL_PET = "ALL_PET";
    /**
     * Empties the stored map and restarts the counter, so the next new pet receives the first
     * palette color; Gson reads the empty string back as null, which the callers replace with an
     * empty map.
     */
    public static void clearAllPetColor(){
        DataHelper.setStringSF(CommonUtils.getAppContext(), "TOILET_PET_COLOR", "");
        CommonUtils.addSysIntMap("TOILET_PET_COLOR_INDEX",0);
    }

    public static String getPetColorById(String petId,String petName){
        // petId must be numeric: any non-empty id other than UNKNOWN_PET that is not an integer
        // throws NumberFormatException from parseInt.
        if (TextUtils.isEmpty(petId) || UNKNOWN_PET.equals(petId) || Integer.parseInt(petId) <= 0){
            //未知宠物反回默认颜色
            return "#FFCCCCCC";
        }
        String petColorListStr = DataHelper.getStringSF(CommonUtils.getAppContext(), "TOILET_PET_COLOR");
        Gson gson = new Gson();
        LinkedHashMap<String,String> petColorMap = gson.fromJson(petColorListStr, new TypeToken<LinkedHashMap<String,String>>() {}.getType());
        if (petColorMap == null){
            petColorMap = new LinkedHashMap<>();
        }
        // An empty name returns the default before any slot is assigned, so such a pet is never
        // recorded in the map.
        if (TextUtils.isEmpty(petName)){
            //未知宠物反回默认颜色
            return "#FFCCCCCC";
        }
        String petColor = petColorMap.get(petId);
        if (TextUtils.isEmpty(petColor)){
            // A pet seen for the first time takes the next color in rotation. For example, counter
            // 7 with a five-color palette gives 7 % 5 = 2, the third color. The choice is saved
            // and the counter bumped, so later calls return the same color.
            int index = CommonUtils.getSysIntMap(CommonUtils.getAppContext(),"TOILET_PET_COLOR_INDEX",0);
            petColor = Constants.TOILET_CHART_LIST_COLORS[index % Constants.TOILET_CHART_LIST_COLORS.length];
            petColorMap.put(petId, petColor);
            DataHelper.setStringSF(CommonUtils.getAppContext(), "TOILET_PET_COLOR", gson.toJson(petColorMap, new TypeToken<LinkedHashMap<String,String>>() {}.getType()));
            CommonUtils.addSysIntMap("TOILET_PET_COLOR_INDEX", index + 1);
        }

        return petColor;
    }

    public static int getPetColorResById(String petId,String petName){
        if (TextUtils.isEmpty(petId) || UNKNOWN_PET.equals(petId) || Integer.parseInt(petId) <= 0
                || TextUtils.isEmpty(petName)){
            //未知宠物反回默认颜色
            return Constants.TOILET_CHART_COLOR_UNKNOWN_CIRCLE;
        }
        String petColor = getPetColorById(petId, petName);

        // A position exists only for palette colors; a color set through updatePetColorById that
        // is not in TOILET_CHART_LIST_COLORS yields -1 and the unknown resource.
        // TOILET_CHART_LIST_COLOR_CIRCLE is read at the same position, so it must stay aligned
        // with the palette.
        int index = Arrays.asList(Constants.TOILET_CHART_LIST_COLORS).indexOf(petColor);
        if (index != -1){
            int colorRes = Constants.TOILET_CHART_LIST_COLOR_CIRCLE[index];
            return colorRes;
        }

        return Constants.TOILET_CHART_COLOR_UNKNOWN_CIRCLE;
    }

    public static int getPetColorCircleResById(String petId,String petName){
        if (TextUtils.isEmpty(petId) || UNKNOWN_PET.equals(petId) || Integer.parseInt(petId) <= 0
                || TextUtils.isEmpty(petName)){
            //未知宠物反回默认颜色
            return Constants.TOILET_CHART_COLOR_UNKNOWN_CIRCLE;
        }
        String petColor = getPetColorById(petId, petName);

        int index = Arrays.asList(Constants.TOILET_CHART_LIST_COLORS).indexOf(petColor);
        if (index != -1){
            int colorRes = Constants.TOILET_CHART_LIST_COLOR_CIRCLE[index];
            return colorRes;
        }

        return Constants.TOILET_CHART_COLOR_UNKNOWN_CIRCLE;
    }

    public static int getPetWaterColorById(String petId,String petName){
        if (TextUtils.isEmpty(petId) || UNKNOWN_PET.equals(petId) || Integer.parseInt(petId) <= 0
                || TextUtils.isEmpty(petName)){
            //未知宠物反回默认颜色
            return Constants.TOILET_COLOR_UNKNOWN_WATER;
        }
        String petColor = getPetColorById(petId, petName);

        // Same palette-position lookup, reading the aligned TOILET_COLOR_WATER entry.
        int index = Arrays.asList(Constants.TOILET_CHART_LIST_COLORS).indexOf(petColor);
        if (index != -1){
            int colorRes = Constants.TOILET_COLOR_WATER[index];
            return colorRes;
        }

        return Constants.TOILET_COLOR_UNKNOWN_WATER;
    }

    public static void updatePetColorById(String petId,String petColor){
        String petColorListStr = DataHelper.getStringSF(CommonUtils.getAppContext(), "TOILET_PET_COLOR");
        Gson gson = new Gson();
        LinkedHashMap<String,String> petColorMap = gson.fromJson(petColorListStr, new TypeToken<LinkedHashMap<String,String>>() {}.getType());
        if (petColorMap == null){
            petColorMap = new LinkedHashMap<>();
        }
        // Replaces any existing color for petId without touching the counter, then posts
        // UpdatePetColorMsg so listeners can redraw.
        petColorMap.put(petId,petColor);
        DataHelper.setStringSF(CommonUtils.getAppContext(), "TOILET_PET_COLOR", gson.toJson(petColorMap, new TypeToken<LinkedHashMap<String,String>>() {}.getType()));
        EventBus.getDefault().post(new UpdatePetColorMsg());
    }
}
