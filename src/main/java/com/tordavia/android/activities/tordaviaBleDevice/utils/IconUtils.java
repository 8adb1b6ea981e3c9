/*
 * Maps a numeric device type, together with a sub type, a stored record's code or an advertised
 * name, to an Android drawable resource id. Each method serves one screen: notifications, home and
 * virtual cards, scan and find lists, the bind start, fail and complete pages, settings, and the
 * offline, weak Wi-Fi and howling prompts. The class holds no state, so callers take the shared
 * instance from getInstance and may call any mapper in any order. Most mappers are pure switch
 * tables, but getNotificationDeviceIcon and getDeviceCompleteIcon first read per-device records
 * keyed by the device id. Several switches fall through from one case into the next, so moving or
 * reordering cases changes results. Several methods return 0 for an unlisted type, meaning no
 * drawable.
 */
package com.tordavia.android.activities.tordaviaBleDevice.utils;

import com.tordavia.android.activities.common.utils.DeviceCenterUtils;
import com.tordavia.android.activities.home.adapter.model.DeviceCard;
import com.tordavia.android.activities.tordaviaBleDevice.aq.mode.AqRecord;
import com.tordavia.android.activities.tordaviaBleDevice.aq.utils.AqUtils;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.mode.Aqh1Record;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.utils.Aqh1Utils;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.mode.CTW3Record;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.utils.CTW3Utils;
import com.tordavia.android.activities.tordaviaBleDevice.d4.mode.D4Record;
import com.tordavia.android.activities.tordaviaBleDevice.d4.utils.D4Utils;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shRecord;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.utils.D4shUtils;
import com.tordavia.android.activities.tordaviaBleDevice.p3.mode.P3Record;
import com.tordavia.android.activities.tordaviaBleDevice.p3.utils.P3Utils;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.T4Record;
import com.tordavia.android.activities.tordaviaBleDevice.t4.utils.T4Utils;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6Record;
import com.tordavia.android.activities.tordaviaBleDevice.t6.utils.T6Utils;
import com.tordavia.android.activities.tordaviaBleDevice.w5.mode.W5Record;
import com.tordavia.android.activities.tordaviaBleDevice.w5.utils.W5Utils;
import com.tordavia.android.activities.tordaviaBleDevice.w7h.mode.W7hRecord;
import com.tordavia.android.activities.tordaviaBleDevice.w7h.utils.W7hDataUtils;
import com.tordavia.android.ble.DeviceScanResult;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.oversea.R;

/**
 * Declares no fields, so results depend only on the arguments, on the per-device record lookups
 * and on the language check that some methods call. One shared instance is therefore enough.
 */
public class IconUtils {

    /**
     * Lazy holder: the JVM initialises this nested class, and with it the instance, only when
     * instance is first accessed. It runs that initialisation once, even if several threads call
     * getInstance together. Because the holder and its field are public, the same object can also
     * be read directly as IconUtilsInstance.instance.
     */
    public static class IconUtilsInstance {
        public final static IconUtils instance = new IconUtils();
    }

    /**
     * Private, so no code outside the class can create further instances; the holder's field holds
     * the only one.
     */
    private IconUtils() {

    }

    /**
     * The first call triggers the holder's class initialisation; every later call returns that
     * same object.
     */
    public static IconUtils getInstance() {
        return IconUtilsInstance.instance;
    }

    /**
     * 通知栏对应设备的icon
     */
    public int getNotificationDeviceIcon(int type, long id) {
        // dev_home_p1 is returned for any type with no case below, for example 0, 23 or 30.
        int icon = R.drawable.dev_home_p1;
        switch (type) {
            case 1:
                // Type 1 looks up the device card with a second argument of 1. A missing card
                // gives dev_home_fit instead of either card icon.
                DeviceCard card = DeviceCenterUtils.getDevice(id, 1);
                if (card != null) {
                    // Both getters are chained without checks, so a found card must carry non-null
                    // nested data. Hardware 1 gives record_device_p1, and any other hardware value
                    // gives record_device_p2.
                    if (card.getDeviceData().getData().getHardware() == 1) {
                        icon = R.drawable.record_device_p1;
                    } else {
                        icon = R.drawable.record_device_p2;
                    }
                } else {
                    icon = R.drawable.dev_home_fit;
                }
                break;
            case 2:
                icon = R.drawable.record_device_mate;
                break;
            case 3:
                icon = R.drawable.record_device_go;
                break;
            case 4:
                icon = R.drawable.record_device_d1;
                break;
            case 5:
                icon = R.drawable.record_device_z1;
                break;
            case 6:
                icon = R.drawable.record_device_d2;
                break;
            case 7:
                icon = R.drawable.record_device_t3;
                break;
            case 8:
                icon = R.drawable.record_device_k2;
                break;
            case 9:
                icon = R.drawable.record_device_d3;
                break;
            case 10:
                // Picks by the stored record's type code: 1, 2 and 3 map to the aq, aq1s and aq2
                // icons. Any other code, such as 4, maps to record_device_d4s, and a missing
                // record falls back to record_device_aq.
                AqRecord record = AqUtils.getAqRecordByDeviceId(id);
                if (record != null) {
                    if (record.getTypeCode() == 1) {
                        icon = R.drawable.record_device_aq;
                    } else if (record.getTypeCode() == 2) {
                        icon = R.drawable.record_device_aq1s;
                    } else if (record.getTypeCode() == 3) {
                        icon = R.drawable.record_device_aq2;
                    } else {
                        icon = R.drawable.record_device_d4s;
                    }
                } else {
                    icon = R.drawable.record_device_aq;
                }
                break;
            case 11:
                icon = R.drawable.record_device_d4;
                break;
            case 12:
                icon = R.drawable.record_device_p3;
                break;
            case 13:
                icon = R.drawable.record_device_h2;
                break;
            case 14:
                icon = R.drawable.record_device_w5;
                break;
            case 15:
                icon = R.drawable.record_device_t4;
                break;
            case 16:
                icon = R.drawable.record_device_k3;
                break;
            case 17:
                icon = R.drawable.record_device_aqr;
                break;
            case 18:
                icon = R.drawable.record_device_r2;
                break;
            case 19:
                icon = R.drawable.record_device_aqh1;
                break;
            case 20:
                icon = R.drawable.record_device_d4s;
                break;
            case 21:
                // Only a record with model code 1 gives record_device_t5. Model code 2, any other
                // code and a missing record all give record_device_t5_2.
                T6Record t6Record = T6Utils.getT6RecordByDeviceId(id, 1);
                if (t6Record != null && t6Record.getModelCode() == 1) {
                    icon = R.drawable.record_device_t5;
                } else {
                    icon = R.drawable.record_device_t5_2;
                }
                break;
            case 22:
                icon = R.drawable.record_device_hg;
                break;
            case 24:
                icon = R.drawable.record_device_ctw3;
                break;
            case 25:
                icon = R.drawable.record_device_d4sh;
                break;
            case 26:
                // Only model code 2 selects the d4h_3 icon. Model codes 0 and 1 and a missing
                // record all yield record_device_d4h.
                D4shRecord d4shRecord = D4shUtils.getD4shRecordByDeviceId(id, 1);
                if (d4shRecord != null && d4shRecord.getModelCode() == 2) {
                    icon = R.drawable.record_device_d4h_3;
                } else {
                    icon = R.drawable.record_device_d4h;
                }
                break;
            case 27:
                icon = R.drawable.record_device_t6;
                break;
            case 28:
                icon = R.drawable.record_device_t7;
                break;
            case 29:
                icon = R.drawable.record_device_w7h;
                break;
            case 31:
                icon = R.drawable.record_device_t7lite;
                break;
        }
        // The initial value is already a drawable, so this method never returns 0.
        return icon;
    }

