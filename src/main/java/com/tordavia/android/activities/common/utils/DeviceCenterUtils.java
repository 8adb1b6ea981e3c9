/*
 * Keeps per-user device bookkeeping and the cached home-screen card lists. A DeviceCenter row,
 * looked up by the current user id and created on first use, holds record-updated flags, per-type
 * enable settings and ampersand-joined OTA id strings; many helpers load that row, change one
 * field and save it straight away. Device, tool, pet-data and banner cards live in static lists
 * that are filled lazily from JSON strings in the CommonUtils system map and written back with
 * Gson after each change. updateDeviceCardList handles a fresh server response: it cleans the card
 * rank, reorders the response through sortDevice, rebuilds mDeviceCards, copies per-type settings
 * into DeviceCenter on a pool thread, then refreshes the pet order and persists the list.
 * updateCard pushes one device's server status into the matching local record.
 */
package com.tordavia.android.activities.common.utils;

import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orm.SugarRecord;
import com.orm.query.Condition;
import com.orm.query.Select;
import com.tordavia.android.activities.common.model.DeviceCenter;
import com.tordavia.android.activities.cozy.mode.CozyDeviceState;
import com.tordavia.android.activities.cozy.mode.CozyRecord;
import com.tordavia.android.activities.cozy.mode.CozyRestDayRecord;
import com.tordavia.android.activities.cozy.utils.CozyUtils;
import com.tordavia.android.activities.d2.mode.D2DayData;
import com.tordavia.android.activities.d2.mode.D2DeviceState;
import com.tordavia.android.activities.d2.mode.D2ItemData;
import com.tordavia.android.activities.d2.mode.D2Record;
import com.tordavia.android.activities.d2.utils.D2Utils;
import com.tordavia.android.activities.device.mode.BaseDevice;
import com.tordavia.android.activities.feeder.Utils.FeederUtils;
import com.tordavia.android.activities.feeder.model.FeederDayData;
import com.tordavia.android.activities.feeder.model.FeederItemData;
import com.tordavia.android.activities.feeder.model.FeederRecord;
import com.tordavia.android.activities.go.model.GoDayData;
import com.tordavia.android.activities.go.model.GoRecord;
import com.tordavia.android.activities.go.model.GoWalkData;
import com.tordavia.android.activities.home.PetDataCard;
import com.tordavia.android.activities.home.adapter.model.DeviceCard;
import com.tordavia.android.activities.home.adapter.model.HomeDeviceData;
import com.tordavia.android.activities.home.adapter.model.HomeDeviceStatus;
import com.tordavia.android.activities.home.mode.CardRankResult;
import com.tordavia.android.activities.home.mode.CardRankResult.DataBean;
import com.tordavia.android.activities.home.utils.HomeCardDataUtils;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.mode.Aqh1DeviceState;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.mode.Aqh1Record;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.utils.Aqh1Utils;
import com.tordavia.android.activities.tordaviaBleDevice.aqr.mode.AqrRecord;
import com.tordavia.android.activities.tordaviaBleDevice.aqr.utils.AqrUtils;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.mode.CTW3Record;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.utils.CTW3Utils;
import com.tordavia.android.activities.tordaviaBleDevice.d3.mode.D3DeviceState;
import com.tordavia.android.activities.tordaviaBleDevice.d3.mode.D3Record;
import com.tordavia.android.activities.tordaviaBleDevice.d3.mode.D3Statistic;
import com.tordavia.android.activities.tordaviaBleDevice.d3.utils.D3Utils;
import com.tordavia.android.activities.tordaviaBleDevice.d4.mode.D4DeviceState;
import com.tordavia.android.activities.tordaviaBleDevice.d4.mode.D4Record;
import com.tordavia.android.activities.tordaviaBleDevice.d4.mode.D4Statistic;
import com.tordavia.android.activities.tordaviaBleDevice.d4.utils.D4Utils;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.mode.D4sDeviceState;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.mode.D4sRecord;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.mode.D4sStatistic;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.utils.D4sUtils;
import com.tordavia.android.activities.tordaviaBleDevice.hg.mode.HgRecord;
import com.tordavia.android.activities.tordaviaBleDevice.hg.utils.HgUtils;
import com.tordavia.android.activities.tordaviaBleDevice.k3.mode.K3Record;
import com.tordavia.android.activities.tordaviaBleDevice.k3.mode.K3StatisticInfos;
import com.tordavia.android.activities.tordaviaBleDevice.k3.utils.K3Utils;
import com.tordavia.android.activities.tordaviaBleDevice.mode.K2DeviceState;
import com.tordavia.android.activities.tordaviaBleDevice.mode.K2Record;
import com.tordavia.android.activities.tordaviaBleDevice.mode.T3DeviceState;
import com.tordavia.android.activities.tordaviaBleDevice.mode.T3Record;
import com.tordavia.android.activities.tordaviaBleDevice.p3.mode.P3AllDataRsp;
import com.tordavia.android.activities.tordaviaBleDevice.p3.mode.P3Record;
import com.tordavia.android.activities.tordaviaBleDevice.p3.utils.P3Utils;
import com.tordavia.android.activities.tordaviaBleDevice.r2.mode.R2Record;
import com.tordavia.android.activities.tordaviaBleDevice.r2.utils.R2Utils;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.T4DeviceState;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.T4Record;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.T4StatisticResult;
import com.tordavia.android.activities.tordaviaBleDevice.t4.utils.T4Utils;
import com.tordavia.android.activities.tordaviaBleDevice.utils.BleDeviceUtils;
import com.tordavia.android.activities.tordaviaBleDevice.utils.FamilyUtils;
import com.tordavia.android.activities.tordaviaBleDevice.w5.mode.W5Record;
import com.tordavia.android.activities.tordaviaBleDevice.w5.utils.W5Utils;
import com.tordavia.android.activities.tordaviaBleDevice.widget.datepicker.CountBeanForDb;
import com.tordavia.android.activities.statistics.mode.ToiletStatisticResult;
import com.tordavia.android.activities.walkdog.model.WalkData;
import com.tordavia.android.activities.walkdog.model.WalkDayData;
import com.tordavia.android.api.http.apiResponse.AppBanner;
import com.tordavia.android.api.http.apiResponse.HomeDeviceListRsp;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.LogcatStorageHelper;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.android.utils.ThreadPoolManager;
import com.tordavia.android.utils.UserInforUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class DeviceCenterUtils {

    /**
     * Home device cards in rank order, shared by every caller. It stays null until
     * getDeviceCardList first loads it from storage, and from then on that method returns this
     * list without reading storage again. updateDeviceCard, updateDeviceCardList,
     * changeDeviceListSort and checkDevicesHasChanged use it directly, so they expect it to be
     * loaded already.
     */
    public static List<DeviceCard> mDeviceCards;
    /**
     * Tool cards, filled lazily by getToolCardList and rebuilt in place by storeToolListData.
     */
    public static List<DeviceCard> mToolCards;
    /**
     * Pet data cards, filled lazily by getDataCardList; storeDataListData and changeDataListSort
     * change this list in place and then persist it.
     */
    public static List<PetDataCard> mDataCards;
    /**
     * Banners, filled lazily by getAppBannerList; storeBannerListData keeps only entries whose
     * enable value is 1.
     */
    public static List<AppBanner> mBanners;
    /**
     * Prefix of the device list key. storeDeviceListData and getDeviceListData append the current
     * family id and user id to it, so each family and user pair reads and writes its own stored
     * list.
     */
    public static final String SP_DEVICE_LIST = "SP_DEVICE_LIST";
    /**
     * Key of the user-arranged pet-side device order; unlike the device list key it gets no family
     * or user suffix.
     */
    public static final String SP_PET_DEVICE_LIST = "SP_PET_DEVICE_LIST";
    public static final String SP_PET_DATA_LIST = "SP_PET_DATA_LIST";
    public static final String SP_TOOL_LIST = "SP_TOOL_LIST";
    public static final String SP_BANNER_LIST = "SP_BANNER_LIST";
    /**
     * Fair lock, so waiting threads acquire it in arrival order. In this class it wraps only the
     * read in getDeviceListData.
     */
    public static Lock lock = new ReentrantLock(true);

    /**
     * Loads the current user's DeviceCenter row, creating it if absent, sets one flag and saves it
     * at once. The setters below follow the same load, set and save pattern, so each call is a
     * separate query plus a separate database write.
     */
    public static void setHgRecordUpdate(boolean isUpdated) {
        DeviceCenter deviceCenter = getDeviceCenter();
        deviceCenter.setHgRecordUpdated(isUpdated);
        deviceCenter.save();
    }

    /**
     * Creates and saves a new DeviceCenter row owned by the current user, with the Go record flag
     * false. It does not look for an existing row itself, which is why getDeviceCenter calls it
     * only after its lookup found none.
     */
    public static void initDeviceCenter() {
        DeviceCenter deviceCenter = new DeviceCenter();
        deviceCenter.setGoRecordUpdated(false);
        deviceCenter.setOwnerId(Long.valueOf(CommonUtils.getCurrentUserId()));
        deviceCenter.save();
    }

    /**
     * Returns the DeviceCenter row whose ownerId equals the current user id, creating it on first
     * use. The id string goes through Long.valueOf, which throws NumberFormatException for an
     * empty or non-numeric id, so callers need a logged-in user.
     */
    public static DeviceCenter getDeviceCenter() {
        DeviceCenter deviceCenter = Select.from(DeviceCenter.class).where(Condition.prop("ownerId").eq(Long.valueOf(CommonUtils.getCurrentUserId()))).first();
        if (deviceCenter == null) {
            // When no row exists yet, one is saved and then read back with the same query, so the
            // caller gets the persisted copy with its database id rather than the unsaved object.
            initDeviceCenter();
            deviceCenter = Select.from(DeviceCenter.class).where(Condition.prop("ownerId").eq(Long.valueOf(CommonUtils.getCurrentUserId()))).first();
        }
        return deviceCenter;
    }

    /**
     * P3 flag setter, using the same load, set and save steps as setHgRecordUpdate.
     */
    public static void setP3RecordUpdate(boolean isUpdated) {
        DeviceCenter deviceCenter = getDeviceCenter();
        deviceCenter.setP3RecordUpdated(isUpdated);
        deviceCenter.save();
    }

    public static void setW5RecordUpdate(boolean isUpdated) {
        DeviceCenter deviceCenter = getDeviceCenter();
        deviceCenter.setW5RecordUpdated(isUpdated);
        deviceCenter.save();
    }

    public static void setK3RecordUpdate(boolean isUpdated) {
        DeviceCenter deviceCenter = getDeviceCenter();
        deviceCenter.setK3RecordUpdated(isUpdated);
        deviceCenter.save();
    }

    public static void setAqrRecordUpdate(boolean isUpdated) {
        DeviceCenter deviceCenter = getDeviceCenter();
        deviceCenter.setAqrRecordUpdated(isUpdated);
        deviceCenter.save();
    }

    public static void setCTW3RecordUpdate(boolean isUpdated) {
        DeviceCenter deviceCenter = getDeviceCenter();
        deviceCenter.setCtw3RecordUpdated(isUpdated);
        deviceCenter.save();
    }

    public static void setR2RecordUpdate(boolean isUpdated) {
        DeviceCenter deviceCenter = getDeviceCenter();
        deviceCenter.setR2RecordUpdated(isUpdated);
        deviceCenter.save();
    }

    public static void setAqRecordUpdate(boolean isUpdated) {
        DeviceCenter deviceCenter = getDeviceCenter();
        deviceCenter.setAqRecordUpdated(isUpdated);
        deviceCenter.save();
    }


    public static void setK2RecordUpdate(boolean isUpdated) {
        DeviceCenter deviceCenter = getDeviceCenter();
        deviceCenter.setK2RecordUpdated(isUpdated);
        deviceCenter.save();
    }

    public static void setD4RecordUpdate(boolean isUpdated) {
        DeviceCenter deviceCenter = getDeviceCenter();
        deviceCenter.setD4RecordUpdated(isUpdated);
        deviceCenter.save();
    }

    public static void setD4sRecordUpdate(boolean isUpdated) {
        DeviceCenter deviceCenter = getDeviceCenter();
        deviceCenter.setD4sRecordUpdated(isUpdated);
        deviceCenter.save();
    }

    public static void setD3RecordUpdate(boolean isUpdated) {
        DeviceCenter deviceCenter = getDeviceCenter();
        deviceCenter.setD3RecordUpdated(isUpdated);
        deviceCenter.save();
    }

    public static void setT4RecordUpdate(boolean isUpdated) {
        DeviceCenter deviceCenter = getDeviceCenter();
        deviceCenter.setT4RecordUpdated(isUpdated);
        deviceCenter.save();
    }

    public static void setAqh1RecordUpdate(boolean isUpdated) {
        DeviceCenter deviceCenter = getDeviceCenter();
        deviceCenter.setAqh1RecordUpdated(isUpdated);
        deviceCenter.save();
    }

    public static void setT3RecordUpdate(boolean isUpdated) {
        DeviceCenter deviceCenter = getDeviceCenter();
        deviceCenter.setT3RecordUpdated(isUpdated);
        deviceCenter.save();
    }

    public static void setT6RecordUpdate(boolean isUpdated) {
        DeviceCenter deviceCenter = getDeviceCenter();
        deviceCenter.setT6RecordUpdated(isUpdated);
        deviceCenter.save();
    }

    public static void setT7RecordUpdate(boolean isUpdated) {
        DeviceCenter deviceCenter = getDeviceCenter();
        deviceCenter.setT7RecordUpdated(isUpdated);
        deviceCenter.save();
    }

    public static void setW7hRecordUpdate(boolean isUpdated) {
        DeviceCenter deviceCenter = getDeviceCenter();
        deviceCenter.setW7hRecordUpdated(isUpdated);
        deviceCenter.save();
    }

    /**
     * Go flag setter; resetInfoWhileLogout clears the same flag together with four others.
     */
    public static void setGoRecordUpdate(boolean isUpdated) {
        DeviceCenter deviceCenter = getDeviceCenter();
        deviceCenter.setGoRecordUpdated(isUpdated);
        deviceCenter.save();
    }

    public static void setD4shRecordUpdate(boolean isUpdated) {
        DeviceCenter deviceCenter = getDeviceCenter();
        deviceCenter.setD4sRecordUpdated(isUpdated);
        deviceCenter.save();
    }

    /**
     * Reads the Go flag from the stored row; each call runs the owner lookup again, so the value
     * is whatever was last saved.
     */
    public static boolean isGoRecordUpdated() {
        DeviceCenter deviceCenter = getDeviceCenter();
        return deviceCenter.isGoRecordUpdated();
    }

    /**
     * Removes a device from the Go OTA list, kept as one string in which every id is prefixed by
     * an ampersand. For a stored value of &5&7, deleting 5 leaves &7 and returns true. The
     * contains test runs first, so an id not found returns false without a save; replaceAll reads
     * its pattern as a regular expression, and an ampersand followed by digits holds no special
     * characters, so it matches literally.
     */
    public static boolean deleteGoOtaDevicesFlag(long deviceid) {
        DeviceCenter deviceCenter = getDeviceCenter();
        if (deviceCenter.getGoOTAIds() != null && deviceCenter.getGoOTAIds().contains(String.valueOf(deviceid))) {
            deviceCenter.setGoOTAIds(deviceCenter.getGoOTAIds().replaceAll("&" + deviceid, ""));
            deviceCenter.save();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Appends an ampersand and the id to the Go OTA string and returns true, or returns false
     * without saving when the id text already occurs in it. Adding 5 and then 7 to an empty string
     * gives &5&7.
     */
    public static boolean addGoOtaDevice(long deviceId) {
        DeviceCenter center = getDeviceCenter();
        if (!center.getGoOTAIds().contains(String.valueOf(deviceId))) {
            center.setGoOTAIds(center.getGoOTAIds() + "&" + deviceId);
            center.save();
            return true;
        }
        return false;
    }

    /**
     * Counts Go OTA ids by splitting on the ampersand. Because every id carries a leading
     * ampersand, the split begins with one empty token: &5&7 splits into an empty string, 5 and 7,
     * and three minus one gives two. A string CommonUtils.isEmpty reports as empty returns zero
     * before any split.
     */
    public static int getGoOtaDeviceCount() {
        DeviceCenter center = getDeviceCenter();
        if (CommonUtils.isEmpty(center.getGoOTAIds())) {
            return 0;
        } else {
            return center.getGoOTAIds().split("&").length - 1;
        }
    }

    /**
     * True when the decimal text of the id occurs anywhere in the Go OTA string; the check is a
     * plain substring test and does not split the string into tokens.
     */
    public static boolean isGoNeedOtaById(long deviceId) {
        DeviceCenter center = getDeviceCenter();
        return center.getGoOTAIds().contains(String.valueOf(deviceId));
    }

    /**
     * The row holds a countdown of how many more times the Go intro may show; any value above zero
     * allows it.
     */
    public static boolean checkDisplayGoIntro() {
        DeviceCenter center = getDeviceCenter();
        return center.getGoIntroDisplayNumber() > 0;
    }

    /**
     * Decrements the intro countdown by one and saves. There is no lower bound, so calls past zero
     * drive it negative, which checkDisplayGoIntro still treats as no display.
     */
    public static void saveDisplayGoIntroNumber() {
        DeviceCenter center = getDeviceCenter();
        center.setGoIntroDisplayNumber(center.getGoIntroDisplayNumber() - 1);
        center.save();
    }

    /**
     * Clears local device data when the user logs out. It returns at once when there is no current
     * user id, because getDeviceCenter would otherwise try to parse an empty id.
     */
    public static void resetInfoWhileLogout() {
        if (TextUtils.isEmpty(CommonUtils.getCurrentUserId())) {
            return;
        }

        // These five flags are saved on the calling thread, so they are already false when this
        // method returns, while the table deletions below run later on a separate thread.
        DeviceCenter deviceCenter = getDeviceCenter();
        deviceCenter.setGoRecordUpdated(false);
        deviceCenter.setMaterecordupdated(false);
        deviceCenter.setFeederrecordupdated(false);
        deviceCenter.setD2RecordUpdated(false);
        deviceCenter.setCozyRecordUpdated(false);
        deviceCenter.save();


        // A plain Thread is started and never joined, so callers cannot tell when the deletions
        // finish, and rows read right after logout may still be there. Each
        // Select.from(...).list() has no where clause, so every row of each table is removed, not
        // only those of the user logging out.
        new Thread() {
            @Override
            public void run() {
                super.run();
                // Go records, Go day data and Go walk data are each loaded fully into memory and
                // then deleted one row at a time.
                List<GoRecord> goRecordList = Select.from(GoRecord.class).list();
                for (GoRecord goRecord : goRecordList) {
                    goRecord.delete();
                }
                List<GoDayData> goDayDataList = Select.from(GoDayData.class).list();
                for (GoDayData goDayData : goDayDataList) {
                    goDayData.delete();
                }
                List<GoWalkData> goWalkDataList = Select.from(GoWalkData.class).list();
                for (GoWalkData goWalkData : goWalkDataList) {
                    goWalkData.delete();
                }
                // Walk data, feeder data, Cozy records and D2 data below follow the same
                // load-then-delete pattern.
                List<WalkData> walkDataList = Select.from(WalkData.class).list();
                for (WalkData walkData : walkDataList) {
                    walkData.delete();
                }
                List<WalkDayData> walkDayDataList = Select.from(WalkDayData.class).list();
                for (WalkDayData walkDayData : walkDayDataList) {
                    walkDayData.delete();
                }
                List<FeederDayData> feederDayDataList = Select.from(FeederDayData.class).list();
                for (FeederDayData feederDayData : feederDayDataList) {
                    feederDayData.delete();
                }
                List<FeederItemData> feederItemDataList = Select.from(FeederItemData.class).list();
                for (FeederItemData feederItemData : feederItemDataList) {
                    feederItemData.delete();
                }
                List<FeederRecord> f3RecordList = Select.from(FeederRecord.class).list();
                for (FeederRecord feederRecord : f3RecordList) {
                    feederRecord.delete();
                }
                List<CozyRecord> cozyRecordList = Select.from(CozyRecord.class).list();
                for (CozyRecord cozyRecord : cozyRecordList) {
                    cozyRecord.delete();
                }
                List<CozyRestDayRecord> cozyRestDayRecordList = Select.from(CozyRestDayRecord.class).list();
                for (CozyRestDayRecord cozyRestDayRecord : cozyRestDayRecordList) {
                    cozyRestDayRecord.delete();
                }
                List<D2DayData> d2DayDataList = Select.from(D2DayData.class).list();
                for (D2DayData d2DayData : d2DayDataList) {
                    d2DayData.delete();
                }
                List<D2ItemData> d2ItemDataList = Select.from(D2ItemData.class).list();
                for (D2ItemData d2ItemData : d2ItemDataList) {
                    d2ItemData.delete();
                }
                List<D2Record> d2RecordList = Select.from(D2Record.class).list();
                for (D2Record d2Record : d2RecordList) {
                    d2Record.delete();
                }

                // Toilet statistics and P3 full-data responses use the same row-by-row deletion;
                // the P3 loop also skips null entries in its list.
                List<ToiletStatisticResult> resultList = Select.from(ToiletStatisticResult.class).list();
                for (ToiletStatisticResult result : resultList) {
                    result.delete();
                }
                List<P3AllDataRsp> allDataRsps = Select.from(P3AllDataRsp.class).list();
                for (P3AllDataRsp allData : allDataRsps) {
                    if (allData != null) {
                        allData.delete();
                    }
                }

                // SugarRecord.deleteAll empties each statistics table in one call, without first
                // loading its rows.
                SugarRecord.deleteAll(K3StatisticInfos.class);
                SugarRecord.deleteAll(T4StatisticResult.class);
                SugarRecord.deleteAll(D3Statistic.class);
                SugarRecord.deleteAll(D4Statistic.class);
                SugarRecord.deleteAll(D4sStatistic.class);
                SugarRecord.deleteAll(CountBeanForDb.class);
            }
        }.start();
    }

    /**
     * Returns the cached device cards, loading them from the family and user scoped key on the
     * first call. Any list already held, even an empty one, is returned without reading storage
     * again, so the cache only changes when another method replaces or edits it. With
     * isContainVirtual true the cached list itself is returned, and changes the caller makes to it
     * change the cache.
     */
    public static List<DeviceCard> getDeviceCardList(boolean isContainVirtual) {
        if (mDeviceCards != null) {
            return mDeviceCards;
        }

        String str = getDeviceListData();

        // Starts empty so that a missing or empty stored string still leaves a non-null cache that
        // later calls return directly.
        mDeviceCards = new ArrayList<>();
        if (!CommonUtils.isEmpty(str)) {
            Gson gson = new Gson();
            Type type = new TypeToken<List<DeviceCard>>() {
            }.getType();
            // The TypeToken keeps the DeviceCard element type that a plain List class would lose
            // to erasure, so Gson builds DeviceCard objects rather than generic maps.
            mDeviceCards = gson.fromJson(str, type);
        }
        for (int i = 0; i < mDeviceCards.size(); i++) {
            TordaviaLog.d("updateDeviceCardList", mDeviceCards.size() + " getDeviceCardList:" + mDeviceCards.get(i).getDeviceData().getType() + ":" + mDeviceCards.get(i).getDeviceData().getId());
        }
        // Without virtual cards (id -1) the list is returned in reverse order
        if (!isContainVirtual && mDeviceCards != null && mDeviceCards.size() > 0) {
            // For cached cards A (id 3), a virtual card (id -1) and B (id 9), the copy built here
            // is B then A. It is a new list, so a caller may change it without affecting
            // mDeviceCards.
            List<DeviceCard> deviceCards = new ArrayList<>();
            for (int i = mDeviceCards.size() - 1; i >= 0; i--) {
                if (mDeviceCards.get(i).getDeviceData().getId() != -1) {
                    deviceCards.add(mDeviceCards.get(i));
                }
            }
            return deviceCards;
        }
        return mDeviceCards;
    }

    /**
     * Merges the current device cards into the user-arranged pet order stored under
     * SP_PET_DEVICE_LIST, saves the merged order and returns it.
     */
    public static List<DeviceCard> getPetDeviceCardList() {
        String petDeviceStr = CommonUtils.getSysMap(SP_PET_DEVICE_LIST);
        // mDeviceCards is reassigned to what getDeviceCardList(false) returns; when the cache is
        // non-empty that is a new reversed list without id -1 cards, so after this line the shared
        // cache holds no virtual cards.
        mDeviceCards = getDeviceCardList(false);
        List<DeviceCard> petDeviceCards = new ArrayList<>();
        if (!CommonUtils.isEmpty(petDeviceStr)) {
            Gson gson = new Gson();
            Type type = new TypeToken<List<DeviceCard>>() {
            }.getType();
            petDeviceCards = gson.fromJson(petDeviceStr, type);
        }
        // Each device card is matched to a stored pet card by type, ignoring case, and by id. A
        // match takes the newer device data but keeps its stored position, and a card with no
        // match is inserted at the front. With device cards A, B, C and a stored order B, X, the
        // list becomes C, A, B, X.
        for (DeviceCard newCard : mDeviceCards) {
            boolean isExist = false;
            for (DeviceCard card : petDeviceCards) {
                if (card.getDeviceData().getType().equalsIgnoreCase(newCard.getDeviceData().getType())
                        && card.getDeviceData().getId() == newCard.getDeviceData().getId()) {
                    card.setDeviceData(newCard.getDeviceData());
                    isExist = true;
                    break;
                }
            }
            if (!isExist) {
                petDeviceCards.add(0, newCard);
            }
        }
        // Stored cards whose device is gone are pruned only when the two lists differ in size; in
        // the example above X is removed, leaving C, A, B. The type here is compared with
        // case-sensitive equals.
        if (mDeviceCards.size() != petDeviceCards.size()) {
            Iterator<DeviceCard> iterator = petDeviceCards.iterator();
            while (iterator.hasNext()) {
                DeviceCard card = iterator.next();
                boolean isExist = false;
                for (DeviceCard devicecard : mDeviceCards) {
                    if (devicecard.getDeviceData().getType().equals(card.getDeviceData().getType())
                            && devicecard.getDeviceData().getId() == card.getDeviceData().getId()) {
                        isExist = true;
                        break;
                    }
                }
                if (!isExist) {
                    iterator.remove();
                }
            }
        }

        // The merged order is written back on every call, so even a read of the pet list updates
        // storage.
        storePetDeviceListData(petDeviceCards);
        return petDeviceCards;
    }

    /**
     * Keeps the pet-ordered cards linked to petId, in that same order. A card counts when its data
     * is present and its pet id equals petId, or its owner's pet id equals it, or its relation's
     * pet id list contains it; cards without data are skipped.
     */
    public static List<DeviceCard> getSortDeviceCardListByPet(String petId) {
        List<DeviceCard> cardList = getPetDeviceCardList();
        List<DeviceCard> deviceCards = new ArrayList<>();

        for (DeviceCard card : cardList) {

            if (card.getDeviceData().getData() != null && ((card.getDeviceData().getData().getPetId() != null &&
                    card.getDeviceData().getData().getPetId().equals(petId) ||
                    (card.getDeviceData().getData().getOwner() != null && card.getDeviceData().getData().getOwner().getPetId().equals(petId)))
                    || (card.getDeviceData().getData().getRelation() != null && card.getDeviceData().getData().getRelation().getPetIds().contains(petId)))) {
                deviceCards.add(card);
            }
        }
        return deviceCards;
    }

    /**
     * Builds BaseDevice entries from the local W5 records rather than from the cached cards. Every
     * entry gets the literal type 14, records with a null relation or null pet id list are
     * skipped, and a null record list yields an empty result.
     */
    public static List<BaseDevice> getW5DeviceByPet(String petId) {
        List<BaseDevice> devices = new ArrayList<>();
        List<W5Record> records = W5Utils.getAllW5Device();
        if (records != null) {
            for (W5Record record : records) {
                if (record.getRelation() != null && record.getRelation().getPetIds() != null &&
                        record.getRelation().getPetIds().contains(petId)) {
                    devices.add(new BaseDevice(record.getDeviceId(), 14, record.getName()));
                }
            }
        }
        return devices;
    }

    /**
     * Scans the non-virtual cards for view type 8 whose relation lists petId, copying id, view
     * type and name into a BaseDevice. The T4 and T3 lookups below differ only in the view type
     * they test, 15 and 7.
     */
    public static List<BaseDevice> getK2DeviceByPet(String petId) {
        List<BaseDevice> devices = new ArrayList<>();
        List<DeviceCard> cardList = getDeviceCardList(false);
        for (DeviceCard card : cardList) {
            if (card.getViewTypeFromData() == 8 && card.getDeviceData().getData().getRelation() != null &&
                    card.getDeviceData().getData().getRelation().getPetIds() != null &&
                    card.getDeviceData().getData().getRelation().getPetIds().contains(petId)) {
                devices.add(new BaseDevice(card.getDeviceData().getId(), card.getViewTypeFromData(), card.getDeviceData().getData().getName()));
            }
        }
        return devices;
    }

    public static List<BaseDevice> getT4DeviceByPet(String petId) {
        List<BaseDevice> devices = new ArrayList<>();
        List<DeviceCard> cardList = getDeviceCardList(false);
        for (DeviceCard card : cardList) {
            if (card.getViewTypeFromData() == 15 && card.getDeviceData().getData().getRelation() != null &&
                    card.getDeviceData().getData().getRelation().getPetIds() != null &&
                    card.getDeviceData().getData().getRelation().getPetIds().contains(petId)) {
                devices.add(new BaseDevice(card.getDeviceData().getId(), card.getViewTypeFromData(), card.getDeviceData().getData().getName()));
            }
        }
        return devices;
    }

    public static List<BaseDevice> getT3DeviceByPet(String petId) {
        List<BaseDevice> devices = new ArrayList<>();
        List<DeviceCard> cardList = getDeviceCardList(false);
        for (DeviceCard card : cardList) {
            if (card.getViewTypeFromData() == 7 && card.getDeviceData().getData().getRelation() != null &&
                    card.getDeviceData().getData().getRelation().getPetIds() != null &&
                    card.getDeviceData().getData().getRelation().getPetIds().contains(petId)) {
                devices.add(new BaseDevice(card.getDeviceData().getId(), card.getViewTypeFromData(), card.getDeviceData().getData().getName()));
            }
        }
        return devices;
    }

    /**
     * Accepts any of the view types 4, 6, 9, 11 and 20, with the same relation filter as the K2
     * lookup.
     */
    public static List<BaseDevice> getFeedDeviceByPet(String petId) {
        List<BaseDevice> devices = new ArrayList<>();
        List<DeviceCard> cardList = getDeviceCardList(false);
        for (DeviceCard card : cardList) {
            if ((card.getViewTypeFromData() == 4 || card.getViewTypeFromData() == 6 || card.getViewTypeFromData() == 9 || card.getViewTypeFromData() == 11 || card.getViewTypeFromData() == 20) && card.getDeviceData().getData().getRelation() != null &&
                    card.getDeviceData().getData().getRelation().getPetIds() != null &&
                    card.getDeviceData().getData().getRelation().getPetIds().contains(petId)) {
                devices.add(new BaseDevice(card.getDeviceData().getId(), card.getViewTypeFromData(), card.getDeviceData().getData().getName()));
            }
        }
        return devices;
    }

    /**
     * Returns the first non-virtual card with this view type and id, or null when none matches.
     * Because it searches getDeviceCardList(false), a card with id -1 is never returned.
     */
    public static DeviceCard getDevice(Long deviceId, int deviceType) {
        List<DeviceCard> cardList = getDeviceCardList(false);
        for (DeviceCard card : cardList) {
            if (card.getViewTypeFromData() == deviceType && card.getDeviceData().getId() == deviceId) {
                return card;
            }
        }
        return null;
    }

    /**
     * Lazy load for tool cards, the same pattern as the device list but under a fixed key with no
     * family or user suffix.
     */
    public static List<DeviceCard> getToolCardList() {
        if (mToolCards != null) {
            return mToolCards;
        }

        String str = CommonUtils.getSysMap(SP_TOOL_LIST);
        mToolCards = new ArrayList<>();
        if (!CommonUtils.isEmpty(str)) {
            Gson gson = new Gson();
            Type type = new TypeToken<List<DeviceCard>>() {
            }.getType();
            mToolCards = gson.fromJson(str, type);
        }


        return mToolCards;
    }

    /**
     * Lazy load for pet data cards from SP_PET_DATA_LIST; once a list is cached it is returned as
     * is.
     */
    public static List<PetDataCard> getDataCardList() {
        if (mDataCards != null) {
            return mDataCards;
        }

        String str = CommonUtils.getSysMap(SP_PET_DATA_LIST);
        mDataCards = new ArrayList<>();
        if (!CommonUtils.isEmpty(str)) {
            Gson gson = new Gson();
            Type type = new TypeToken<List<PetDataCard>>() {
            }.getType();
            mDataCards = gson.fromJson(str, type);
        }
        return mDataCards;
    }

    /**
     * Lazy load for banners; the stored JSON already holds only enabled banners, because
     * storeBannerListData filters them before writing.
     */
    public static List<AppBanner> getAppBannerList() {

        if (mBanners != null) {
            return mBanners;
        }

        String str = CommonUtils.getSysMap(SP_BANNER_LIST);
        mBanners = new ArrayList<>();
        if (!CommonUtils.isEmpty(str)) {
            Gson gson = new Gson();
            Type type = new TypeToken<List<AppBanner>>() {
            }.getType();
            mBanners = gson.fromJson(str, type);
        }

        return mBanners;
    }

    /**
     * Replaces the device data of the first cached card with the same type, matched exactly, and
     * the same id, then saves the whole list. mDeviceCards must already be loaded, since the loop
     * uses it directly. Data with no matching card leaves the list unchanged but is still passed
     * to updateCard.
     */
    public static List<DeviceCard> updateDeviceCard(final HomeDeviceData data) {

        for (DeviceCard card : mDeviceCards) {
            if (card.getDeviceData().getType().equals(data.getType()) && card.getDeviceData().getId() == data.getId()) {
                card.setDeviceData(data);
                break;
            }
        }
        // The local per-device record is updated on a pool thread, so that update may still be
        // pending when the list is saved and returned below.
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                updateCard(data);
            }
        });
        storeDeviceListData();
        return mDeviceCards;
    }

    /**
     * Tells whether a rank entry still has a device in the response. A virtual entry matches on id
     * and on type name ignoring case; a real entry matches on id and on the numeric type
     * CommonUtils.getDeviceTypeByString derives from the response's type string. A null or empty
     * response device list gives false, so in that case every entry is dropped by the caller.
     */
    public static boolean isContainsDevice(HomeDeviceListRsp rsp, DataBean bean) {
        if (rsp == null || rsp.getResult() == null || rsp.getResult().getDevices() == null || rsp.getResult().getDevices().size() == 0) {
            return false;
        }
        for (int i = 0; i < rsp.getResult().getDevices().size(); i++) {
            if (bean.getVirtual() == 1) {
                if (rsp.getResult().getDevices().get(i).getId() == bean.getDeviceId() && rsp.getResult().getDevices().get(i).getType().equalsIgnoreCase(bean.getTypeName())) {
                    return true;
                }
            } else {
                if (rsp.getResult().getDevices().get(i).getId() == bean.getDeviceId() && CommonUtils.getDeviceTypeByString(rsp.getResult().getDevices().get(i).getType()) == bean.getDeviceType()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Rebuilds the cached device cards from a server response and its card rank, and returns the
     * cache. Rank cleanup, sorting and the rebuild run on the calling thread; the per-type
     * settings copy runs on a pool thread and may finish after this method returns.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    public static List<DeviceCard> updateDeviceCardList(final HomeDeviceListRsp rsp, final CardRankResult result) {
        if (result != null && result.getData() != null && result.getData().size() != 0) {
            // Any entry with a real id, anything but -1, is forced to virtual 0, so only id -1
            // entries keep the type-name match in isContainsDevice and sortDevice.
            for (int i = 0; i < result.getData().size(); i++) {
                if (result.getData().get(i).getDeviceId() != -1) {
                    result.getData().get(i).setVirtual(0);
                }
            }
            // Duplicate entries, as judged by DataBean.equals, are dropped, keeping the first
            // occurrence of each in its original position.
            List<DataBean> dataBeans = new ArrayList<>();
            for (int i = 0; i < result.getData().size(); i++) {
                if (!dataBeans.contains(result.getData().get(i))) {
                    dataBeans.add(result.getData().get(i));
                }
            }
            result.setData(dataBeans);
            // Entries whose device is absent from the response are removed; walking from the end
            // keeps the indices of entries not yet visited valid after each removal.
            for (int i = result.getData().size() - 1; i >= 0; i--) {
                if (!isContainsDevice(rsp, result.getData().get(i))) {
                    result.getData().remove(i);
                }
            }
            // Both branches call sortDevice; with an empty rank it only places real devices ahead
            // of virtual ones.
            sortDevice(rsp, result);
        } else {
            sortDevice(rsp, result);
        }
        // isFirst is true when the cache was empty before this response. Then the current user id
        // is always stored under UPDATE_DEVICES_USER; otherwise it is written only when it differs
        // from the stored one, so either way the key ends up holding the current user id.
        boolean isFirst = false;
        if (rsp != null && rsp.getResult() != null && rsp.getResult().getDevices() != null) {
            // mDeviceCards must be non-null here; this method does not load it first.
            if (mDeviceCards.size() > 0) {
                isFirst = false;
            } else {
                isFirst = true;
            }
            // The cache is cleared and refilled in the order sortDevice left in the response,
            // skipping any card DeviceCard.equals reports as already present.
            mDeviceCards.clear();
            for (HomeDeviceData petDevice : rsp.getResult().getDevices()) {
                TordaviaLog.d("updateDeviceCardList", "getDevices:" + petDevice.getType() + ":" + petDevice.getId());
                DeviceCard card = new DeviceCard(petDevice);
                if (!mDeviceCards.contains(card)) {
                    TordaviaLog.d("updateDeviceCardList", "add DeviceCard:" + petDevice.getType() + ":" + petDevice.getId());
                    mDeviceCards.add(card);
                }

            }

            if (isFirst) {
                CommonUtils.addSysMap("UPDATE_DEVICES_USER", UserInforUtils.getCurrentUserId(CommonUtils.getAppContext()));
            } else {
                if (!UserInforUtils.getCurrentUserId(CommonUtils.getAppContext()).equals(CommonUtils.getSysMap("UPDATE_DEVICES_USER"))) {
                    CommonUtils.addSysMap("UPDATE_DEVICES_USER", UserInforUtils.getCurrentUserId(CommonUtils.getAppContext()));
                }
            }
        } else {
            // A response without a device list leaves the cache as it was, apart from the log
            // line.
            LogcatStorageHelper.addLog("[WARNING] Invalid device list, ERROR");
        }
        // Copies per-type settings from the response into DeviceCenter. Each block reloads and
        // saves the row on its own, so a section missing from the response leaves its fields as
        // they were. Integer flags become booleans by testing for 1, except the Go marks value,
        // where any count above zero counts as true.
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (rsp.getResult() != null && rsp.getResult().getGo() != null) {
                    DeviceCenter deviceCenter = getDeviceCenter();
                    deviceCenter.setHasMarks(rsp.getResult().getGo().getHasMarks() > 0);
                    deviceCenter.setMaxMarkPerRoute(rsp.getResult().getGo().getMaxMarksPerRoute());
                    deviceCenter.setMarkEnabled(rsp.getResult().getGo().getMarkEnabled() == 1);
                    deviceCenter.save();
                }

                // Cozy carries the gear offset and total, the temperature bounds, the enable flag
                // and whether to show the safety clause prompt.
                if (rsp.getResult() != null && rsp.getResult().getCozy() != null) {
                    DeviceCenter deviceCenter = getDeviceCenter();
                    deviceCenter.setCozyGearsOffset(rsp.getResult().getCozy().getGearsOffset());
                    deviceCenter.setCozyGearsTotal(rsp.getResult().getCozy().getGearsTotal());
                    deviceCenter.setsTempMax(rsp.getResult().getCozy().getsTempMax());
                    deviceCenter.setsTempMin(rsp.getResult().getCozy().getsTempMin());
                    deviceCenter.setCozyEnable(rsp.getResult().getCozy().getEnable() == 1);
                    deviceCenter.setCozyAgreePop(rsp.getResult().getCozy().getIsShowDeviceSafetyClause() == 1);
                    deviceCenter.save();
                }

                // The feeder and feeder mini sections carry only the safety clause prompt flag.
                if (rsp.getResult() != null && rsp.getResult().getFeeder() != null) {
                    DeviceCenter deviceCenter = getDeviceCenter();
                    deviceCenter.setFeederAgreePop(rsp.getResult().getFeeder().getIsShowDeviceSafetyClause() == 1);
                    deviceCenter.save();
                }

                if (rsp.getResult() != null && rsp.getResult().getFeedermini() != null) {
                    DeviceCenter deviceCenter = getDeviceCenter();
                    deviceCenter.setD2AgreePop(rsp.getResult().getFeedermini().getIsShowDeviceSafetyClause() == 1);
                    deviceCenter.save();
                }

                // The remaining blocks each copy one enable flag, true when the section's enable
                // value is 1.
                if (rsp.getResult() != null && rsp.getResult().getK2() != null) {
                    DeviceCenter deviceCenter = getDeviceCenter();
                    deviceCenter.setK2Enable(rsp.getResult().getK2().getEnable() == 1);
                    deviceCenter.save();
                }

                if (rsp.getResult() != null && rsp.getResult().getT3() != null) {
                    DeviceCenter deviceCenter = getDeviceCenter();
                    deviceCenter.setT3Enable(rsp.getResult().getT3().getEnable() == 1);
                    deviceCenter.save();
                }

                if (rsp.getResult() != null && rsp.getResult().getD3() != null) {

                    DeviceCenter deviceCenter = getDeviceCenter();
                    deviceCenter.setD3Enable(rsp.getResult().getD3().getEnable() == 1);
                    deviceCenter.save();
                }

                if (rsp.getResult() != null && rsp.getResult().getD4() != null) {
                    DeviceCenter deviceCenter = getDeviceCenter();
                    deviceCenter.setD4Enable(rsp.getResult().getD4().getEnable() == 1);
                    deviceCenter.save();
                }

                if (rsp.getResult() != null && rsp.getResult().getP3() != null) {
                    DeviceCenter deviceCenter = getDeviceCenter();
                    deviceCenter.setP3Enable(rsp.getResult().getP3().getEnable() == 1);
                    deviceCenter.save();
                }

                if (rsp.getResult() != null && rsp.getResult().getW5() != null) {
                    DeviceCenter deviceCenter = getDeviceCenter();
                    deviceCenter.setW5Enable(rsp.getResult().getW5().getEnable() == 1);
                    deviceCenter.save();
                }

                if (rsp.getResult() != null && rsp.getResult().getAq() != null) {
                    DeviceCenter deviceCenter = getDeviceCenter();
                    deviceCenter.setAqEnable(rsp.getResult().getAq().getEnable() == 1);
                    deviceCenter.save();
                }

                if (rsp.getResult() != null && rsp.getResult().getAq1s() != null) {
                    DeviceCenter deviceCenter = getDeviceCenter();
                    deviceCenter.setAq1sEnable(rsp.getResult().getAq1s().getEnable() == 1);
                    deviceCenter.save();
                }

                if (rsp.getResult() != null && rsp.getResult().getT4() != null) {
                    DeviceCenter deviceCenter = getDeviceCenter();
                    deviceCenter.setT4Enable(rsp.getResult().getT4().getEnable() == 1);
                    deviceCenter.save();
                }

                if (rsp.getResult() != null && rsp.getResult().getK3() != null) {
                    DeviceCenter deviceCenter = getDeviceCenter();
                    deviceCenter.setK3Enable(rsp.getResult().getK3().getEnable() == 1);
                    deviceCenter.save();
                }

                if (rsp.getResult() != null && rsp.getResult().getAqr() != null) {
                    DeviceCenter deviceCenter = getDeviceCenter();
                    deviceCenter.setAqrEnable(rsp.getResult().getAqr().getEnable() == 1);
                    deviceCenter.save();
                }

                if (rsp.getResult() != null && rsp.getResult().getR2() != null) {
                    DeviceCenter deviceCenter = getDeviceCenter();
                    deviceCenter.setR2Enable(rsp.getResult().getR2().getEnable() == 1);
                    deviceCenter.save();
                }

                if (rsp.getResult() != null && rsp.getResult().getW5c() != null) {
                    DeviceCenter deviceCenter = getDeviceCenter();
                    deviceCenter.setW5cEnable(rsp.getResult().getW5c().getEnable() == 1);
                    deviceCenter.save();
                }

                if (rsp.getResult() != null && rsp.getResult().getW5n() != null) {
                    DeviceCenter deviceCenter = getDeviceCenter();
                    deviceCenter.setW5nEnable(rsp.getResult().getW5n().getEnable() == 1);
                    deviceCenter.save();
                }

                if (rsp.getResult() != null && rsp.getResult().getW4x() != null) {
                    DeviceCenter deviceCenter = getDeviceCenter();
                    deviceCenter.setW4xEnable(rsp.getResult().getW4x().getEnable() == 1);
                    deviceCenter.save();
                }

                if (rsp.getResult() != null && rsp.getResult().getAqh1() != null) {
                    DeviceCenter deviceCenter = getDeviceCenter();
                    deviceCenter.setAqh1Enable(rsp.getResult().getAqh1().getEnable() == 1);
                    deviceCenter.save();
                }


            }
        });
        // Runs after the rebuild and reassigns mDeviceCards through getDeviceCardList(false), so
        // the list saved and returned below is the one that call leaves in the cache.
        getPetDeviceCardList();
        storeDeviceListData();
        return mDeviceCards;
    }

    /**
     * Reorders the response's device list to follow the rank, and extends the rank to cover every
     * device. Ranked devices come first in rank order; real devices without an entry are then put
     * at the front and virtual ones at the end, each gaining a new entry. The new list and rank
     * are written back into rsp and result and handed to HomeCardDataUtils for the current family.
     */
    public static void sortDevice(HomeDeviceListRsp rsp, CardRankResult result) {
        List<HomeDeviceData> newDevices = new ArrayList<>();
        List<DataBean> oldDataBeans = null;
        List<HomeDeviceData> oldDevices = null;
        if (result != null && result.getData() != null && result.getData().size() != 0) {
            oldDataBeans = result.getData();
            oldDevices = rsp.getResult().getDevices();
        } else {
            oldDataBeans = new ArrayList<>();
            oldDevices = rsp.getResult().getDevices();
        }
        if (oldDevices != null && oldDevices.size() != 0) {
            for (int i = 0; i < oldDataBeans.size(); i++) {
                DataBean dataBean = oldDataBeans.get(i);
                // Each rank entry takes at most one device, found by scanning from the end. A real
                // entry needs the same numeric type and id, while a virtual entry needs only the
                // type name, ignoring case, so it takes the last remaining device of that type.
                for (int j = oldDevices.size() - 1; j >= 0; j--) {
                    HomeDeviceData device = oldDevices.get(j);
                    if (dataBean.getVirtual() == 0) {
                        if ((CommonUtils.getDeviceTypeByString(device.getType()) == dataBean.getDeviceType()
                                && device.getId() == dataBean.getDeviceId())) {
                            newDevices.add(device);
                            // The matched device leaves the remaining list, so later entries
                            // cannot claim it and the leftover steps see only unranked devices.
                            oldDevices.remove(j);
                            break;
                        }
                    } else {
                        if (device.getType().equalsIgnoreCase(dataBean.getTypeName())) {
                            newDevices.add(device);
                            oldDevices.remove(device);
                            break;
                        }
                    }
                }
            }
            if (oldDevices.size() > 0) {
                // Unranked real devices go to the front
                for (int i = oldDevices.size() - 1; i >= 0; i--) {
                    if (oldDevices.get(i).getId() != -1) {
                        oldDataBeans.add(0, new DataBean(null, 0, oldDevices.get(i).getId(), CommonUtils.getDeviceTypeByString(oldDevices.get(i).getType())));
                        newDevices.add(0, oldDevices.get(i));
                    }
                }
                // Unranked virtual devices (id -1) go to the end
                for (int i = 0; i < oldDevices.size(); i++) {
                    if (oldDevices.get(i).getId() == -1) {
                        oldDataBeans.add(new DataBean(oldDevices.get(i).getType(), 1, oldDevices.get(i).getId(), null));
                        newDevices.add(oldDevices.get(i));
                    }
                }
            }
        } else {
            // Without devices both the device list and the rank are emptied.
            newDevices = new ArrayList<>();
            oldDataBeans = new ArrayList<>();
        }
        // result is written unconditionally, so callers must pass a non-null result.
        result.setData(oldDataBeans);
        rsp.getResult().setDevices(newDevices);
        HomeCardDataUtils.getInstance().addOrEditHomeDeviceListResult(CommonUtils.getApplication(), rsp.getResult(), FamilyUtils.getInstance().getCurrentFamilyId(CommonUtils.getApplication()));
    }

    /**
     * Copies one device's server state into its local record, found by device id. A switch on a
     * String matches case-sensitively, so each accepted spelling of a type is its own label. Every
     * case returns without saving when the status is absent or no local record exists, and types
     * not listed fall to default and change nothing.
     */
    public static void updateCard(HomeDeviceData data) {
        switch (data.getType()) {
            case "K3":
                // K3, Aqr, R2, P3 and W5 copy name and serial and replace the secret only when the
                // response has one, so a missing secret keeps the stored value.
                if (data.getData().getStatus() == null) {
                    return;
                }
                K3Record k3record = K3Utils.getK3RecordByDeviceId(data.getId());
                if (k3record == null) {
                    return;
                }
                k3record.setName(data.getData().getName());
                k3record.setSn(data.getData().getSn());
                if (data.getData().getSecret() != null) {
                    k3record.setSecret(data.getData().getSecret());
                }
                k3record.save();
                break;
            case "Aqr":
                if (data.getData().getStatus() == null) {
                    return;
                }
                AqrRecord aqrRecord = AqrUtils.getAqrRecordByDeviceId(data.getId());
                if (aqrRecord == null) {
                    return;
                }
                aqrRecord.setName(data.getData().getName());
                aqrRecord.setSn(data.getData().getSn());
                if (data.getData().getSecret() != null) {
                    aqrRecord.setSecret(data.getData().getSecret());
                }
                aqrRecord.save();
                break;
            // CTW3 and HG refresh only the name.
            case "CTW3":
            case "Ctw3":
            case "ctw3":
                if (data.getData().getStatus() == null) {
                    return;
                }
                CTW3Record ctw3Record = CTW3Utils.getCTW3RecordByDeviceId(data.getId());
                if (ctw3Record == null) {
                    return;
                }
                ctw3Record.setName(data.getData().getName());
                ctw3Record.save();
                break;
            case "R2":
                if (data.getData().getStatus() == null) {
                    return;
                }
                R2Record r2Record = R2Utils.getR2RecordByDeviceId(data.getId());
                if (r2Record == null) {
                    return;
                }
                r2Record.setName(data.getData().getName());
                r2Record.setSn(data.getData().getSn());
                if (data.getData().getSecret() != null) {
                    r2Record.setSecret(data.getData().getSecret());
                }
                r2Record.save();
                break;
            case "P3":
                if (data.getData().getStatus() == null) {
                    return;
                }
                P3Record p3Record = P3Utils.getP3RecordByDeviceId(data.getId());
                if (p3Record == null) {
                    return;
                }
                p3Record.setName(data.getData().getName());
                p3Record.setSn(data.getData().getSn());
                if (data.getData().getSecret() != null) {
                    p3Record.setSecret(data.getData().getSecret());
                }
                // P3 and W5 also take the relation from the response.
                p3Record.setRelation(data.getData().getRelation());
                p3Record.save();
                break;
            case "W5":
                if (data.getData().getStatus() == null) {
                    return;
                }
                W5Record w5Record = W5Utils.getW5RecordByDeviceId(data.getId());
                if (w5Record == null) {
                    return;
                }
                w5Record.setName(data.getData().getName());
                w5Record.setSn(data.getData().getSn());
                if (data.getData().getSecret() != null) {
                    w5Record.setSecret(data.getData().getSecret());
                }
                w5Record.setRelation(data.getData().getRelation());
                w5Record.save();
                break;
            case "HG":
            case "Hg":
                if (data.getData().getStatus() == null) {
                    return;
                }
                HgRecord hgRecord = HgUtils.getHgRecordByDeviceId(data.getId());
                if (hgRecord == null) {
                    return;
                }
                hgRecord.setName(data.getData().getName());
                hgRecord.save();
                break;
            case "AqH1":
                if (data.getData().getStatus() == null) {
                    return;
                }
                Aqh1Record aqh1Record = Aqh1Utils.getAqh1RecordByDeviceId(data.getId());
                if (aqh1Record == null) {
                    return;
                }
                // Status-based devices build a state object from the server status and pass it to
                // their utility's store method, which returns the record that the following lines
                // update with shared flag, relation and name before saving.
                HomeDeviceStatus status = data.getData().getStatus();
                Aqh1DeviceState deviceState = new Aqh1DeviceState(status);
                Aqh1Record record = Aqh1Utils.storeAqh1RecordState(aqh1Record.getDeviceId(), deviceState);
                record.setDeviceShared(data.getData().getDeviceShared());
                record.setRelation(data.getData().getRelation());
                record.setName(data.getData().getName());
                record.save();
                break;
            case "D3":
                if (data.getData().getStatus() == null) {
                    return;
                }
                D3Record d3record = D3Utils.getD3RecordByDeviceId(data.getId());
                if (d3record == null) {
                    return;
                }
                HomeDeviceStatus d3Status = data.getData().getStatus();
                D3DeviceState d3deviceState = new D3DeviceState(d3Status);
                D3Record d3record1 = D3Utils.storeD3RecordState(d3record.getDeviceId(), d3deviceState);
                d3record1.setDeviceShared(data.getData().getDeviceShared());
                d3record1.setRelation(data.getData().getRelation());
                d3record1.setName(data.getData().getName());
                d3record1.save();
                break;
            case "D4":
                if (data.getData().getStatus() == null) {
                    return;
                }
                D4Record d4record = D4Utils.getD4RecordByDeviceId(data.getId());
                if (d4record == null) {
                    return;
                }
                HomeDeviceStatus d4Status = data.getData().getStatus();
                D4DeviceState d4deviceState = new D4DeviceState(d4Status);
                D4Record d4record1 = D4Utils.storeD4RecordState(d4record.getDeviceId(), d4deviceState);
                d4record1.setDeviceShared(data.getData().getDeviceShared());
                d4record1.setRelation(data.getData().getRelation());
                d4record1.setName(data.getData().getName());
                d4record1.save();
                break;
            case "D4S":
            case "D4s":
                if (data.getData().getStatus() == null) {
                    return;
                }
                D4sRecord d4srecord = D4sUtils.getD4sRecordByDeviceId(data.getId());
                if (d4srecord == null) {
                    return;
                }
                HomeDeviceStatus d4sStatus = data.getData().getStatus();
                D4sDeviceState d4sdeviceState = new D4sDeviceState(d4sStatus);
                D4sRecord d4srecord1 = D4sUtils.storeD4sRecordState(d4srecord.getDeviceId(), d4sdeviceState);
                d4srecord1.setDeviceShared(data.getData().getDeviceShared());
                d4srecord1.setRelation(data.getData().getRelation());
                d4srecord1.setName(data.getData().getName());
                d4srecord1.save();
                break;
            case "K2":
                if (data.getData().getStatus() == null) {
                    return;
                }
                K2Record record2 = BleDeviceUtils.getK2RecordByDeviceId(data.getId());
                if (record2 == null) {
                    return;
                }
                HomeDeviceStatus k2status = data.getData().getStatus();
                K2DeviceState k2DeviceState = new K2DeviceState(k2status);
                K2Record k2Record = BleDeviceUtils.storeK2RecordState(record2.getDeviceId(), k2DeviceState);
                k2Record.setDeviceShared(data.getData().getDeviceShared());
                k2Record.setRelation(data.getData().getRelation());
                k2Record.setName(data.getData().getName());
                k2Record.save();
                break;
            case "T4":
                if (data.getData().getStatus() == null) {
                    return;
                }
                T4Record t4record = T4Utils.getT4RecordByDeviceId(data.getId());
                if (t4record == null) {
                    return;
                }
                HomeDeviceStatus t4status = data.getData().getStatus();
                T4DeviceState t4DeviceState = new T4DeviceState(t4status);
                // T4 keeps the sand status from the stored record's state rather than the new
                // status; when the stored state is null, the value the new state got from the
                // status stays.
                if (t4record.getState() != null){
                    t4DeviceState.setSandStatus(t4record.getState().getSandStatus());
                }
                T4Record t4Record = T4Utils.storeT4RecordState(t4record.getDeviceId(), t4DeviceState);

                t4Record.setDeviceShared(data.getData().getDeviceShared());
                t4Record.setRelation(data.getData().getRelation());
                t4Record.setName(data.getData().getName());
                t4Record.save();
                break;
            case "T3":
                if (data.getData().getStatus() == null) {
                    return;
                }
                T3Record record3 = BleDeviceUtils.getT3RecordByDeviceId(data.getId());
                if (record3 == null) {
                    return;
                }
                HomeDeviceStatus t3status = data.getData().getStatus();
                T3DeviceState t3DeviceState = new T3DeviceState(t3status);
                T3Record t3Record = BleDeviceUtils.storeT3RecordState(record3.getDeviceId(), t3DeviceState);
                t3Record.setDeviceShared(data.getData().getDeviceShared());
                t3Record.setRelation(data.getData().getRelation());
                t3Record.setName(data.getData().getName());
                t3Record.save();
                break;
            case "FEEDER":
            case "Feeder":
                if (data.getData().getStatus() == null) {
                    return;
                }
                FeederRecord feederRecord = FeederUtils.getFeederRecordByDeviceId(data.getId());
                if (feederRecord == null) {
                    return;
                }
                HomeDeviceStatus feederStatus = data.getData().getStatus();
                // The feeder record is updated field by field rather than through a state object.
                // Wi-Fi and contract fields are set only when present, so an absent section leaves
                // the stored values.
                feederRecord.setState(feederStatus.getOverall());
                feederRecord.setDeviceErrMsg(feederStatus.getErrorMsg());
                feederRecord.setDeviceErrCode(feederStatus.getErrorCode());
                feederRecord.setDesiccantLeftDays(feederStatus.getDesiccantLeftDays());
                feederRecord.setFoodPercent(feederStatus.getPercent());
                feederRecord.setRelation(data.getData().getRelation());
                feederRecord.setName(data.getData().getName());
                if (feederStatus.getWifi() != null) {
                    feederRecord.setWifiBssid(feederStatus.getWifi().getBssid());
                    feederRecord.setWifiSsid(feederStatus.getWifi().getSsid());
                }
                if (feederStatus.getmContract() != null) {
                    feederRecord.setContract(feederStatus.getmContract());
                }
                feederRecord.setShared(data.getData().getShared());
                feederRecord.setDeviceShared(data.getData().getDeviceShared());
                feederRecord.save();
                break;
            case "FeederMini":
            case "FEEDERMINI":
                if (data.getData().getStatus() == null) {
                    return;
                }
                D2Record record1 = D2Utils.getD2RecordByDeviceId(data.getId());
                if (record1 == null) {
                    return;
                }
                HomeDeviceStatus status1 = data.getData().getStatus();
                D2DeviceState d2DeviceState = new D2DeviceState(status1);
                // D2 records also take the shared flag besides device shared, relation and name.
                D2Record d2Record = D2Utils.storeD2RecordState(record1.getDeviceId(), d2DeviceState);
                d2Record.setShared(data.getData().getShared());
                d2Record.setDeviceShared(data.getData().getDeviceShared());
                d2Record.setRelation(data.getData().getRelation());
                d2Record.setName(data.getData().getName());
                d2Record.save();
                break;
            case "COZY":
            case "Cozy":
                if (data.getData().getStatus() == null) {
                    return;
                }
                CozyRecord cozyRecord = CozyUtils.getCozyRecordByDeviceId(data.getId());
                if (cozyRecord == null) {
                    return;
                }
                HomeDeviceStatus status2 = data.getData().getStatus();
                CozyDeviceState cozyDeviceState = new CozyDeviceState(status2);
                // Cozy sets only the shared flag and name after storing the state; relation and
                // device shared are left untouched.
                CozyRecord newRecord = CozyUtils.storeCozyRecordState(cozyRecord.getDeviceId(), cozyDeviceState);
                newRecord.setShared(data.getData().getShared());
                newRecord.setName(data.getData().getName());
                newRecord.save();
                break;
            default:
                break;
        }
    }

    /**
     * Writes mDataCards as JSON under SP_PET_DATA_LIST; a null cache is written as the JSON text
     * null.
     */
    public static void storeDataListData() {
        CommonUtils.addSysMap(SP_PET_DATA_LIST, (new Gson()).toJson(mDataCards));
    }

    /**
     * Nothing is written while the cache is null, so an unloaded cache never replaces the stored
     * list. For family 12 and user 34 the key is SP_DEVICE_LIST1234.
     */
    public static void storeDeviceListData() {
        if (mDeviceCards != null) {
            CommonUtils.addSysMap(SP_DEVICE_LIST + FamilyUtils.getInstance().getCurrentFamilyId(CommonUtils.getAppContext()) + CommonUtils.getCurrentUserId(), (new Gson()).toJson(mDeviceCards));
        }
    }

    /**
     * Reads the stored device list JSON for the current family and user under the shared lock; the
     * unlock in finally runs even if the lookup throws.
     */
    public static String getDeviceListData() {
        lock.lock();
        try {
            return CommonUtils.getSysMap(SP_DEVICE_LIST + FamilyUtils.getInstance().getCurrentFamilyId(CommonUtils.getAppContext()) + CommonUtils.getCurrentUserId());
        } finally {
            lock.unlock();
        }
    }

    /**
     * Saves the given order as is; mDeviceCards is not touched.
     */
    public static void storePetDeviceListData(final List<DeviceCard> deviceCards) {
        CommonUtils.addSysMap(SP_PET_DEVICE_LIST, (new Gson()).toJson(deviceCards));
    }

    /**
     * Rebuilds mToolCards in place, one card per entry, then saves it; a null or empty input
     * stores an empty list. Because the existing list object is reused, references returned
     * earlier by getToolCardList see the new contents.
     */
    public static void storeToolListData(final List<HomeDeviceData> deviceData) {
        if (mToolCards == null) {
            mToolCards = new ArrayList<>();
        }
        mToolCards.clear();
        if (deviceData != null && deviceData.size() > 0) {
            for (int i = 0; i < deviceData.size(); i++) {
                mToolCards.add(new DeviceCard(deviceData.get(i)));
            }
        }
        CommonUtils.addSysMap(SP_TOOL_LIST, (new Gson()).toJson(mToolCards));

    }

    /**
     * Replaces the cached banners with the entries whose enable value is 1 and saves them; a null
     * input stores an empty list. The list object is reused in place, as with tool cards.
     */
    public static void storeBannerListData(final List<AppBanner> banners) {
        List<AppBanner> list = banners;
        if (list == null) {
            list = new ArrayList<>();
        }

        if (mBanners == null) {
            mBanners = new ArrayList<>();
        }
        mBanners.clear();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getEnable() == 1) {
                mBanners.add(list.get(i));
            }
        }
        CommonUtils.addSysMap(SP_BANNER_LIST, (new Gson()).toJson(mBanners));
    }

    /**
     * A null input returns at once and leaves both cache and storage as they were; otherwise the
     * entries are copied into mDataCards in order and saved.
     */
    public static void storeDataListData(List<PetDataCard> dataCards) {
        if (dataCards == null) {
            return;
        }

        if (mDataCards == null) {
            mDataCards = new ArrayList<>();
        }
        mDataCards.clear();

        for (int i = 0; i < dataCards.size(); i++) {
            mDataCards.add(dataCards.get(i));
        }

        CommonUtils.addSysMap(SP_PET_DATA_LIST, (new Gson()).toJson(mDataCards));
    }

    /**
     * Swaps two pet data cards and saves. mDataCards must be loaded and both positions in range,
     * since Collections.swap throws IndexOutOfBoundsException otherwise.
     */
    public static void changeDataListSort(final int targetPosition, final int toPosition) {
        Collections.swap(mDataCards, targetPosition, toPosition);
        storeDataListData();
    }

    /**
     * Ignores the call when the list is empty or either position is at or past its end: with three
     * cards, swapping 1 and 3 does nothing, while 0 and 2 swaps the first and last cards.
     */
    public static void changeDeviceListSort(final int targetPosition, final int toPosition) {
        if (mDeviceCards.size() < 1 || targetPosition >= mDeviceCards.size() || toPosition >= mDeviceCards.size()) {
            return;
        }
        Collections.swap(mDeviceCards, targetPosition, toPosition);
        storeDeviceListData();
    }

    /**
     * Swaps two entries in the stored pet order and saves it. The list is read from storage, not
     * from a cache, and nothing happens when no pet order is stored.
     */
    public static void changePetDeviceListSort(final int targetPosition, final int toPosition) {
        String str = CommonUtils.getSysMap(SP_PET_DEVICE_LIST);
        if (!CommonUtils.isEmpty(str)) {
            Gson gson = new Gson();
            Type type = new TypeToken<List<DeviceCard>>() {
            }.getType();
            List<DeviceCard> petDeviceCards = gson.fromJson(str, type);
            Collections.swap(petDeviceCards, targetPosition, toPosition);
            storePetDeviceListData(petDeviceCards);
        }
    }

    public static boolean isMateRecordUpdated() {
        DeviceCenter deviceCenter = getDeviceCenter();
        return deviceCenter.isMaterecordupdated();
    }

    /**
     * Always sets the Mate flag to true; within this class only resetInfoWhileLogout sets it back
     * to false.
     */
    public static void setMateRecordUpdated() {
        DeviceCenter deviceCenter = getDeviceCenter();
        deviceCenter.setMaterecordupdated(true);
        deviceCenter.save();
    }

    /**
     * Fit and Mate OTA checks use the same substring test as Go, each on its own id string.
     */
    public static boolean isFitNeedOtaById(long deviceId) {
        DeviceCenter center = getDeviceCenter();
        return center.getFitotaids().contains(String.valueOf(deviceId));
    }

    public static boolean isMateNeedOtaById(long deviceId) {
        DeviceCenter center = getDeviceCenter();
        return center.getMateotaids().contains(String.valueOf(deviceId));
    }

    /**
     * The last use time of a Mate device sits in the system map under MATE_ followed by the id.
     */
    public static String getLastUseTimeForMate(long deviceId) {
        return CommonUtils.getSysMap("MATE_" + deviceId);
    }

    /**
     * Takes the id as a String, so it writes the key getLastUseTimeForMate reads only when that
     * String is the decimal form of the long id.
     */
    public static void saveLastUseTimeForMate(String deviceId, String lastUseTime) {
        CommonUtils.addSysMap("MATE_" + deviceId, lastUseTime);
    }

    /**
     * Feeder flag setter with the same load, set and save steps.
     */
    public static void setFeederRecordUpdated(boolean isUpdated) {
        DeviceCenter deviceCenter = getDeviceCenter();
        deviceCenter.setFeederrecordupdated(isUpdated);
        deviceCenter.save();
    }

    public static boolean isFeederRecordUpdated() {
        DeviceCenter deviceCenter = getDeviceCenter();
        return false;
    }

    /**
     * Feeder OTA check on the feeder id string, a substring test like the Go one.
     */
    public static boolean isFeederNeedOtaById(long deviceId) {
        DeviceCenter center = getDeviceCenter();
        return center.getFeederotaids().contains(String.valueOf(deviceId));
    }

    /**
     * Same counting rule as the Go OTA string: &3&8&9 splits into four tokens, so three devices.
     */
    public static int getFeederOtaDeviceCount() {
        DeviceCenter center = getDeviceCenter();
        if (CommonUtils.isEmpty(center.getFeederotaids())) {
            return 0;
        } else {
            return center.getFeederotaids().split("&").length - 1;
        }
    }

    /**
     * D2 count, with the same split and minus one.
     */
    public static int getD2OtaDeviceCount() {
        DeviceCenter center = getDeviceCenter();
        if (CommonUtils.isEmpty(center.getD2OtaIds())) {
            return 0;
        } else {
            return center.getD2OtaIds().split("&").length - 1;
        }
    }

    /**
     * Cozy count, computed the same way.
     */
    public static int getCozyOtaDeviceCount() {
        DeviceCenter center = getDeviceCenter();
        if (CommonUtils.isEmpty(center.getCozyOtaIds())) {
            return 0;
        } else {
            return center.getCozyOtaIds().split("&").length - 1;
        }
    }

    /**
     * Feeder OTA removal: for &3&8, deleting 8 leaves &3 and returns true; an id not found returns
     * false without a save.
     */
    public static boolean deleteFeederOtaDevicesFlag(long deviceid) {
        DeviceCenter deviceCenter = getDeviceCenter();
        if (deviceCenter.getFeederotaids() != null && deviceCenter.getFeederotaids().contains(String.valueOf(deviceid))) {
            deviceCenter.setFeederotaids(deviceCenter.getFeederotaids().replaceAll("&" + deviceid, ""));
            deviceCenter.save();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Feeder OTA add: appends &id unless the id text already occurs, so a second add of the same
     * id returns false and leaves the string unchanged.
     */
    public static boolean addFeederOtaDevice(long deviceId) {
        DeviceCenter center = getDeviceCenter();
        if (!center.getFeederotaids().contains(String.valueOf(deviceId))) {
            center.setFeederotaids(center.getFeederotaids() + "&" + deviceId);
            center.save();
            return true;
        }
        return false;
    }

    /**
     * Cozy flag setter with the same steps.
     */
    public static void setCozyRecordUpdated(boolean isUpdated) {
        DeviceCenter deviceCenter = getDeviceCenter();
        deviceCenter.setCozyRecordUpdated(isUpdated);
        deviceCenter.save();
    }

    public static boolean isCozyRecordUpdated() {
        DeviceCenter deviceCenter = getDeviceCenter();
        return false;
    }

    /**
     * D2 flag setter with the same steps.
     */
    public static void setD2RecordUpdated(boolean isUpdated) {
        DeviceCenter deviceCenter = getDeviceCenter();
        deviceCenter.setD2RecordUpdated(isUpdated);
        deviceCenter.save();
    }

    public static boolean isD2RecordUpdated() {
        DeviceCenter deviceCenter = getDeviceCenter();
        return false;
    }

    public static boolean isT3RecordUpdated() {
        DeviceCenter deviceCenter = getDeviceCenter();
        return false;
    }

    public static boolean isK2RecordUpdated() {
        DeviceCenter deviceCenter = getDeviceCenter();
        return false;
    }

    public static boolean isD3RecordUpdated() {
        DeviceCenter deviceCenter = getDeviceCenter();
        return false;
    }

    public static boolean isAqRecordUpdated() {
        DeviceCenter deviceCenter = getDeviceCenter();
        return false;
    }

    public static boolean isD4RecordUpdated() {
        DeviceCenter deviceCenter = getDeviceCenter();
        return false;
    }

    public static boolean isP3RecordUpdated() {
        DeviceCenter deviceCenter = getDeviceCenter();
        return false;
    }

    public static boolean isH2RecordUpdated() {
        DeviceCenter deviceCenter = getDeviceCenter();
        return false;
    }

    public static boolean isW5RecordUpdated() {
        DeviceCenter deviceCenter = getDeviceCenter();
        return false;
    }

    public static boolean isT4RecordUpdated() {
        DeviceCenter deviceCenter = getDeviceCenter();
        return false;
    }

    public static boolean isK3RecordUpdated() {
        DeviceCenter deviceCenter = getDeviceCenter();
        return false;
    }

    public static boolean isAqrRecordUpdated() {
        DeviceCenter deviceCenter = getDeviceCenter();
        return false;
    }

    public static boolean isR2RecordUpdated() {
        DeviceCenter deviceCenter = getDeviceCenter();
        return false;
    }

    /**
     * D2 OTA check, a substring test on the D2 id string.
     */
    public static boolean isD2NeedOtaById(long deviceId) {
        DeviceCenter center = getDeviceCenter();
        return center.getD2OtaIds().contains(String.valueOf(deviceId));
    }

    /**
     * D2 OTA removal; the null check comes before contains, so a null string returns false.
     */
    public static boolean deleteD2OtaDevicesFlag(long deviceid) {
        DeviceCenter deviceCenter = getDeviceCenter();
        if (deviceCenter.getD2OtaIds() != null && deviceCenter.getD2OtaIds().contains(String.valueOf(deviceid))) {
            deviceCenter.setD2OtaIds(deviceCenter.getD2OtaIds().replaceAll("&" + deviceid, ""));
            deviceCenter.save();
            return true;
        } else {
            return false;
        }
    }

    /**
     * D2 OTA add: adding 2 to &6 gives &6&2.
     */
    public static boolean addD2OtaDevice(long deviceId) {
        DeviceCenter center = getDeviceCenter();
        if (!center.getD2OtaIds().contains(String.valueOf(deviceId))) {
            center.setD2OtaIds(center.getD2OtaIds() + "&" + deviceId);
            center.save();
            return true;
        }
        return false;
    }

    /**
     * Cozy OTA check on the Cozy id string.
     */
    public static boolean isCozyNeedOtaById(long deviceId) {
        DeviceCenter center = getDeviceCenter();
        return center.getCozyOtaIds().contains(String.valueOf(deviceId));
    }

    /**
     * Cozy OTA removal, the same steps as the Go removal.
     */
    public static boolean deleteCozyOtaDevicesFlag(long deviceid) {
        DeviceCenter deviceCenter = getDeviceCenter();
        if (deviceCenter.getCozyOtaIds() != null && deviceCenter.getCozyOtaIds().contains(String.valueOf(deviceid))) {
            deviceCenter.setCozyOtaIds(deviceCenter.getCozyOtaIds().replaceAll("&" + deviceid, ""));
            deviceCenter.save();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Cozy OTA add, appending &id when the id text is not present yet.
     */
    public static boolean addCozyOtaDevice(long deviceId) {
        DeviceCenter center = getDeviceCenter();
        if (!center.getCozyOtaIds().contains(String.valueOf(deviceId))) {
            center.setCozyOtaIds(center.getCozyOtaIds() + "&" + deviceId);
            center.save();
            return true;
        }
        return false;
    }

    /**
     * K2 OTA removal: for &10&20, deleting 20 leaves &10.
     */
    public static boolean deleteK2OtaDevicesFlag(long deviceid) {
        DeviceCenter deviceCenter = getDeviceCenter();
        if (deviceCenter.getK2OtaIds() != null && deviceCenter.getK2OtaIds().contains(String.valueOf(deviceid))) {
            deviceCenter.setK2OtaIds(deviceCenter.getK2OtaIds().replaceAll("&" + deviceid, ""));
            deviceCenter.save();
            return true;
        } else {
            return false;
        }
    }

    /**
     * K2 OTA add; returns true only when the string was changed and saved.
     */
    public static boolean addK2OtaDevice(long deviceId) {
        DeviceCenter center = getDeviceCenter();
        if (!center.getK2OtaIds().contains(String.valueOf(deviceId))) {
            center.setK2OtaIds(center.getK2OtaIds() + "&" + deviceId);
            center.save();
            return true;
        }
        return false;
    }

    /**
     * T6 OTA removal on its own id string.
     */
    public static boolean deleteT6OtaDevicesFlag(long deviceid) {
        DeviceCenter deviceCenter = getDeviceCenter();
        if (deviceCenter.getT6OtaIds() != null && deviceCenter.getT6OtaIds().contains(String.valueOf(deviceid))) {
            deviceCenter.setT6OtaIds(deviceCenter.getT6OtaIds().replaceAll("&" + deviceid, ""));
            deviceCenter.save();
            return true;
        } else {
            return false;
        }
    }

    /**
     * T4 OTA removal on its own id string.
     */
    public static boolean deleteT4OtaDevicesFlag(long deviceid) {
        DeviceCenter deviceCenter = getDeviceCenter();
        if (deviceCenter.getT4OtaIds() != null && deviceCenter.getT4OtaIds().contains(String.valueOf(deviceid))) {
            deviceCenter.setT4OtaIds(deviceCenter.getT4OtaIds().replaceAll("&" + deviceid, ""));
            deviceCenter.save();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Aqh1 OTA removal on its own id string.
     */
    public static boolean deleteAqh1OtaDevicesFlag(long deviceid) {
        DeviceCenter deviceCenter = getDeviceCenter();
        if (deviceCenter.getAqh1OtaIds() != null && deviceCenter.getAqh1OtaIds().contains(String.valueOf(deviceid))) {
            deviceCenter.setAqh1OtaIds(deviceCenter.getAqh1OtaIds().replaceAll("&" + deviceid, ""));
            deviceCenter.save();
            return true;
        } else {
            return false;
        }
    }

    /**
     * T3 OTA removal on its own id string.
     */
    public static boolean deleteT3OtaDevicesFlag(long deviceid) {
        DeviceCenter deviceCenter = getDeviceCenter();
        if (deviceCenter.getT3OtaIds() != null && deviceCenter.getT3OtaIds().contains(String.valueOf(deviceid))) {
            deviceCenter.setT3OtaIds(deviceCenter.getT3OtaIds().replaceAll("&" + deviceid, ""));
            deviceCenter.save();
            return true;
        } else {
            return false;
        }
    }

    /**
     * D3 OTA removal on its own id string.
     */
    public static boolean deleteD3OtaDevicesFlag(long deviceid) {
        DeviceCenter deviceCenter = getDeviceCenter();
        if (deviceCenter.getD3OtaIds() != null && deviceCenter.getD3OtaIds().contains(String.valueOf(deviceid))) {
            deviceCenter.setD3OtaIds(deviceCenter.getD3OtaIds().replaceAll("&" + deviceid, ""));
            deviceCenter.save();
            return true;
        } else {
            return false;
        }
    }

    /**
     * T3 OTA add, appending &id to the T3 string.
     */
    public static boolean addT3OtaDevice(long deviceId) {
        DeviceCenter center = getDeviceCenter();
        if (!center.getT3OtaIds().contains(String.valueOf(deviceId))) {
            center.setT3OtaIds(center.getT3OtaIds() + "&" + deviceId);
            center.save();
            return true;
        }
        return false;
    }

    /**
     * T4 OTA add, appending &id to the T4 string.
     */
    public static boolean addT4OtaDevice(long deviceId) {
        DeviceCenter center = getDeviceCenter();
        if (!center.getT4OtaIds().contains(String.valueOf(deviceId))) {
            center.setT4OtaIds(center.getT4OtaIds() + "&" + deviceId);
            center.save();
            return true;
        }
        return false;
    }

    /**
     * T6 OTA add, appending &id to the T6 string.
     */
    public static boolean addT6OtaDevice(long deviceId) {
        DeviceCenter center = getDeviceCenter();
        if (!center.getT6OtaIds().contains(String.valueOf(deviceId))) {
            center.setT6OtaIds(center.getT6OtaIds() + "&" + deviceId);
            center.save();
            return true;
        }
        return false;
    }


    /**
     * Aqh1 OTA add, appending &id to the Aqh1 string.
     */
    public static boolean addAqh1OtaDevice(long deviceId) {
        DeviceCenter center = getDeviceCenter();
        if (!center.getAqh1OtaIds().contains(String.valueOf(deviceId))) {
            center.setAqh1OtaIds(center.getAqh1OtaIds() + "&" + deviceId);
            center.save();
            return true;
        }
        return false;
    }


    /**
     * D4 OTA add, appending &id to the D4 string.
     */
    public static boolean addD4OtaDevice(long deviceId) {
        DeviceCenter center = getDeviceCenter();
        if (!center.getD4OtaIds().contains(String.valueOf(deviceId))) {
            center.setD4OtaIds(center.getD4OtaIds() + "&" + deviceId);
            center.save();
            return true;
        }
        return false;
    }

    /**
     * D4 OTA removal, same steps as the other removals.
     */
    public static boolean deleteD4OtaDevicesFlag(long deviceid) {
        DeviceCenter deviceCenter = getDeviceCenter();
        if (deviceCenter.getD4OtaIds() != null && deviceCenter.getD4OtaIds().contains(String.valueOf(deviceid))) {
            deviceCenter.setD4OtaIds(deviceCenter.getD4OtaIds().replaceAll("&" + deviceid, ""));
            deviceCenter.save();
            return true;
        } else {
            return false;
        }
    }

    /**
     * D4s and D4sh OTA ids are kept in separate strings, so flagging an id for one does not flag
     * it for the other.
     */
    public static boolean addD4sOtaDevice(long deviceId) {
        DeviceCenter center = getDeviceCenter();
        if (!center.getD4sOtaIds().contains(String.valueOf(deviceId))) {
            center.setD4sOtaIds(center.getD4sOtaIds() + "&" + deviceId);
            center.save();
            return true;
        }
        return false;
    }

    /**
     * D4s OTA removal.
     */
    public static boolean deleteD4sOtaDevicesFlag(long deviceid) {
        DeviceCenter deviceCenter = getDeviceCenter();
        if (deviceCenter.getD4sOtaIds() != null && deviceCenter.getD4sOtaIds().contains(String.valueOf(deviceid))) {
            deviceCenter.setD4sOtaIds(deviceCenter.getD4sOtaIds().replaceAll("&" + deviceid, ""));
            deviceCenter.save();
            return true;
        } else {
            return false;
        }
    }

    /**
     * D4sh OTA add on its own string.
     */
    public static boolean addD4shOtaDevice(long deviceId) {
        DeviceCenter center = getDeviceCenter();
        if (!center.getD4shOtaIds().contains(String.valueOf(deviceId))) {
            center.setD4shOtaIds(center.getD4shOtaIds() + "&" + deviceId);
            center.save();
            return true;
        }
        return false;
    }

    /**
     * D4sh OTA removal.
     */
    public static boolean deleteD4shOtaDevicesFlag(long deviceid) {
        DeviceCenter deviceCenter = getDeviceCenter();
        if (deviceCenter.getD4shOtaIds() != null && deviceCenter.getD4shOtaIds().contains(String.valueOf(deviceid))) {
            deviceCenter.setD4shOtaIds(deviceCenter.getD4shOtaIds().replaceAll("&" + deviceid, ""));
            deviceCenter.save();
            return true;
        } else {
            return false;
        }
    }

    /**
     * W7h OTA add, appending &id to the W7h string.
     */
    public static boolean addW7hOtaDevice(long deviceId) {
        DeviceCenter center = getDeviceCenter();
        if (!center.getW7hOtaIds().contains(String.valueOf(deviceId))) {
            center.setW7hOtaIds(center.getW7hOtaIds() + "&" + deviceId);
            center.save();
            return true;
        }
        return false;
    }

    /**
     * W7h OTA removal.
     */
    public static boolean deleteW7hOtaDevicesFlag(long deviceid) {
        DeviceCenter deviceCenter = getDeviceCenter();
        if (deviceCenter.getW7hOtaIds() != null && deviceCenter.getW7hOtaIds().contains(String.valueOf(deviceid))) {
            deviceCenter.setW7hOtaIds(deviceCenter.getW7hOtaIds().replaceAll("&" + deviceid, ""));
            deviceCenter.save();
            return true;
        } else {
            return false;
        }
    }

    /**
     * D3 OTA add, appending &id to the D3 string.
     */
    public static boolean addD3OtaDevice(long deviceId) {
        DeviceCenter center = getDeviceCenter();
        if (!center.getD3OtaIds().contains(String.valueOf(deviceId))) {
            center.setD3OtaIds(center.getD3OtaIds() + "&" + deviceId);
            center.save();
            return true;
        }
        return false;
    }

    /**
     * The checks from here on each read one type's OTA id string and test whether the id's decimal
     * text occurs in it.
     */
    public static boolean isH2NeedOtaById(long deviceId) {
        DeviceCenter center = getDeviceCenter();
        return center.getH2OtaIds().contains(String.valueOf(deviceId));
    }

    public static boolean isW5NeedOtaById(long deviceId) {
        DeviceCenter center = getDeviceCenter();
        return center.getW5OtaIds().contains(String.valueOf(deviceId));
    }

    public static boolean isP3NeedOtaById(long deviceId) {
        DeviceCenter center = getDeviceCenter();
        return center.getP3OtaIds().contains(String.valueOf(deviceId));
    }

    public static boolean isD4NeedOtaById(long deviceId) {
        DeviceCenter center = getDeviceCenter();
        return center.getD4OtaIds().contains(String.valueOf(deviceId));
    }

    public static boolean isD3NeedOtaById(long deviceId) {
        DeviceCenter center = getDeviceCenter();
        return center.getD3OtaIds().contains(String.valueOf(deviceId));
    }

    public static boolean isD4sNeedOtaById(long deviceId) {
        DeviceCenter center = getDeviceCenter();
        return center.getD4sOtaIds().contains(String.valueOf(deviceId));
    }

    public static boolean isT4NeedOtaById(long deviceId) {
        DeviceCenter center = getDeviceCenter();
        return center.getT4OtaIds().contains(String.valueOf(deviceId));
    }

    public static boolean isK3NeedOtaById(long deviceId) {
        DeviceCenter center = getDeviceCenter();
        return center.getK3OtaIds().contains(String.valueOf(deviceId));
    }

    public static boolean isR2NeedOtaById(long deviceId) {
        DeviceCenter center = getDeviceCenter();
        return center.getR2OtaIds().contains(String.valueOf(deviceId));
    }

    public static boolean isHgNeedOtaById(long deviceId) {
        DeviceCenter center = getDeviceCenter();
        return center.getHgOtaIds().contains(String.valueOf(deviceId));
    }

    public static boolean isAqh1NeedOtaById(long deviceId) {
        DeviceCenter center = getDeviceCenter();
        return center.getAqh1OtaIds().contains(String.valueOf(deviceId));
    }

    public static boolean isT3NeedOtaById(long deviceId) {
        DeviceCenter center = getDeviceCenter();
        return center.getT3OtaIds().contains(String.valueOf(deviceId));
    }

    public static boolean isK2NeedOtaById(long deviceId) {
        DeviceCenter center = getDeviceCenter();
        return center.getK2OtaIds().contains(String.valueOf(deviceId));
    }

    public static boolean isAqNeedOtaById(long deviceId) {
        DeviceCenter center = getDeviceCenter();
        return center.getAqOtaIds().contains(String.valueOf(deviceId));
    }

    public static boolean isAqrNeedOtaById(long deviceId) {
        DeviceCenter center = getDeviceCenter();
        return center.getAqrOtaIds().contains(String.valueOf(deviceId));
    }

    public static boolean isD4shNeedOtaById(long deviceId) {
        DeviceCenter center = getDeviceCenter();
        return center.getD4shOtaIds().contains(String.valueOf(deviceId));
    }

    public static boolean isT6NeedOtaById(long deviceId) {
        DeviceCenter center = getDeviceCenter();
        return center.getT6OtaIds().contains(String.valueOf(deviceId));
    }

    public static boolean isW7hNeedOtaById(long deviceId) {
        DeviceCenter center = getDeviceCenter();
        return center.getW7hOtaIds().contains(String.valueOf(deviceId));
    }

    /**
     * CTW3 check on its own id string.
     */
    public static boolean isCTW3NeedOtaById(long deviceId) {
        DeviceCenter center = getDeviceCenter();
        return center.getCtw3OtaIds().contains(String.valueOf(deviceId));
    }

    /**
     * CTW3 OTA removal, same steps as the Go removal.
     */
    public static boolean deleteCTW3OtaDevicesFlag(long deviceid) {
        DeviceCenter deviceCenter = getDeviceCenter();
        if (deviceCenter.getCtw3OtaIds() != null && deviceCenter.getCtw3OtaIds().contains(String.valueOf(deviceid))) {
            deviceCenter.setCtw3OtaIds(deviceCenter.getCtw3OtaIds().replaceAll("&" + deviceid, ""));
            deviceCenter.save();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Aq OTA removal.
     */
    public static boolean deleteAqOtaDevicesFlag(long deviceid) {
        DeviceCenter deviceCenter = getDeviceCenter();
        if (deviceCenter.getAqOtaIds() != null && deviceCenter.getAqOtaIds().contains(String.valueOf(deviceid))) {
            deviceCenter.setAqOtaIds(deviceCenter.getAqOtaIds().replaceAll("&" + deviceid, ""));
            deviceCenter.save();
            return true;
        } else {
            return false;
        }
    }

    public static boolean deleteAqrOtaDevicesFlag(long deviceid) {
        DeviceCenter deviceCenter = getDeviceCenter();
        if (deviceCenter.getAqrOtaIds() != null && deviceCenter.getAqrOtaIds().contains(String.valueOf(deviceid))) {
            deviceCenter.setAqrOtaIds(deviceCenter.getAqrOtaIds().replaceAll("&" + deviceid, ""));
            deviceCenter.save();
            return true;
        } else {
            return false;
        }
    }

    /**
     * P3 OTA removal.
     */
    public static boolean deleteP3OtaDevicesFlag(long deviceid) {
        DeviceCenter deviceCenter = getDeviceCenter();
        if (deviceCenter.getP3OtaIds() != null && deviceCenter.getP3OtaIds().contains(String.valueOf(deviceid))) {
            deviceCenter.setP3OtaIds(deviceCenter.getP3OtaIds().replaceAll("&" + deviceid, ""));
            deviceCenter.save();
            return true;
        } else {
            return false;
        }
    }

    public static boolean deleteH2OtaDevicesFlag(long deviceid) {
        DeviceCenter deviceCenter = getDeviceCenter();
        if (deviceCenter.getH2OtaIds() != null && deviceCenter.getH2OtaIds().contains(String.valueOf(deviceid))) {
            deviceCenter.setH2OtaIds(deviceCenter.getH2OtaIds().replaceAll("&" + deviceid, ""));
            deviceCenter.save();
            return true;
        } else {
            return false;
        }
    }

    /**
     * W5 OTA removal.
     */
    public static boolean deleteW5OtaDevicesFlag(long deviceid) {
        DeviceCenter deviceCenter = getDeviceCenter();
        if (deviceCenter.getW5OtaIds() != null && deviceCenter.getW5OtaIds().contains(String.valueOf(deviceid))) {
            deviceCenter.setW5OtaIds(deviceCenter.getW5OtaIds().replaceAll("&" + deviceid, ""));
            deviceCenter.save();
            return true;
        } else {
            return false;
        }
    }

    public static boolean deleteK3OtaDevicesFlag(long deviceid) {
        DeviceCenter deviceCenter = getDeviceCenter();
        if (deviceCenter.getK3OtaIds() != null && deviceCenter.getK3OtaIds().contains(String.valueOf(deviceid))) {
            deviceCenter.setK3OtaIds(deviceCenter.getK3OtaIds().replaceAll("&" + deviceid, ""));
            deviceCenter.save();
            return true;
        } else {
            return false;
        }
    }

    public static boolean deleteR2OtaDevicesFlag(long deviceid) {
        DeviceCenter deviceCenter = getDeviceCenter();
        if (deviceCenter.getR2OtaIds() != null && deviceCenter.getR2OtaIds().contains(String.valueOf(deviceid))) {
            deviceCenter.setR2OtaIds(deviceCenter.getR2OtaIds().replaceAll("&" + deviceid, ""));
            deviceCenter.save();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Hg OTA removal.
     */
    public static boolean deleteHgOtaDevicesFlag(long deviceid) {
        DeviceCenter deviceCenter = getDeviceCenter();
        if (deviceCenter.getHgOtaIds() != null && deviceCenter.getHgOtaIds().contains(String.valueOf(deviceid))) {
            deviceCenter.setHgOtaIds(deviceCenter.getHgOtaIds().replaceAll("&" + deviceid, ""));
            deviceCenter.save();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Aq OTA add; the adds below differ only in the id string they change.
     */
    public static boolean addAqOtaDevice(long deviceId) {
        DeviceCenter center = getDeviceCenter();
        if (!center.getAqOtaIds().contains(String.valueOf(deviceId))) {
            center.setAqOtaIds(center.getAqOtaIds() + "&" + deviceId);
            center.save();
            return true;
        }
        return false;
    }

    public static boolean addW5OtaDevice(long deviceId) {
        DeviceCenter center = getDeviceCenter();
        if (!center.getW5OtaIds().contains(String.valueOf(deviceId))) {
            center.setW5OtaIds(center.getW5OtaIds() + "&" + deviceId);
            center.save();
            return true;
        }
        return false;
    }

    /**
     * CTW3 OTA add on its own string.
     */
    public static boolean addCTW3OtaDevice(long deviceId) {
        DeviceCenter center = getDeviceCenter();
        if (!center.getCtw3OtaIds().contains(String.valueOf(deviceId))) {
            center.setCtw3OtaIds(center.getCtw3OtaIds() + "&" + deviceId);
            center.save();
            return true;
        }
        return false;
    }

    public static boolean addK3OtaDevice(long deviceId) {
        DeviceCenter center = getDeviceCenter();
        if (!center.getK3OtaIds().contains(String.valueOf(deviceId))) {
            center.setK3OtaIds(center.getK3OtaIds() + "&" + deviceId);
            center.save();
            return true;
        }
        return false;
    }

    public static boolean addAqrOtaDevice(long deviceId) {
        DeviceCenter center = getDeviceCenter();
        if (!center.getAqrOtaIds().contains(String.valueOf(deviceId))) {
            center.setAqrOtaIds(center.getAqrOtaIds() + "&" + deviceId);
            center.save();
            return true;
        }
        return false;
    }

    public static boolean addP3OtaDevice(long deviceId) {
        DeviceCenter center = getDeviceCenter();
        if (!center.getP3OtaIds().contains(String.valueOf(deviceId))) {
            center.setP3OtaIds(center.getP3OtaIds() + "&" + deviceId);
            center.save();
            return true;
        }
        return false;
    }

    public static boolean addR2OtaDevice(long deviceId) {
        DeviceCenter center = getDeviceCenter();
        if (!center.getR2OtaIds().contains(String.valueOf(deviceId))) {
            center.setR2OtaIds(center.getR2OtaIds() + "&" + deviceId);
            center.save();
            return true;
        }
        return false;
    }

    public static boolean addHgOtaDevice(long deviceId) {
        DeviceCenter center = getDeviceCenter();
        if (!center.getHgOtaIds().contains(String.valueOf(deviceId))) {
            center.setHgOtaIds(center.getHgOtaIds() + "&" + deviceId);
            center.save();
            return true;
        }
        return false;
    }

    /**
     * H2 OTA add on its own string.
     */
    public static boolean addH2OtaDevice(long deviceId) {
        DeviceCenter center = getDeviceCenter();
        if (!center.getH2OtaIds().contains(String.valueOf(deviceId))) {
            center.setH2OtaIds(center.getH2OtaIds() + "&" + deviceId);
            center.save();
            return true;
        }
        return false;
    }

    /**
     * K2 count: a stored value holding only &4 splits into an empty string and 4, so the count is
     * one.
     */
    public static int getK2OtaDeviceCount() {
        DeviceCenter center = getDeviceCenter();
        if (CommonUtils.isEmpty(center.getK2OtaIds())) {
            return 0;
        } else {
            return center.getK2OtaIds().split("&").length - 1;
        }
    }

    public static int getT3OtaDeviceCount() {
        DeviceCenter center = getDeviceCenter();
        if (CommonUtils.isEmpty(center.getT3OtaIds())) {
            return 0;
        } else {
            return center.getT3OtaIds().split("&").length - 1;
        }
    }

    public static int getD3OtaDeviceCount() {
        DeviceCenter center = getDeviceCenter();
        if (CommonUtils.isEmpty(center.getD3OtaIds())) {
            return 0;
        } else {
            return center.getD3OtaIds().split("&").length - 1;
        }
    }

    public static int getD4OtaDeviceCount() {
        DeviceCenter center = getDeviceCenter();
        if (CommonUtils.isEmpty(center.getD4OtaIds())) {
            return 0;
        } else {
            return center.getD4OtaIds().split("&").length - 1;
        }
    }

    /**
     * Aq count, the same split rule.
     */
    public static int getAqOtaDeviceCount() {
        DeviceCenter center = getDeviceCenter();
        if (CommonUtils.isEmpty(center.getAqOtaIds())) {
            return 0;
        } else {
            return center.getAqOtaIds().split("&").length - 1;
        }
    }

    public static int getP3OtaDeviceCount() {
        DeviceCenter center = getDeviceCenter();
        if (CommonUtils.isEmpty(center.getP3OtaIds())) {
            return 0;
        } else {
            return center.getP3OtaIds().split("&").length - 1;
        }
    }

    public static int getH2OtaDeviceCount() {
        DeviceCenter center = getDeviceCenter();
        if (CommonUtils.isEmpty(center.getH2OtaIds())) {
            return 0;
        } else {
            return center.getH2OtaIds().split("&").length - 1;
        }
    }

    public static int getW5OtaDeviceCount() {
        DeviceCenter center = getDeviceCenter();
        if (CommonUtils.isEmpty(center.getW5OtaIds())) {
            return 0;
        } else {
            return center.getW5OtaIds().split("&").length - 1;
        }
    }

    public static int getT4OtaDeviceCount() {
        DeviceCenter center = getDeviceCenter();
        if (CommonUtils.isEmpty(center.getT4OtaIds())) {
            return 0;
        } else {
            return center.getT4OtaIds().split("&").length - 1;
        }
    }

    /**
     * Aqh1 count, the same split rule.
     */
    public static int getAqh1OtaDeviceCount() {
        DeviceCenter center = getDeviceCenter();
        if (CommonUtils.isEmpty(center.getAqh1OtaIds())) {
            return 0;
        } else {
            return center.getAqh1OtaIds().split("&").length - 1;
        }
    }

    /**
     * K3 count, the same split rule.
     */
    public static int getK3OtaDeviceCount() {
        DeviceCenter center = getDeviceCenter();
        if (CommonUtils.isEmpty(center.getK3OtaIds())) {
            return 0;
        } else {
            return center.getK3OtaIds().split("&").length - 1;
        }
    }

    /**
     * Returns true as soon as one cached card's device data has no equal, by
     * HomeDeviceData.equals, among the response devices. A response that only adds devices,
     * keeping all cached ones unchanged, yields false. mDeviceCards must be loaded and the
     * response must carry a result with a device list.
     */
    public static boolean checkDevicesHasChanged(HomeDeviceListRsp rsp) {

        for (int i = 0; i < mDeviceCards.size(); i++) {
            DeviceCard card = mDeviceCards.get(i);
            boolean hasDevice = false;
            for (HomeDeviceData data : rsp.getResult().getDevices()) {
                if (data.equals(card.getDeviceData())) {
                    hasDevice = true;
                    break;
                }
            }
            if (!hasDevice) {
                return true;
            }
        }

        return false;
    }

    /**
     * T7 OTA add on its own string.
     */
    public static boolean addT7OtaDevice(long deviceId) {
        DeviceCenter center = getDeviceCenter();
        if (!center.getT7OtaIds().contains(String.valueOf(deviceId))) {
            center.setT7OtaIds(center.getT7OtaIds() + "&" + deviceId);
            center.save();
            return true;
        }
        return false;
    }

    /**
     * T7 Lite keeps an id string separate from T7, so a device id can be flagged in one without
     * the other.
     */
    public static boolean addT7LiteOtaDevice(long deviceId) {
        DeviceCenter center = getDeviceCenter();
        if (!center.getT7LiteOtaIds().contains(String.valueOf(deviceId))) {
            center.setT7LiteOtaIds(center.getT7LiteOtaIds() + "&" + deviceId);
            center.save();
            return true;
        }
        return false;
    }

    /**
     * T7 OTA removal, same steps as the other removals.
     */
    public static boolean deleteT7OtaDevicesFlag(long deviceid) {
        DeviceCenter deviceCenter = getDeviceCenter();
        if (deviceCenter.getT7OtaIds() != null && deviceCenter.getT7OtaIds().contains(String.valueOf(deviceid))) {
            deviceCenter.setT7OtaIds(deviceCenter.getT7OtaIds().replaceAll("&" + deviceid, ""));
            deviceCenter.save();
            return true;
        } else {
            return false;
        }
    }

    /**
     * T7 check on the T7 id string.
     */
    public static boolean isT7NeedOtaById(long deviceId) {
        DeviceCenter center = getDeviceCenter();
        return center.getT7OtaIds().contains(String.valueOf(deviceId));
    }

    /**
     * T7 Lite OTA removal.
     */
    public static boolean deleteT7LiteOtaDevicesFlag(long deviceid) {
        DeviceCenter deviceCenter = getDeviceCenter();
        if (deviceCenter.getT7LiteOtaIds() != null && deviceCenter.getT7LiteOtaIds().contains(String.valueOf(deviceid))) {
            deviceCenter.setT7LiteOtaIds(deviceCenter.getT7LiteOtaIds().replaceAll("&" + deviceid, ""));
            deviceCenter.save();
            return true;
        } else {
            return false;
        }
    }

    /**
     * T7 Lite check on the T7 Lite id string.
     */
    public static boolean isT7LiteNeedOtaById(long deviceId) {
        DeviceCenter center = getDeviceCenter();
        return center.getT7LiteOtaIds().contains(String.valueOf(deviceId));
    }

}