    /**
     * 列表中展示设备的ICON
     */
    public int getRealDeviceIcon(int type, int subType) {
        // Zero is never a valid Android resource id, so a return of 0 tells the caller there is no
        // icon for this type, as for types 1, 2, 3, 23 or 30.
        int icon = 0;
        switch (type) {
            case 4:
                icon = R.drawable.dev_feeder_search;
                break;
            case 5:
                icon = R.drawable.dev_cozy_search;
                break;
            case 6:
                icon = R.drawable.dev_d2_search;
                break;
            case 7:
                icon = R.drawable.dev_t3_search;
                break;
            case 8:
                icon = R.drawable.dev_k2_search;
                break;
            case 9:
                icon = R.drawable.dev_d3_search;
                break;
            case 11:
                icon = R.drawable.dev_d4_1_search;
                break;
            case 12:
                // Sub type 2 gives the p3d icon; every other value, including 0 and negatives,
                // gives p3c.
                if (subType == 2) {
                    icon = R.drawable.dev_p3d_search;
                } else {
                    icon = R.drawable.dev_p3c_search;
                }
                break;
            case 13:
                icon = R.drawable.h2_setting_icon;
                break;
            case 14:
                // Sub types 1 to 5 each have their own icon. Sub type 6, and any value outside 1
                // to 5 such as 0 or 7, gets dev_w4x_uvc_search.
                if (subType == 1) {
                    icon = R.drawable.dev_w5_search;
                } else if (subType == 2) {
                    icon = R.drawable.dev_w5c_search;
                } else if (subType == 3) {
                    icon = R.drawable.dev_w5n_search;
                } else if (subType == 4) {
                    icon = R.drawable.dev_w4x_search;
                } else if (subType == 5) {
                    icon = R.drawable.dev_ctw2_search;
                } else {
                    icon = R.drawable.dev_w4x_uvc_search;
                }
                break;
            case 15:
                // Each matched sub type breaks at once; without those breaks, sub types 1 and 2
                // would also run case 16 and end with the K3 icon. Example: type 15 with sub type
                // 3 skips both tests and leaves with dev_k3_search.
                if (subType == 1) {
                    icon = R.drawable.dev_t4_search;
                    break;
                } else if (subType == 2) {
                    icon = R.drawable.dev_t4_2_search;
                    break;
                }
                // other sub types fall through to the K3 icon
            case 16:
                icon = R.drawable.dev_k3_search;
                break;
            case 24:
                // Sub types 3 and 4 choose between Chinese and non-Chinese artwork through
                // CommonUtils.isLanguageIsCn(), so the same device can return a different id after
                // a language change. Sub type 0 or 5 matches nothing here, reaches case 17 and
                // returns dev_aqr_search.
                if (subType == 1) {
                    icon = R.drawable.dev_ctw3_search;
                    break;
                } else if (subType == 2) {
                    icon = R.drawable.dev_ctw3_100_search;
                    break;
                } else if (subType == 3) {
                    if (CommonUtils.isLanguageIsCn()) {
                        icon = R.drawable.dev_ctw3_search_cn;
                    } else {
                        icon = R.drawable.dev_ctw3_search_en;
                    }
                    break;
                } else if (subType == 4) {
                    if (CommonUtils.isLanguageIsCn()) {
                        icon = R.drawable.dev_ctw3_100_search_cn;
                    } else {
                        icon = R.drawable.dev_ctw3_100_search_en;
                    }
                    break;
                }
                // other sub types fall through to the AQR icon
            case 17:
                icon = R.drawable.dev_aqr_search;
                break;
            case 18:
                icon = R.drawable.dev_r2_search;
                break;
            case 19:
                // Only sub type 2 differs: 1, 0 and any other value give the aqh1 L icon.
                if (subType == 1) {
                    icon = R.drawable.dev_aqh1_l_search;
                } else if (subType == 2) {
                    icon = R.drawable.dev_aqh1_h_search;
                } else {
                    icon = R.drawable.dev_aqh1_l_search;
                }
                break;
            case 20:
                icon = R.drawable.dev_d4s_search;
                break;
            case 21:
                // Sub type 2 selects the t5_2 icon; 1 and every other value give dev_t5_search.
                if (subType == 1) {
                    icon = R.drawable.dev_t5_search;
                } else if (subType == 2) {
                    icon = R.drawable.dev_t5_2_search;
                } else {
                    icon = R.drawable.dev_t5_search;
                }
                break;
            case 22:
                icon = R.drawable.dev_hg_search;
                break;
            case 26:
                // This chain spans three cases. Sub types 0, 1 and 2 break here with a d4h icon.
                // Any other value runs into case 25, whose tests for 0, 1 and 2 cannot match, and
                // on into case 10. Example: type 26 with sub type 5 ends with dev_k2_search from
                // case 10's last branch, while sub type 3 ends with dev_aq2_search.
                if (subType == 0) {
                    icon = R.drawable.dev_d4h_search;
                    break;
                } else if (subType == 1) {
                    icon = R.drawable.dev_d4h_2_search;
                    break;
                } else if (subType == 2) {
                    icon = R.drawable.dev_d4h_3_search;
                    break;
                }
                // other sub types fall through
            case 25:
                // Reached directly for type 25, and by fall-through from type 26 with a sub type
                // outside 0 to 2. On that second path none of these tests can match, so control
                // always continues into case 10.
                if (subType == 0) {
                    icon = R.drawable.dev_d4sh_search;
                    break;
                } else if (subType == 1) {
                    icon = R.drawable.dev_d4sh_2_search;
                    break;
                } else if (subType == 2) {
                    icon = R.drawable.dev_d4sh_3_search;
                    break;
                }
                // other sub types fall through to the AQ icons
            case 10:
                // Also the end of the fall-through from types 25 and 26. For those types, sub type
                // 3 gives dev_aq2_search and any sub type outside 0 to 3 lands on dev_k2_search.
                if (subType == 1) {
                    icon = R.drawable.dev_aq_search;
                } else if (subType == 2) {
                    icon = R.drawable.dev_aq1s_search;
                } else if (subType == 3) {
                    icon = R.drawable.dev_aq2_search;
                } else {
                    icon = R.drawable.dev_k2_search;
                }
                break;
            case 27:
                icon = R.drawable.dev_t6_search;
                break;
            case 28:
                icon = R.drawable.dev_t7_search;
                break;
            case 29:
                // Sub type 1 picks the _g variant; 0 and every other value use the plain w7h icon.
                if (subType == 1) {
                    icon = R.drawable.dev_w7h_g_search;
                } else {
                    icon = R.drawable.dev_w7h_search;
                }
                break;
            case 31:
                // Sub type 1 picks the _g variant; 0 and every other value use the plain t7lite
                // icon.
                if (subType == 1) {
                    icon = R.drawable.dev_t7lite_g_search;
                } else {
                    icon = R.drawable.dev_t7lite_search;
                }
                break;
        }
        return icon;
    }

    /**
     * 列表展示的虚拟设备icon
     */
    public int getRealDeviceIcon(int type) {
        // This overload has no sub type, so type 14 always gives the plain w5 virtual icon,
        // whereas getVirtualDeviceIcon splits type 14 by sub type. Every other listed type matches
        // that method case for case, and unlisted types such as 10 or 31 return 0.
        int icon = 0;
        switch (type) {
            case 9:
                icon = R.drawable.virtual_home_d3;
                break;
            case 15:
                icon = R.drawable.virtual_home_t4;
                break;
            case 14:
                icon = R.drawable.virtual_home_w5;
                break;
            case 24:
                icon = R.drawable.virtual_home_ctw3;
                break;
            case 22:
                icon = R.drawable.virtual_home_hg;
                break;
            case 26:
                icon = R.drawable.virtual_home_d4h;
                break;
            case 25:
                icon = R.drawable.virtual_home_d4sh;
                break;
            case 27:
                icon = R.drawable.virtual_home_t6;
                break;
            case 29:
                // Type 29 reuses the search-list drawable rather than a virtual_home one, here and
                // in getVirtualDeviceIcon.
                icon = R.drawable.dev_w7h_search;
                break;
        }
        return icon;
    }

    /**
     * 虚拟卡片的icon
     */
    public int getVirtualDeviceIcon(int type, int subType) {
        // Any type not listed, such as 10, 21 or 31, returns 0.
        int icon = 0;
        switch (type) {
            case 9:
                icon = R.drawable.virtual_home_d3;
                break;
            case 15:
                icon = R.drawable.virtual_home_t4;
                break;
            case 14:
                // Sub types 4 and 6 share the w4x artwork and 3 has the w5n artwork. Sub types 1,
                // 2 and 5 and any other value get the plain w5 virtual icon.
                if (subType == 4 || subType == 6) {
                    icon = R.drawable.virtual_home_w4x;
                } else if (subType == 3) {
                    icon = R.drawable.virtual_home_w5n;
                } else {
                    icon = R.drawable.virtual_home_w5;
                }
                break;
            case 24:
                icon = R.drawable.virtual_home_ctw3;
                break;
            case 22:
                icon = R.drawable.virtual_home_hg;
                break;
            case 26:
                icon = R.drawable.virtual_home_d4h;
                break;
            case 25:
                icon = R.drawable.virtual_home_d4sh;
                break;
            case 27:
                icon = R.drawable.virtual_home_t6;
                break;
            case 29:
                icon = R.drawable.dev_w7h_search;
                break;

        }
        return icon;
    }

    /**
     * 绑定失败时设备的ICON
     */
    public int getBindFailIconImage(int type, DeviceScanResult bindResult) {
        // k2_bind_fail_icon is both the default for unlisted types, such as 10 or 14, and the
        // explicit choice for type 8. A null bindResult is allowed: every name test checks it
        // before reading the name, so a null result takes the final else of its case.
        int icon = R.drawable.k2_bind_fail_icon;
        switch (type) {
            case 8:
                icon  = R.drawable.k2_bind_fail_icon;
                break;
            case 9:
                icon =  R.drawable.d3_bind_fail_icon;
                break;
            case 15:
                // The name from the scan result's device info decides the variant. equals is
                // called on the literal, so a null name simply selects t4_bind_fail_icon.
                if (bindResult != null && "Tordavia_T4_2".equals(bindResult.getDeviceInfo().getName())) {
                    icon =  R.drawable.t4_2_bind_fail_icon;
                } else {
                    icon =  R.drawable.t4_bind_fail_icon;
                }
                break;
            case 21:
                if (bindResult != null && "Tordavia_T5_2".equals(bindResult.getDeviceInfo().getName())) {
                    icon =  R.drawable.t5_2_bind_fail_icon;
                } else {
                    icon =  R.drawable.t5_bind_fail_icon;
                }
                break;
            case 20:
                icon =  R.drawable.d4s_bind_fail_icon;
                break;
            case 11:
                // All three branches assign d4_1_bind_fail_icon, so for type 11 the name makes no
                // difference to the result.
                if (bindResult != null && "Tordavia_D4-1".equals(bindResult.getDeviceInfo().getName())) {
                    icon =  R.drawable.d4_1_bind_fail_icon;
                } else if (bindResult != null && "Tordavia_D4-2".equals(bindResult.getDeviceInfo().getName())) {
                    icon =  R.drawable.d4_1_bind_fail_icon;
                } else {
                    icon =  R.drawable.d4_1_bind_fail_icon;
                }
                break;
            case 19:
                icon =  R.drawable.aqh1_bind_fail_icon;
                break;
            case 7:
                icon =  R.drawable.t3_bind_fail_icon;
                break;
            case 26:
                // Tordavia_A_D4H2 gives the _2 icon, and either Tordavia_D4H3 or Tordavia_A_D4H3
                // gives the _3 icon. Any other name, a null name or a null bindResult gives
                // d4h_bind_fail_icon.
                if (bindResult != null && "Tordavia_A_D4H2".equals(bindResult.getDeviceInfo().getName())) {
                    icon =  R.drawable.d4h_2_bind_fail_icon;
                } else if (bindResult != null && ("Tordavia_D4H3".equals(bindResult.getDeviceInfo().getName()) || "Tordavia_A_D4H3".equals(bindResult.getDeviceInfo().getName()))) {
                    icon =  R.drawable.d4h_3_bind_fail_icon;
                }else {
                    icon =  R.drawable.d4h_bind_fail_icon;
                }
                break;
            case 25:
                // Same shape as type 26 with the D4SH names; for example, Tordavia_D4SH3 yields
                // d4sh_3_bind_fail_icon.
                if (bindResult != null && "Tordavia_A_D4SH2".equals(bindResult.getDeviceInfo().getName())) {
                    icon =  R.drawable.d4sh_2_bind_fail_icon;
                }else if (bindResult != null && ("Tordavia_D4SH3".equals(bindResult.getDeviceInfo().getName()) || "Tordavia_A_D4SH3".equals(bindResult.getDeviceInfo().getName()))) {
                    icon =  R.drawable.d4sh_3_bind_fail_icon;
                } else {
                    icon =  R.drawable.d4sh_bind_fail_icon;
                }
                break;
            case 27:
                icon =  R.drawable.t6_bind_fail_icon;
                break;
            case 29:
                // Every branch yields w7h_bind_fail_icon, whichever name is seen.
                if (bindResult != null && "Tordavia_W7H".equals(bindResult.getDeviceInfo().getName())) {
                    icon =  R.drawable.w7h_bind_fail_icon;
                } else if (bindResult != null && "Tordavia_W7H_G".equals(bindResult.getDeviceInfo().getName())) {
                    icon =  R.drawable.w7h_bind_fail_icon;
                } else {
                    icon =  R.drawable.w7h_bind_fail_icon;
                }
                break;
            case 28:
                icon =  R.drawable.t7_bind_fail_icon;
                break;
            case 31:
                icon =  R.drawable.t7lite_bind_fail_icon;
                break;
        }
        return icon;

    }

    /**
     * 设备绑定成功页面显示的设备icon
     */
    public int getDeviceCompleteIcon(int type, long id) {
        // k2_bind_complete_icon is kept by type 8, which breaks at once, and is also returned by
        // unlisted types such as 5 or 6. Several cases read a stored record for the id, so the
        // result reflects whatever record exists at call time, and a missing record takes each
        // case's fallback.
        int icon = R.drawable.k2_bind_complete_icon;
        switch (type) {
            case 10:
                AqRecord record = AqUtils.getAqRecordByDeviceId(id);
                // Logs the type code, or none when no record exists, before the choice is made.
                TordaviaLog.d("AqTypeCode:" + (record != null ? record.getTypeCode() : "none"));
                // The null test comes first, so the later getTypeCode calls never meet null.
                // Example: a record with code 4 skips all three branches and continues into case
                // 11, which runs a D4 lookup with the same id.
                if (record == null || record.getTypeCode() == 1) {
                    icon = R.drawable.aq_bind_complete_icon;
                    break;
                } else if (record.getTypeCode() == 2) {
                    icon = R.drawable.aq1s_bind_complete_icon;
                    break;
                } else if (record.getTypeCode() == 3) {
                    icon = R.drawable.aq2_bind_complete_icon;
                    break;
                }
                // other type codes fall through to the D4 icon
            case 11:
                // Every branch here assigns d4_1_bind_complete_icon. So whether it is reached for
                // type 11 or by fall-through from type 10, the D4 record does not change the
                // result.
                D4Record record1 = D4Utils.getD4RecordByDeviceId(id);
                if (record1 != null) {
                    if (record1.getTypeCode() == 2) {
                        icon = R.drawable.d4_1_bind_complete_icon;
                    } else if (record1.getTypeCode() == 3) {
                        icon = R.drawable.d4_1_bind_complete_icon;
                    } else {
                        icon = R.drawable.d4_1_bind_complete_icon;
                    }
                } else {
                    icon = R.drawable.d4_1_bind_complete_icon;
                }
                break;
            // Breaks without assigning, so type 8 returns the initial k2_bind_complete_icon.
            case 8:
                break;
            case 12:
                // The type code is logged only when a record exists. Every path, including a
                // missing record, gives p3_bind_complete_icon.
                P3Record p3Record = P3Utils.getP3RecordByDeviceId(id);
                if (p3Record != null) {
                    TordaviaLog.d("P3TypeCode:" + p3Record.getTypeCode());
                    if (p3Record.getTypeCode() == 2) {
                        icon = R.drawable.p3_bind_complete_icon;
                    } else {
                        icon = R.drawable.p3_bind_complete_icon;
                    }
                } else {
                    icon = R.drawable.p3_bind_complete_icon;
                }

                break;
            case 14:
                // Type code 2 gives w5c, 3 gives w5n, 4 and 6 give w4x, and 5 gives ctw2. Code 1,
                // any other code and a missing record fall back to w5n_bind_complete_icon.
                W5Record w5Record = W5Utils.getW5RecordByDeviceId(id);
                if (w5Record != null && w5Record.getTypeCode() == 2) {
                    icon = R.drawable.w5c_bind_complete_icon;
                } else if (w5Record != null && w5Record.getTypeCode() == 3) {
                    icon = R.drawable.w5n_bind_complete_icon;
                } else if (w5Record != null && w5Record.getTypeCode() == 4) {
                    icon = R.drawable.w4x_bind_complete_icon;
                }else if (w5Record != null && w5Record.getTypeCode() == 5) {
                    icon = R.drawable.ctw2_bind_complete_icon;
                }else if (w5Record != null && w5Record.getTypeCode() == 6) {
                    icon = R.drawable.w4x_bind_complete_icon;
                } else {
                    icon = R.drawable.w5n_bind_complete_icon;
                }
                break;
            case 15:
                // Only type code 2 selects the t4_2 icon; a missing record shows
                // t4_bind_complete_icon.
                T4Record t4Record = T4Utils.getT4RecordByDeviceId(id);
                if (t4Record != null && t4Record.getTypeCode() == 2) {
                    icon = R.drawable.t4_2_bind_complete_icon;
                } else {
                    icon = R.drawable.t4_bind_complete_icon;
                }
                break;
            case 13:
                icon = R.drawable.h2_bind_complete_icon;
                break;
            case 19:
                // All three branches assign aqh1_l_bind_complete_icon, so the record's type code
                // does not change the result.
                Aqh1Record aqh1Record = Aqh1Utils.getAqh1RecordByDeviceId(id);
                if (aqh1Record != null && aqh1Record.getTypeCode() == 1) {
                    icon = R.drawable.aqh1_l_bind_complete_icon;
                } else if (aqh1Record != null && aqh1Record.getTypeCode() == 2) {
                    icon = R.drawable.aqh1_l_bind_complete_icon;
                } else {
                    icon = R.drawable.aqh1_l_bind_complete_icon;
                }
                break;
            case 7:
                icon = R.drawable.t3_bind_complete_icon;
                break;
            case 16:
                icon = R.drawable.k3_bind_complete_icon;
                break;
            case 18:
                icon = R.drawable.r2_bind_complete_icon;
                break;
            case 17:
                icon = R.drawable.aqr_bind_complete_icon;
                break;
            case 22:
                icon = R.drawable.hg_bind_complete_icon;
                break;
            case 9:
                icon = R.drawable.d3_bind_complete_icon;
                break;
            case 20:
                icon = R.drawable.d4s_bind_complete_icon;
                break;
            case 21:
                // Model code 2 selects t5_2, and everything else, including a missing record,
                // gives t5_bind_complete_icon. getNotificationDeviceIcon tests model code 1
                // instead, so a missing record gives the t5 icon here but the t5_2 icon there.
                T6Record t6Record = T6Utils.getT6RecordByDeviceId(id, 1);
                if (t6Record != null && t6Record.getModelCode() == 2) {
                    icon = R.drawable.t5_2_bind_complete_icon;
                } else {
                    icon = R.drawable.t5_bind_complete_icon;
                }
                break;
            case 27:
                icon = R.drawable.t6_bind_complete_icon;
                break;
            case 24:
                // Codes 1 and 3 share the ctw3 icon and codes 2 and 4 share the ctw3_100 icon,
                // each with its own break. A missing record, or a code such as 0 or 5, matches
                // none of them and continues into case 25. The icon then comes from a D4SH lookup
                // on the same id and is one of the d4sh bind-complete drawables.
                CTW3Record ctw3Record = CTW3Utils.getCTW3RecordByDeviceId(id);
                if (ctw3Record != null && ctw3Record.getTypeCode() == 1) {
                    icon = R.drawable.ctw3_bind_complete_icon;
                    break;
                } else if (ctw3Record != null && ctw3Record.getTypeCode() == 2) {
                    icon = R.drawable.ctw3_100_bind_complete_icon;
                    break;
                } else if (ctw3Record != null && ctw3Record.getTypeCode() == 3) {
                    icon = R.drawable.ctw3_bind_complete_icon;
                    break;
                } else if (ctw3Record != null && ctw3Record.getTypeCode() == 4) {
                    icon = R.drawable.ctw3_100_bind_complete_icon;
                    break;
                }
                // other type codes fall through to the D4SH lookup
            case 25:
                // This lookup passes 0 as its second argument, while case 26 passes 1. Model code
                // 1 gives d4sh_2, 2 gives d4sh_3, and any other code or no record gives
                // d4sh_bind_complete_icon.
                D4shRecord d4shRecord = D4shUtils.getD4shRecordByDeviceId(id, 0);
                if (d4shRecord != null && d4shRecord.getModelCode() == 1) {
                    icon = R.drawable.d4sh_2_bind_complete_icon;
                } else  if(d4shRecord != null && d4shRecord.getModelCode() == 2){
                    icon = R.drawable.d4sh_3_bind_complete_icon;
                }else{
                    icon = R.drawable.d4sh_bind_complete_icon;
                }
                break;
            case 26:
                // Model code 1 gives d4h_2 and 2 gives d4h_3; 0, other codes and a missing record
                // give d4h_bind_complete_icon.
                D4shRecord d4shRecord2 = D4shUtils.getD4shRecordByDeviceId(id, 1);
                if (d4shRecord2 != null && d4shRecord2.getModelCode() == 1) {
                    icon = R.drawable.d4h_2_bind_complete_icon;
                } else  if(d4shRecord2 != null && d4shRecord2.getModelCode() == 2){
                    icon = R.drawable.d4h_3_bind_complete_icon;
                }else {
                    icon = R.drawable.d4h_bind_complete_icon;
                }
                break;
            case 28:
                icon = R.drawable.t7_bind_complete_icon;
                break;
            case 29:
                // The W7H record comes from the W7hDataUtils singleton rather than a static
                // lookup. Both branches give w7h_bind_complete_icon, so the model code does not
                // change the result.
                W7hRecord w7hRecord = W7hDataUtils.getInstance().getRecord(id);
                if (w7hRecord != null && w7hRecord.getModelCode() == 1) {
                    icon = R.drawable.w7h_bind_complete_icon;
                } else {
                    icon = R.drawable.w7h_bind_complete_icon;
                }
                break;
            case 31:
                icon = R.drawable.t7lite_bind_complete_icon;
                break;

        }
        return icon;

    }

    /**
     * 搜索到设备的Cell显示的icon
     */
    public int getScanDeviceImage(int type, String name) {
        // Matches on the name a scanned device advertises. Every comparison calls equals on the
        // string literal, so a null name never throws and takes the last branch of its case.
        // Unlisted types such as 4 or 13 return 0.
        int icon = 0;
        switch (type) {
            case 6:
                icon = R.drawable.dev_d2_search;
                break;
            case 8:
                icon = R.drawable.dev_k2_search;
                break;
            case 5:
                icon = R.drawable.dev_cozy_search;
                break;
            case 9:
                icon = R.drawable.dev_d3_search;
                break;
            case 15:
                if ("Tordavia_T4_2".equals(name)) {
                    icon  = R.drawable.dev_t4_2_search;
                } else {
                    icon  = R.drawable.dev_t4_search;
                }
                break;
            case 21:
                if ("Tordavia_T5_2".equals(name)) {
                    icon  = R.drawable.dev_t5_2_search;
                } else {
                    icon  = R.drawable.dev_t5_search;
                }
                break;
            case 20:
                icon = R.drawable.dev_d4s_search;
                break;
            case 11:
                // All three branches give dev_d4_1_search, so the name does not change the result
                // for type 11.
                if ("Tordavia_D4-1".equals(name)) {
                    icon = R.drawable.dev_d4_1_search;
                } else if ("Tordavia_D4-2".equals(name)) {
                    icon = R.drawable.dev_d4_1_search;
                } else {
                    icon = R.drawable.dev_d4_1_search;
                }
                break;
            case 10:
                // Known AQ names get their own icon. An unrecognised or null name falls back to
                // dev_k2_search, the same fallback getRealDeviceIcon uses for type 10.
                if ("Tordavia_AQ".equals(name)) {
                    icon = R.drawable.dev_aq_search;
                } else if ("Tordavia_AQ1S".equals(name)) {
                    icon = R.drawable.dev_aq1s_search;
                } else if ("Tordavia_AQ_2".equals(name)) {
                    icon = R.drawable.dev_aq2_search;
                } else {
                    icon = R.drawable.dev_k2_search;
                }
                break;
            case 12:
                if ("Tordavia_P3D".equals(name)) {
                    icon  = R.drawable.dev_p3d_search;
                } else {
                    icon  = R.drawable.dev_p3c_search;
                }
                break;
            case 7:
                icon = R.drawable.dev_t3_search;
                break;
            case 16:
                icon = R.drawable.dev_k3_search;
                break;
            case 14:
                // Each recognised name must break here; removing a break would send that name on
                // to the AQR icon. Tordavia_W5 and Tordavia_W5C get different icons here, whereas
                // getFindDeviceIcon gives both dev_w5_search_sm.
                if ("Tordavia_W5".equals(name)) {
                    icon  = R.drawable.dev_w5_search;
                    break;
                }else if ("Tordavia_W5C".equals(name)) {
                    icon  = R.drawable.dev_w5c_search;
                    break;
                } else if ("Tordavia_W5N".equals(name)) {
                    icon = R.drawable.dev_w5n_search;
                    break;
                } else if ("Tordavia_W4X".equals(name)) {
                    icon = R.drawable.dev_w4x_search;
                    break;
                } else if ("Tordavia_W4XUVC".equals(name)) {
                    icon = R.drawable.dev_w4x_uvc_search;
                    break;
                }else if ("Tordavia_CTW2".equals(name)) {
                    icon = R.drawable.dev_ctw2_search;
                    break;
                }
                // other names fall through to the AQR icon
            case 17:
                icon = R.drawable.dev_aqr_search;
                break;
            case 18:
                icon = R.drawable.dev_r2_search;
                break;
            case 22:
                // Both HG names give dev_hg_search and break. Any other name continues into case
                // 19: a null name ends on dev_aqh1_l_search, and a type 22 device advertising
                // Tordavia_AQH1_H would get dev_aqh1_h_search.
                if ("Tordavia_HG".equals(name)) {
                    icon = R.drawable.dev_hg_search;
                    break;
                } else if ("Tordavia_HG_P".equals(name)) {
                    icon = R.drawable.dev_hg_search;
                    break;
                }
                // other names fall through to the AQH1 icons
            case 19:
                // Reached for type 19 and by fall-through from type 22. Only Tordavia_AQH1_H picks
                // the H icon; every other name gives the L icon.
                if ("Tordavia_AQH1_L".equals(name)) {
                    icon = R.drawable.dev_aqh1_l_search;
                } else if ("Tordavia_AQH1_H".equals(name)) {
                    icon = R.drawable.dev_aqh1_h_search;
                } else {
                    icon = R.drawable.dev_aqh1_l_search;
                }
                break;
            case 24:
                // Tordavia_CTW3 and Tordavia_CTW3_2 share one icon, and the two UV names choose
                // Chinese or non-Chinese artwork from CommonUtils.isLanguageIsCn(). An
                // unrecognised name always gets dev_ctw3_search_cn, whatever the language.
                if("Tordavia_CTW3".equals(name)||"Tordavia_CTW3_2".equals(name)){
                    icon = R.drawable.dev_ctw3_search;
                }else if("Tordavia_CTW3_100".equals(name)){
                    icon = R.drawable.dev_ctw3_100_search;
                }else if("Tordavia_CTW3UV".equals(name)){
                    if (CommonUtils.isLanguageIsCn()) {
                        icon = R.drawable.dev_ctw3_search_cn;
                    } else {
                        icon = R.drawable.dev_ctw3_search_en;
                    }
                }else if("Tordavia_CTW3UV_100".equals(name)){
                    if (CommonUtils.isLanguageIsCn()) {
                        icon = R.drawable.dev_ctw3_100_search_cn;
                    } else {
                        icon = R.drawable.dev_ctw3_100_search_en;
                    }
                }
                else {
                    icon = R.drawable.dev_ctw3_search_cn;
                }
                break;
            case 26:
                // Tordavia_A_D4H2 gives the _2 icon and both D4H3 names give the _3 icon; any
                // other or null name gives dev_d4h_search.
                if ("Tordavia_A_D4H2".equals(name)) {
                    icon = R.drawable.dev_d4h_2_search;
                } else if ("Tordavia_D4H3".equals(name)) {
                    icon = R.drawable.dev_d4h_3_search;
                }else if ("Tordavia_A_D4H3".equals(name)) {
                    icon =R.drawable.dev_d4h_3_search;
                } else {
                    icon = R.drawable.dev_d4h_search;
                }
                break;
            case 25:
                // Mirrors case 26 with the D4SH names and drawables.
                if ("Tordavia_A_D4SH2".equals(name)) {
                    icon = R.drawable.dev_d4sh_2_search;
                } else if ("Tordavia_D4SH3".equals(name)) {
                    icon = R.drawable.dev_d4sh_3_search;
                }else if ("Tordavia_A_D4SH3".equals(name)) {
                    icon =R.drawable.dev_d4sh_3_search;
                } else {
                    icon = R.drawable.dev_d4sh_search;
                }
                break;
            case 27:
                icon = R.drawable.dev_t6_search;
                break;
            case 28:
                icon = R.drawable.dev_t7_search;
                break;
            case 29:
                // Both branches give dev_w7h_search, so the name does not matter for type 29.
                if ("Tordavia_W7H".equals(name)){
                    icon = R.drawable.dev_w7h_search;
                }else{
                    icon = R.drawable.dev_w7h_search;
                }
                break;
            case 31:
                icon = R.drawable.dev_t7lite_search;
                break;
        }
        return icon;

    }

    /**
     * 设备设置页面显示的设备icon
     */
    public int getDeviceSettingIcon(int type, int subType) {
        // Only types 21, 25, 26, 27, 28, 29 and 31 are listed; any other type returns 0, giving
        // the caller no drawable.
        int icon = 0;
        switch (type) {
            case 21:
                // Only sub type 1 gives t5_setting_device_icon; 0, 2 and other values give the
                // t5_2 icon. getRealDeviceIcon treats 2 as the special value instead, so sub type
                // 0 shows t5 there but t5_2 here.
                if (subType == 1) {
                    icon = R.drawable.t5_setting_device_icon;
                } else {
                    icon = R.drawable.t5_2_setting_device_icon;
                }
                break;
            case 26:
                // Sub types 1 and 2 pick the _2 and _3 artwork; 0 and any value outside 0 to 2 use
                // the base d4h icon.
                if (subType == 0) {
                    icon = R.drawable.d4h_setting_icon;
                } else if (subType == 1) {
                    icon = R.drawable.d4h_2_setting_icon;
                }else if (subType == 2) {
                    icon = R.drawable.d4h_3_setting_icon;
                } else {
                    icon = R.drawable.d4h_setting_icon;
                }
                break;
            case 25:
                // Same mapping as type 26, with the d4sh drawables.
                if (subType == 0) {
                    icon = R.drawable.d4sh_setting_icon;
                } else if (subType == 1) {
                    icon = R.drawable.d4sh_2_setting_icon;
                }else if (subType == 2) {
                    icon = R.drawable.d4sh_3_setting_icon;
                } else {
                    icon = R.drawable.d4sh_setting_icon;
                }
                break;
            case 27:
                icon = R.drawable.t6_setting_device_icon;
                break;
            case 28:
                icon = R.drawable.t7_setting_device_icon;
                break;
            case 29:
                // Sub type 1 selects the _g artwork; 0 and every other value use the plain w7h
                // icon.
                if(subType == 0){
                    icon = R.drawable.w7h_setting_device_icon;
                }else if(subType == 1){
                    icon = R.drawable.w7h_g_setting_device_icon;
                }else{
                    icon = R.drawable.w7h_setting_device_icon;
                }
                break;
            case 31:
                // Sub type 1 selects the _g artwork; every other value uses the plain t7lite icon.
                if(subType == 1){
                    icon = R.drawable.t7lite_g_setting_device_icon;
                }else{
                    icon = R.drawable.t7lite_setting_device_icon;
                }
                break;
        }
        return icon;
    }

    /**
     * 设备绑定开始页面显示的设备icon
     */
    public int getDeviceBindStartIcon(int type, int subType) {
        // k2_bind_network is returned for unlisted types such as 10, 12 or 14, and type 8 sets it
        // again explicitly.
        int icon = R.drawable.k2_bind_network;
        switch (type) {
            case 6:
                icon = R.drawable.d2_bind_start_ap;
                break;
            case 8:
                icon = R.drawable.k2_bind_network;
                break;
            case 5:
                icon = R.drawable.cozy_bind_start_ap;
                break;
            case 7:
                icon = R.drawable.t3_bind_network;
                break;
            case 9:
                icon = R.drawable.d3_bind_network;
                break;
            case 15:
                // Sub type 2 selects t4_2_bind_network; any other value, including 0 and 1, gives
                // t4_bind_network.
                if (subType == 2) {
                    icon = R.drawable.t4_2_bind_network;
                } else {
                    icon = R.drawable.t4_bind_network;
                }
                break;
            case 21:
                // Sub type 1 gives t5_bind_start and all other values give t5_2_bind_start, the
                // same split getDeviceSettingIcon uses.
                if (subType == 1) {
                    icon = R.drawable.t5_bind_start;
                } else {
                    icon = R.drawable.t5_2_bind_start;
                }
                break;
            case 20:
                icon = R.drawable.d4s_bind_network;
                break;
            case 11:
                // Both branches give d4_1_bind_network, so the sub type has no effect for type 11.
                if (subType == 2) {
                    icon = R.drawable.d4_1_bind_network;
                } else {
                    icon = R.drawable.d4_1_bind_network;
                }
                break;
            case 19:
                icon = R.drawable.aqh1_bind_network;
                break;
            case 16:
                icon = R.drawable.k3_bind_start;
                break;
            case 26:
                // Only sub type 2 changes the picture: 0, 1 and any other value share
                // d4h_bind_network, whereas getDeviceSettingIcon gives sub type 1 its own icon.
                if (subType == 0) {
                    icon = R.drawable.d4h_bind_network;
                } else if (subType == 1) {
                    icon = R.drawable.d4h_bind_network;
                }else if (subType == 2) {
                    icon = R.drawable.d4h_3_bind_network;
                } else {
                    icon = R.drawable.d4h_bind_network;
                }
                break;
            case 25:
                // Same rule for type 25: only sub type 2 selects the _3 drawable.
                if (subType == 0) {
                    icon = R.drawable.d4sh_bind_network;
                } else if (subType == 1) {
                    icon = R.drawable.d4sh_bind_network;
                }else if (subType == 2) {
                    icon = R.drawable.d4sh_3_bind_network;
                } else {
                    icon = R.drawable.d4sh_bind_network;
                }
                break;
            case 27:
                icon = R.drawable.t6_bind_start;
                break;
            case 28:
                icon = R.drawable.t7_bind_start;
                break;
            case 29:
                // All three branches assign w7h_bind_start, so the sub type has no effect for type
                // 29.
                if (subType == 0){
                    icon = R.drawable.w7h_bind_start;
                }else if(subType == 1){
                    icon = R.drawable.w7h_bind_start;
                }else{
                    icon = R.drawable.w7h_bind_start;
            }
                break;
            case 31:
                icon = R.drawable.t7lite_bind_start;
                break;

        }
        return icon;

    }
    /**
     * 设备掉线显示的icon
     */
    public int getDeviceOfflineIcon(int type,int subType) {
        // Only types 25, 26, 29 and 31 have offline artwork; every other type returns
        // k2_bind_network rather than 0.
        int icon = R.drawable.k2_bind_network;
        switch (type) {
            case 26:
                // Sub types 1 and 2 select the _2 and _3 offline icons; 0 and out-of-range values
                // use the base d4h icon.
                if (subType == 0) {
                    icon = R.drawable.d4h_remind_offline_icon;
                } else if (subType == 1) {
                    icon = R.drawable.d4h_2_remind_offline_icon;
                }else if (subType == 2) {
                    icon = R.drawable.d4h_3_remind_offline_icon;
                } else {
                    icon = R.drawable.d4h_remind_offline_icon;
                }
                break;
            case 25:
                // Same sub type rule as type 26, with the d4sh offline drawables.
                if (subType == 0) {
                    icon = R.drawable.d4sh_remind_offline_icon;
                } else if (subType == 1) {
                    icon = R.drawable.d4sh_2_remind_offline_icon;
                }else if (subType == 2) {
                    icon = R.drawable.d4sh_3_remind_offline_icon;
                } else {
                    icon = R.drawable.d4sh_remind_offline_icon;
                }
                break;
            case 29:
                // Sub type 1 selects the _g offline icon; 0 and any other value use the plain w7h
                // one.
                if (subType == 0) {
                    icon = R.drawable.w7h_remind_offline_icon;
                } else if (subType == 1) {
                    icon = R.drawable.w7h_g_remind_offline_icon;
                } else {
                    icon = R.drawable.w7h_remind_offline_icon;
                }
                break;
            case 31:
                // Sub type 1 selects the _g offline icon; every other value uses the plain t7lite
                // one.
                if (subType == 1) {
                    icon = R.drawable.t7lite_g_remind_offline_icon;
                } else {
                    icon = R.drawable.t7lite_remind_offline_icon;
                }
                break;

        }
        return icon;

    }

    /**
     * 设备WiFi信号弱时显示的icon
     */
    public int getDeviceWifiSignalWeakIcon(int type,int subType) {
        // Only types 29 and 31 are listed; every other type gets k2_bind_network.
        int icon = R.drawable.k2_bind_network;
        switch (type) {
            case 29:
                // Sub types 0 and 1 pick the two w7h images. Any other sub type, such as 2,
                // returns img_t7lite_wifi_weak even though the type is 29.
                if(subType==0){
                    icon = R.drawable.w7h_wifi_weak_signal_image;
                }else if (subType==1){
                    icon = R.drawable.w7h_g_wifi_weak_signal_image;

                }else{
                    icon = R.drawable.img_t7lite_wifi_weak;
                }
                break;
            case 31:
                // Sub type 1 picks the _g image; every other value picks the plain t7lite image.
                if (subType == 1) {
                    icon = R.drawable.img_t7lite_g_wifi_weak;
                } else {
                    icon = R.drawable.img_t7lite_wifi_weak;
                }
                break;

        }
        return icon;

    }
    /**
     * 设备啸叫提示icon
     */
    public int getDeviceHowlingTipIcon(int type,int subType) {
        // Because the default is w7h_howling_tip, any type other than 27 and 29, for example 31,
        // also returns the w7h tip.
        int icon = R.drawable.w7h_howling_tip;
        switch (type) {
            case 27:
                icon = R.drawable.t6_howling_tip;
                break;
            case 29:
                // Sub type 1 selects the _g tip; sub type 2, or any other value besides 0 and 1,
                // returns t6_howling_tip.
                if (subType == 0) {
                    icon = R.drawable.w7h_howling_tip;
                } else if (subType == 1) {
                    icon = R.drawable.w7h_g_howling_tip;
                } else {
                    icon = R.drawable.t6_howling_tip;
                }
                break;

        }
        return icon;

    }

    /**
     * 查找本地设备搜索卡片显示的icon
     */
    public int getFindDeviceIcon(int type, String name) {
        // Returns the small _sm variants for the same types as getScanDeviceImage, with the same
        // fall-through layout, and 0 for unlisted types such as 13. A null name takes the last
        // branch of its case, as there.
        int icon = 0;
        switch (type) {
            case 6:
                icon = R.drawable.dev_d2_search_sm;
                break;
            case 8:
                icon = R.drawable.dev_k2_search_sm;
                break;
            case 5:
                icon = R.drawable.dev_cozy_search_sm;
                break;
            case 9:
                icon = R.drawable.dev_d3_search_sm;
                break;
            case 15:
                if ("Tordavia_T4_2".equals(name)) {
                    icon  = R.drawable.dev_t4_2_search_sm;
                } else {
                    icon  = R.drawable.dev_t4_search_sm;
                }
                break;
            case 21:
                if ("Tordavia_T5_2".equals(name)) {
                    icon  = R.drawable.dev_t5_2_search_sm;
                } else {
                    icon  = R.drawable.dev_t5_search_sm;
                }
                break;
            case 20:
                icon = R.drawable.dev_d4s_search_sm;
                break;
            case 11:
                if ("Tordavia_D4-1".equals(name)) {
                    icon = R.drawable.dev_d4_1_search_sm;
                } else if ("Tordavia_D4-2".equals(name)) {
                    icon = R.drawable.dev_d4_1_search_sm;
                } else {
                    icon = R.drawable.dev_d4_1_search_sm;
                }
                break;
            case 10:
                if ("Tordavia_AQ".equals(name)) {
                    icon = R.drawable.dev_aq_search_sm;
                } else if ("Tordavia_AQ1S".equals(name)) {
                    icon = R.drawable.dev_aq1s_search_sm;
                } else if ("Tordavia_AQ_2".equals(name)) {
                    icon = R.drawable.dev_aq2_search_sm;
                } else {
                    icon = R.drawable.dev_k2_search_sm;
                }
                break;
            case 12:
                // Both branches give dev_p3d_search_sm, whereas getScanDeviceImage shows
                // dev_p3c_search for names other than Tordavia_P3D.
                if ("Tordavia_P3D".equals(name)) {
                    icon  = R.drawable.dev_p3d_search_sm;
                } else {
                    icon  = R.drawable.dev_p3d_search_sm;
                }
                break;
            case 7:
                icon = R.drawable.dev_t3_search_sm;
                break;
            case 16:
                icon = R.drawable.dev_k3_search_sm;
                break;
            case 14:
                // Tordavia_W5 and Tordavia_W5C share dev_w5_search_sm, and both W4X names share
                // dev_w4x_search_sm. A name matching none of the six continues into case 17, so a
                // null name gives dev_aqr_search_sm.
                if ("Tordavia_W5".equals(name)) {
                    icon  = R.drawable.dev_w5_search_sm;
                    break;
                }else if ("Tordavia_W5C".equals(name)) {
                    icon  = R.drawable.dev_w5_search_sm;
                    break;
                } else if ("Tordavia_W5N".equals(name)) {
                    icon = R.drawable.dev_w5n_search_sm;
                    break;
                } else if ("Tordavia_W4X".equals(name)) {
                    icon = R.drawable.dev_w4x_search_sm;
                    break;
                } else if ("Tordavia_W4XUVC".equals(name)) {
                    icon = R.drawable.dev_w4x_search_sm;
                    break;
                }else if ("Tordavia_CTW2".equals(name)) {
                    icon = R.drawable.dev_ctw2_search_sm;
                    break;
                }
                // other names fall through to the AQR icon
            case 17:
                icon = R.drawable.dev_aqr_search_sm;
                break;
            case 18:
                icon = R.drawable.dev_r2_search_sm;
                break;
            case 22:
                // An unmatched name continues into case 19, where all three branches give
                // dev_aqh1_l_search_sm. So type 22 with an unknown name ends on the L icon.
                if ("Tordavia_HG".equals(name)) {
                    icon = R.drawable.dev_hg_search_sm;
                    break;
                } else if ("Tordavia_HG_P".equals(name)) {
                    icon = R.drawable.dev_hg_search_sm;
                    break;
                }
                // other names fall through to the AQH1 icon
            case 19:
                if ("Tordavia_AQH1_L".equals(name)) {
                    icon = R.drawable.dev_aqh1_l_search_sm;
                } else if ("Tordavia_AQH1_H".equals(name)) {
                    icon = R.drawable.dev_aqh1_l_search_sm;
                } else {
                    icon = R.drawable.dev_aqh1_l_search_sm;
                }
                break;
            case 24:
                // Unlike getScanDeviceImage, no language check is made. Plain and UV names share
                // the ctw3 or ctw3_100 small icon, and unknown names get dev_ctw3_search_sm.
                if("Tordavia_CTW3".equals(name)||"Tordavia_CTW3UV".equals(name)){
                    icon = R.drawable.dev_ctw3_search_sm;
                }else if("Tordavia_CTW3_2".equals(name)){
                    icon = R.drawable.dev_ctw3_search_sm;
                }else if("Tordavia_CTW3_100".equals(name)){
                    icon = R.drawable.dev_ctw3_100_search_sm;
                }else if("Tordavia_CTW3UV_100".equals(name)){
                    icon = R.drawable.dev_ctw3_100_search_sm;
                }else{
                    icon = R.drawable.dev_ctw3_search_sm;
                }
                break;
            case 26:
                // Same name rules as the scan list: A_D4H2 gives _2, both D4H3 names give _3, and
                // anything else gives the base icon.
                if ("Tordavia_A_D4H2".equals(name)) {
                    icon = R.drawable.dev_d4h_2_search_sm;
                } else if ("Tordavia_D4H3".equals(name)) {
                    icon = R.drawable.dev_d4h_3_search_sm;
                }else if ("Tordavia_A_D4H3".equals(name)) {
                    icon = R.drawable.dev_d4h_3_search_sm;
                }
                else {
                    icon = R.drawable.dev_d4h_search_sm;
                }
                break;
            case 25:
                // Mirrors case 26 with the D4SH names and small drawables.
                if ("Tordavia_A_D4SH2".equals(name)) {
                    icon = R.drawable.dev_d4sh_2_search_sm;
                } else if ("Tordavia_D4SH3".equals(name)) {
                    icon = R.drawable.dev_d4sh_3_search_sm;
                }else if ("Tordavia_A_D4SH3".equals(name)) {
                    icon = R.drawable.dev_d4sh_3_search_sm;
                } else {
                    icon = R.drawable.dev_d4sh_search_sm;
                }
                break;
            case 27:
                icon = R.drawable.dev_t6_search_sm;
                break;
            case 28:
                icon = R.drawable.dev_t7_search_sm;
                break;
            case 29:
                // Both branches give dev_w7h_search_sm, so the name does not matter here.
                if ("Tordavia_W7H".equals(name)){
                    icon = R.drawable.dev_w7h_search_sm;
                }else{
                    icon = R.drawable.dev_w7h_search_sm;
                }
                break;
            case 31:
                icon = R.drawable.dev_t7lite_search_sm;
                break;

        }
        return icon;

    }

    /**
     * 查找本地设备详情显示的icon
     */
    public int getFindDeviceImage(DeviceScanResult result) {
        // Reads the type straight from the scan result, so result must not be null, and the
        // name-based cases also read result.getDeviceInfo().getName(). Unlike the list mappers, no
        // case here falls through, and unlisted types such as 13 return 0.
        int icon = 0;
        switch (result.getDeviceType()) {
            case 6:
                icon = R.drawable.dev_discover_d2_near;
                break;
            case 8:
                icon = R.drawable.dev_discover_k2_near;
                break;
            case 5:
                icon = R.drawable.dev_discover_cozy_near;
                break;
            case 9:
                icon = R.drawable.dev_discover_d3_near;
                break;
            case 16:
                icon = R.drawable.dev_discover_k3_near;
                break;
            case 7:
                icon = R.drawable.dev_discover_t3_near;
                break;
            case 14:
                // Tordavia_W5 and Tordavia_W5C both map to the w5c picture. Both W4X names and any
                // unrecognised name map to the w4x picture, and W5N and CTW2 have their own.
                if ("Tordavia_W5C".equals(result.getDeviceInfo().getName())) {
                    icon  = R.drawable.dev_discover_w5c_near;
                }
                else if ("Tordavia_W5".equals(result.getDeviceInfo().getName())) {
                    icon  = R.drawable.dev_discover_w5c_near;
                }
                else if ("Tordavia_W4X".equals(result.getDeviceInfo().getName())) {
                    icon  = R.drawable.dev_discover_w4x_near;
                }
                else if ("Tordavia_W4XUVC".equals(result.getDeviceInfo().getName())) {
                    icon  = R.drawable.dev_discover_w4x_near;
                }
                else if ("Tordavia_W5N".equals(result.getDeviceInfo().getName())) {
                    icon = R.drawable.dev_discover_w5n_near;
                }else if ("Tordavia_CTW2".equals(result.getDeviceInfo().getName())) {
                    icon = R.drawable.dev_discover_ctw2_near;
                }else{
                    icon = R.drawable.dev_discover_w4x_near;
                }
                break;
            case 17:
                icon = R.drawable.dev_discover_aqr_near;
                break;
            case 18:
                icon = R.drawable.dev_discover_r2_near;
                break;
            case 19:
                // All three branches give dev_discover_aqh1_l_near.
                if ("Tordavia_AQH1_L".equals(result.getDeviceInfo().getName())) {
                    icon = R.drawable.dev_discover_aqh1_l_near;
                } else if ("Tordavia_AQH1_H".equals(result.getDeviceInfo().getName())) {
                    icon = R.drawable.dev_discover_aqh1_l_near;
                } else {
                    icon = R.drawable.dev_discover_aqh1_l_near;
                }
                break;
            case 15:
                if ("Tordavia_T4_2".equals(result.getDeviceInfo().getName())) {
                    icon  = R.drawable.dev_discover_t4_2_near;
                } else {
                    icon  = R.drawable.dev_discover_t4_near;
                }
                break;
            case 21:
                if ("Tordavia_T5_2".equals(result.getDeviceInfo().getName())) {
                    icon  = R.drawable.dev_discover_t5_2_near;
                } else {
                    icon  = R.drawable.dev_discover_t5_near;
                }
                break;
            case 20:
                icon = R.drawable.dev_discover_d4s_near;
                break;
            case 11:
                if ("Tordavia_D4-1".equals(result.getDeviceInfo().getName())) {
                    icon = R.drawable.dev_discover_d4_1_near;
                } else if ("Tordavia_D4-2".equals(result.getDeviceInfo().getName())) {
                    icon = R.drawable.dev_discover_d4_1_near;
                } else {
                    icon = R.drawable.dev_discover_d4_1_near;
                }
                break;
            case 10:
                // Tordavia_AQ and Tordavia_AQ1S have their own pictures. Every other name,
                // including null, gets the aq2 picture, not the k2 fallback used by the list
                // icons.
                if ("Tordavia_AQ".equals(result.getDeviceInfo().getName())) {
                    icon = R.drawable.dev_discover_aq_near;
                } else if ("Tordavia_AQ1S".equals(result.getDeviceInfo().getName())) {
                    icon = R.drawable.dev_discover_aq1s_near;
                } else {
                    icon = R.drawable.dev_discover_aq2_near;
                }
                break;
            case 12:
                if ("Tordavia_P3D".equals(result.getDeviceInfo().getName())) {
                    icon  = R.drawable.dev_discover_p3d_near;
                }else {
                    icon  = R.drawable.dev_discover_p3d_near;
                }
                break;
            case 22:
                // Type 22 does not read the name here, whereas the list icons send unknown type 22
                // names on to the AQH1 case.
                icon = R.drawable.dev_discover_hg_near;
                break;
            case 24:
                // The three plain names and any unrecognised name give the ctw3 picture; the two
                // _100 names give ctw3_100.
                if("Tordavia_CTW3_2".equals(result.getDeviceInfo().getName())){
                    icon = R.drawable.dev_discover_ctw3_near;
                }else if("Tordavia_CTW3".equals(result.getDeviceInfo().getName())){
                    icon = R.drawable.dev_discover_ctw3_near;
                }else if("Tordavia_CTW3UV".equals(result.getDeviceInfo().getName())){
                    icon = R.drawable.dev_discover_ctw3_near;
                }
                else if("Tordavia_CTW3_100".equals(result.getDeviceInfo().getName())){
                    icon = R.drawable.dev_discover_ctw3_100_near;
                }else if("Tordavia_CTW3UV_100".equals(result.getDeviceInfo().getName())){
                    icon = R.drawable.dev_discover_ctw3_100_near;
                }else{
                    icon = R.drawable.dev_discover_ctw3_near;
                }
                break;
            case 26:
                // Tordavia_A_D4H2 gives the _2 picture, both D4H3 names give the _3 picture, and
                // any other name gives the base d4h picture.
                if ("Tordavia_A_D4H2".equals(result.getDeviceInfo().getName())) {
                    icon = R.drawable.dev_discover_d4h_2_near;
                } else if ("Tordavia_D4H3".equals(result.getDeviceInfo().getName())) {
                    icon = R.drawable.dev_discover_d4h_3_near;
                }else if ("Tordavia_A_D4H3".equals(result.getDeviceInfo().getName())) {
                    icon = R.drawable.dev_discover_d4h_3_near;
                } else {
                    icon = R.drawable.dev_discover_d4h_near;
                }
                break;
            case 25:
                // Both D4SH3 names are tested in one condition; the per-name result matches the
                // mapping used for type 26.
                if ("Tordavia_A_D4SH2".equals(result.getDeviceInfo().getName())) {
                    icon = R.drawable.dev_discover_d4sh_2_near;
                } else if ("Tordavia_D4SH3".equals(result.getDeviceInfo().getName()) || "Tordavia_A_D4SH3".equals(result.getDeviceInfo().getName())) {
                    icon = R.drawable.dev_discover_d4sh_3_near;
                }else {
                    icon = R.drawable.dev_discover_d4sh_near;
                }
                break;
            case 27:
                icon = R.drawable.dev_discover_t6_near;
                break;
            case 28:
                icon = R.drawable.dev_discover_t7_near;
                break;
            case 29:
                // Both branches give dev_discover_w7h_near, so the name does not matter for type
                // 29.
                if ("Tordavia_W7H".equals(result.getDeviceInfo().getName())){
                    icon = R.drawable.dev_discover_w7h_near;
                }else{
                    icon = R.drawable.dev_discover_w7h_near;
                }
                break;
            case 31:
                icon = R.drawable.dev_discover_t7lite_near;
                break;

        }
        return icon;

    }

    /**
     * Only types 28 and 31 have a home discovery picture. subType is accepted but not read, and
     * every other type gives 0.
     */
    public int getDiscoverDeviceIcon(int type, int subType){
        int icon = 0;
        switch (type) {
            case 28:
                icon = R.drawable.dev_home_discover_t7;
                break;
            case 31:
                icon = R.drawable.dev_home_discover_t7lite;
                break;

        }
        return icon;
    }

    /**
     * Only type 31 is listed: sub type 1 gives the _g small home card and any other value gives
     * the plain one. Every other type returns 0.
     */
    public int getSmallCardIcon(int type, int subType){
        int icon = 0;
        switch (type) {
            case 31:
                if (subType == 1) {
                    icon = R.drawable.dev_home_t7lite_g;
                } else {
                    icon = R.drawable.dev_home_t7lite;
                }
                break;

        }
        return icon;
    }

    /**
     * Large home card counterpart of getSmallCardIcon, with the same type 31 and sub type 1 rule;
     * other types return 0.
     */
    public int getLargeCardIcon(int type, int subType) {
        int icon = 0;
        switch (type) {
            case 31:
                if (subType == 1) {
                    icon = R.drawable.large_home_card_t7lite_g_icon;
                } else {
                    icon = R.drawable.large_home_card_t7lite_icon;
                }
                break;

        }
        return icon;
    }
}
