/*
 * Keeps the home screen's per-family device card data as one JSON string, held in memory in
 * dataString and persisted through MMKVUtils under "HOME_CARD_DATA". Each read parses that string
 * into a fresh HomeCardData, and each public mutator changes that copy and then writes it back
 * through saveHomeCardData. Two lookup maps, by family id and by family id plus a
 * "deviceId-typeId" key, are rebuilt by initializeMaps on every parse and emptied on every save.
 * Readers that rely on the maps call getHomeCardData first whenever a map is empty, so a save
 * followed by a lookup triggers a reparse.
 */
package com.tordavia.android.activities.home.utils;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.github.sunnysuperman.commons.utils.JSONUtil;
import com.tordavia.android.activities.family.mode.FamilyInfor;
import com.tordavia.android.activities.home.adapter.model.HomeDeviceData;
import com.tordavia.android.activities.tordaviaBleDevice.utils.FamilyUtils;
import com.tordavia.android.activities.tordaviaBleDevice.utils.MMKVUtils;
import com.tordavia.android.api.http.apiResponse.HomeDeviceListRsp;
import com.tordavia.android.utils.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class HomeCardDataUtils {


    /**
     * Family id to that family's card data, filled only by initializeMaps. Being emptied by each
     * save is what tells lookup methods to reparse.
     */
    public Map<Long, HomeCardData.HomeCardFamilyData> familyDataMap = new ConcurrentHashMap<>();

    /* 返回的数据 key：deviceid + type */
    public Map<Long, Map<String, HomeDeviceData>> deviceDataMapByFamily = new ConcurrentHashMap<>();

    /**
     * Holder class: the JVM creates the single instance the first time getInstance reads this
     * field.
     */
    public static class HomeCardDataUtilsInstance {
        public static final HomeCardDataUtils instance = new HomeCardDataUtils();
    }

    public static HomeCardDataUtils getInstance() {
        return HomeCardDataUtilsInstance.instance;
    }

    private HomeCardDataUtils() {

    }

    /**
     * In-memory copy of the last saved JSON. getHomeCardData reads storage only while this is
     * empty.
     */
    public String dataString = "";
    /**
     * Serializes the whole data set, stores it both here and in MMKV, then clears both lookup maps
     * so the next map-based read reparses the stored string. The context argument is not used
     * here.
     */
    public void saveHomeCardData(Context context, HomeCardData homeCardData) {
        String homeCardDataString = JSONUtil.toJSONString(homeCardData);
        this.dataString = homeCardDataString == null ? "" : homeCardDataString;
        Log.d("HOmeCardTest", "saveHomeCardData homeCardDataString: " + homeCardDataString);
        MMKVUtils.saveString("HOME_CARD_DATA", homeCardDataString);
        familyDataMap.clear();
        deviceDataMapByFamily.clear();
    }

    /**
     * Adds every family, and a fresh device map for it, to the lookup maps. It never clears them
     * first, so it relies on saveHomeCardData having emptied them; a family without a device list
     * still gets an empty device map.
     */
    public final void initializeMaps(HomeCardData homeCardDataString) {
        if (homeCardDataString.getFamilyDataList() != null) {
            for (HomeCardData.HomeCardFamilyData homeCardFamilyData : homeCardDataString.getFamilyDataList()) {
                familyDataMap.put(homeCardFamilyData.getFamilyId(), homeCardFamilyData);
                Map<String, HomeDeviceData> deviceMap = new HashMap<>();
                if (homeCardFamilyData.getHomeDeviceListResult() != null && homeCardFamilyData.getHomeDeviceListResult().getDevices() != null) {
                    for (HomeDeviceData homeDeviceData : homeCardFamilyData.getHomeDeviceListResult().getDevices()) {
                        // A repeated id/type pair within one family keeps only the last entry in
                        // the map.
                        deviceMap.put(homeDeviceData.getId() + "-" + homeDeviceData.getDeviceTypeId(), homeDeviceData);
                    }
                }
                deviceDataMapByFamily.put(homeCardFamilyData.getFamilyId(), deviceMap);
            }
        }
    }

    /**
     * Returns the stored data parsed into a new object, never null and with a non-null family
     * list. Because each call yields a separate copy, changes to it persist only when passed back
     * to saveHomeCardData.
     */
    public HomeCardData getHomeCardData(Context context) {
        String homeCardDataString = dataString.isEmpty() ?
                MMKVUtils.getString("HOME_CARD_DATA", "") :
                dataString;

        HomeCardData parsedData = null;
        if (homeCardDataString != null && !homeCardDataString.isEmpty()) {
            try {
                // A parse exception is logged and left with parsedData null, so unreadable stored
                // data is replaced by an empty HomeCardData below.
                parsedData = JSON.parseObject(homeCardDataString, HomeCardData.class);
                if (parsedData != null) {
                    initializeMaps(parsedData);
                }
            } catch (Exception e) {
                Log.d("HOmeCardTest", "getHomeCardData error: " + e.getMessage());
            }
        }

        if (parsedData == null) {
            parsedData = new HomeCardData();
            Log.d("HOmeCardTest", "getHomeCardData1 homeCardDataString: " + homeCardDataString);
            // Saving clears the lookup maps that initializeMaps may just have filled.
            saveHomeCardData(context, parsedData);
        }
        // Stored JSON without a family list is repaired to an empty list and saved, so callers can
        // call getFamilyDataList().size() without a null check.
        if (parsedData.getFamilyDataList() == null) {
            parsedData.setFamilyDataList(new ArrayList<>());
            Log.d("HOmeCardTest", "getHomeCardData2 homeCardDataString: " + homeCardDataString);
            saveHomeCardData(context, parsedData);
        }
        return parsedData;
    }

    /**
     * Returns null for a family id that is not in the stored data.
     */
    public HomeCardData.HomeCardFamilyData getHomeCardFamilyDataThroughFamilyId(Context context, long familyId) {
        if (familyDataMap.isEmpty()) {
            getHomeCardData(context);
        }
        return familyDataMap.get(familyId);
    }

    /**
     * Replaces the device list result of the family with this id. If no family matches, nothing is
     * added, but the data is still saved.
     */
    public void addOrEditHomeDeviceListResult(Context context, HomeDeviceListRsp.HomeDeviceListResult homeDeviceListResult, long familyId) {
        HomeCardData homeCardData = getHomeCardData(context);
        if (homeCardData != null && homeCardData.getFamilyDataList().size() > 0) {
            for (HomeCardData.HomeCardFamilyData homeCardFamilyData : homeCardData.getFamilyDataList()) {
                if (homeCardFamilyData.getFamilyId() == familyId) {
                    homeCardFamilyData.setHomeDeviceListResult(homeDeviceListResult);
                }
            }
        }
        saveHomeCardData(context, homeCardData);
    }
    /**
     * Copies the fresh device data onto every cached card whose device type and id match. The
     * device's type string is converted with CommonUtils.getDeviceTypeByString, and the id comes
     * from its data object, so that data must be non-null.
     */
    public void addOrEditHomeCardDeviceData(Context context, HomeDeviceData apiModelDevice) {
        HomeCardData homeCardData = getHomeCardData(context);
        if (homeCardData != null && homeCardData.getFamilyDataList().size() > 0) {
            for (HomeCardData.HomeCardFamilyData homeCardFamilyData : homeCardData.getFamilyDataList()) {
                if (homeCardFamilyData.getHomeDeviceListResult() != null && homeCardFamilyData.getHomeDeviceListResult().getDevices() != null) {
                    for (HomeDeviceData homeDeviceData : homeCardFamilyData.getHomeDeviceListResult().getDevices()) {
                        // A null device or one with no type matches nothing; each family's loop
                        // exits or skips, and the unchanged data is still saved.
                        if (apiModelDevice == null) {
                            break;
                        }
                        if (apiModelDevice.getType() == null) {
                            continue;
                        }
                        if (homeDeviceData.getDeviceTypeId() == CommonUtils.getDeviceTypeByString(apiModelDevice.getType()) && homeDeviceData.getId() == apiModelDevice.getData().getId()) {
                            // A shared device may appear in several families, so only the copy in
                            // the current family is updated; when the shared field is null, every
                            // family's matching copy is updated.
                            if (apiModelDevice.getData().getDeviceShared() != null) {
                                if (homeCardFamilyData.getFamilyId() == FamilyUtils.getInstance().getCurrentFamilyId(context)) {
                                    homeDeviceData.setData(apiModelDevice.getData());
                                    Log.d("HOmeCardTest", "addOrEditHomeCardDeviceData: " + apiModelDevice.isNeedRefreshDevice());
                                    homeDeviceData.setNeedRefreshDevice(apiModelDevice.isNeedRefreshDevice());
                                    homeDeviceData.getData().setLoading(false);
                                    // Restores the card's own id on the copied data object, so the
                                    // card keeps its own id even after the incoming object is
                                    // attached.
                                    homeDeviceData.getData().setId(homeDeviceData.getId());
                                } else {
                                    //不更新数据了
                                }
                            } else {
                                homeDeviceData.setData(apiModelDevice.getData());
                                Log.d("HOmeCardTest", "addOrEditHomeCardDeviceData: " + apiModelDevice.isNeedRefreshDevice());
                                homeDeviceData.setNeedRefreshDevice(apiModelDevice.isNeedRefreshDevice());
                                homeDeviceData.getData().setLoading(false);
                                homeDeviceData.getData().setId(homeDeviceData.getId());
                            }
                            // Stops at the first match within this family; the outer loop still
                            // goes on to the other families.
                            break;
                        }
                    }
                }
            }
        }
        saveHomeCardData(context, homeCardData);
    }

    /**
     * Finds a device card by id and numeric type across all families and returns null when nothing
     * qualifies.
     */
    public HomeDeviceData getHomeCardDeviceData(Context context, long deviceId, int type) {
        HomeCardData homeCardData = getHomeCardData(context);

        if (homeCardData != null && homeCardData.getFamilyDataList().size() > 0) {
            for (HomeCardData.HomeCardFamilyData homeCardFamilyData : homeCardData.getFamilyDataList()) {
                if (homeCardFamilyData.getHomeDeviceListResult() != null && homeCardFamilyData.getHomeDeviceListResult().getDevices() != null) {
                    for (HomeDeviceData homeDeviceData : homeCardFamilyData.getHomeDeviceListResult().getDevices()) {
                        if (homeDeviceData.getDeviceTypeId() == type && homeDeviceData.getId() == deviceId) {
                            /**
                             * 判断该设备是不是只有一个，如果有多个就只看当前家庭中的数组据
                             */
                            if (type == 3 || getDeviceNumberTotal(context, deviceId, type) > 1) {
                                // For type 3, or a device found in more than one family, only the
                                // copy in the current family is returned. A match in another
                                // family is skipped, and the search continues.
                                if (homeCardFamilyData.getFamilyId() == FamilyUtils.getInstance().getCurrentFamilyId(context)) {
                                    return homeDeviceData;
                                }
                            } else {
                                // A device held by a single family is returned from any family. If
                                // it has no data yet, it is flagged for refresh on this parsed
                                // copy.
                                if (homeDeviceData.getData() == null) {
                                    homeDeviceData.setNeedRefreshDevice(true);
                                }
                                return homeDeviceData;
                            }
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Counts the families whose device map contains "deviceId-type". For example, device 42 of
     * type 2 listed in families 1 and 5 gives 2, and no stored families gives 0.
     */
    public int getDeviceNumberTotal(Context context, long deviceId, int type) {
        if (familyDataMap.isEmpty()) {
            getHomeCardData(context);
        }
        if (familyDataMap.isEmpty()) {
            return 0;
        }

        int count = 0;
        for (HomeCardData.HomeCardFamilyData homeCardFamilyData : familyDataMap.values()) {
            Map<String, HomeDeviceData> deviceMap = deviceDataMapByFamily.get(homeCardFamilyData.getFamilyId());
            if (deviceMap != null && deviceMap.containsKey(deviceId + "-" + type)) {
                count++;
            }
        }
        return count;
    }

    /**
     * Sets the refresh flag on every family's copy of the matching device, then saves.
     */
    public void setDeviceNeedRefreshHome(Context context, long deviceId, int type, boolean isNeedRefreshHome) {
        Log.d("HOmeCardTest", "setDeviceNeedRefreshHome:" + isNeedRefreshHome);
        HomeCardData homeCardData = getHomeCardData(context);
        if (homeCardData != null && homeCardData.getFamilyDataList().size() > 0) {
            for (HomeCardData.HomeCardFamilyData homeCardFamilyData : homeCardData.getFamilyDataList()) {
                if (homeCardFamilyData.getHomeDeviceListResult() != null && homeCardFamilyData.getHomeDeviceListResult().getDevices() != null) {
                    for (HomeDeviceData homeDeviceData : homeCardFamilyData.getHomeDeviceListResult().getDevices()) {
                        if (homeDeviceData.getDeviceTypeId() == type && homeDeviceData.getId() == deviceId) {
                            homeDeviceData.setNeedRefreshDevice(isNeedRefreshHome);
                        }
                    }
                }
            }
        }
        saveHomeCardData(context, homeCardData);
    }

    /*
    判断该设备是否需要刷新
     */
    public boolean getIsDeviceNeedRefreshHome(Context context, long deviceId, int type) {
        // 如果 deviceDataMapByFamily 为空，重新加载数据
        if (deviceDataMapByFamily.isEmpty()) {
            // Refills the lookup maps after a save has emptied them.
            getHomeCardData(context);
        }

        // 获取当前家庭 ID
        long currentFamilyId = FamilyUtils.getInstance().getCurrentFamilyId(context);
        // 根据当前家庭 ID 取该家庭的设备数据
        Map<String, HomeDeviceData> deviceMap = deviceDataMapByFamily.get(currentFamilyId);
        // Only the current family is consulted; a device missing from it, or a family with no
        // device map, reads as false.
        if (deviceMap != null) {
            String key = deviceId + "-" + type;
            if (deviceMap.containsKey(key)) {
                Log.d("HOmeCardTest", "getIsDeviceNeedRefreshHome:" + deviceMap.get(key).isNeedRefreshDevice());
                return deviceMap.get(key).isNeedRefreshDevice();
            }
        }
        return false;
    }

    //根据家庭列表的id,更新homecard中的家庭
    public void updateHomeCardDataThroughFamilyListData(Context context, List<FamilyInfor> familyList) {
        // The family list from the server is treated as authoritative: cached families missing
        // from it are removed, and new ones are added with no devices.
        HomeCardData homeCardData = getHomeCardData(context);
        // A null or empty familyList leaves the cache untouched but still saves it.
        if (familyList != null && familyList.size() > 0) {
            //如果homeCardData中的familyDataList的id在familyList中不存在，就删除
            if (homeCardData != null && homeCardData.getFamilyDataList() != null && homeCardData.getFamilyDataList().size() > 0) {

                // Iterates backwards so that removing index i does not shift the indices still to
                // be visited.
                for (int i = homeCardData.getFamilyDataList().size() - 1; i >= 0; i--) {
                    if (!FamilyUtils.getInstance().isHaveThisFamilyInFamilyList(context, familyList, homeCardData.getFamilyDataList().get(i).getFamilyId())) {
                        homeCardData.getFamilyDataList().remove(i);
                    }
                }
            }
            /*
                如果familyList 在 homeCardData里不存在，就添加
             */
            for (FamilyInfor familyInfo : familyList) {
                // Presence is checked through familyDataMap, which was filled when the data was
                // read at the top of this method rather than from the list just pruned.
                if (getHomeCardFamilyDataThroughFamilyId(context, familyInfo.getGroupId()) == null) {
                    HomeCardData.HomeCardFamilyData familyData = new HomeCardData.HomeCardFamilyData();
                    familyData.setFamilyId(familyInfo.getGroupId());
                    homeCardData.getFamilyDataList().add(familyData);
                }
            }
        }
        saveHomeCardData(context, homeCardData);

    }

    //设置该家庭列表是否需要刷新
    public void setIsNeedRefreshDeviceRoaster(Context context, long familyId, boolean isNeedRefresh) {
        // Sets the family-level refresh flag. Device flags are only raised when the value is true,
        // so passing false clears the family flag but leaves each device's flag as it was.
        HomeCardData homeCardData = getHomeCardData(context);
        if (homeCardData == null || homeCardData.getFamilyDataList() == null || homeCardData.getFamilyDataList().size() <= 0) {
            return;
        }
        for (HomeCardData.HomeCardFamilyData familyData : homeCardData.getFamilyDataList()) {
            if (familyData.getFamilyId() == familyId) {
                familyData.setNeedRefresh(isNeedRefresh);
                if (familyData.getHomeDeviceListResult() == null || familyData.getHomeDeviceListResult().getDevices() == null || familyData.getHomeDeviceListResult().getDevices().size() <= 0) {
                    continue;
                }
                for (HomeDeviceData data : familyData.getHomeDeviceListResult().getDevices()) {
                    if (isNeedRefresh) {
                        data.setNeedRefreshDevice(isNeedRefresh);
                    }
                }
            }
        }
        saveHomeCardData(context, homeCardData);
    }

    //返回传入的familyid的家庭是否需要更新，找不到该家庭时返回true
    public boolean getIsNeedFamilyRefreshDeviceRoaster(Context context, long familyId) {
        // A family that is not cached reports true, so an unknown family is always refreshed.
        if (getHomeCardFamilyDataThroughFamilyId(context, familyId) == null) {
            return true;
        }
        return getHomeCardFamilyDataThroughFamilyId(context, familyId).isNeedRefresh();
    }

    //重置所有的家庭的刷新家庭列表和所有设备的是否需要刷新的字段
    public void resetAllFamilyRefreshDeviceRoaster(Context context) {
        // Marks every family and every device as needing a refresh, then saves. Nothing is saved
        // when there are no families.
        HomeCardData homeCardData = getHomeCardData(context);
        if (homeCardData == null || homeCardData.getFamilyDataList() == null || homeCardData.getFamilyDataList().size() <= 0) {
            return;
        }
        for (HomeCardData.HomeCardFamilyData familyData : homeCardData.getFamilyDataList()) {
            familyData.setNeedRefresh(true);
            if (familyData.getHomeDeviceListResult() == null || familyData.getHomeDeviceListResult().getDevices() == null || familyData.getHomeDeviceListResult().getDevices().size() <= 0) {
                continue;
            }
            for (HomeDeviceData data : familyData.getHomeDeviceListResult().getDevices()) {
                data.setNeedRefreshDevice(true);
            }
        }
        saveHomeCardData(context, homeCardData);
    }

    /**
     * Looks a family up through familyDataMap and scans its device list for a device with the same
     * id and type id; a missing family, a null device list or an empty one gives false.
     */
    public boolean isHaveThisDeviceInFamily(Context context, long deviceId, int deviceTypeId, long familyId) {
        HomeCardData.HomeCardFamilyData familyData;
        familyData = getHomeCardFamilyDataThroughFamilyId(context, familyId);
        if (familyData == null) {
            //表明该家庭中没有该设备
            return false;
        }
        if (familyData.getHomeDeviceListResult() == null || familyData.getHomeDeviceListResult().getDevices() == null || familyData.getHomeDeviceListResult().getDevices() == null || familyData.getHomeDeviceListResult().getDevices().size() == 0) {
            return false;
        }
        for (HomeDeviceData data : familyData.getHomeDeviceListResult().getDevices()) {
            if (data.getId() == deviceId && data.getDeviceTypeId() == deviceTypeId) {
                return true;
            }
        }
        return false;
    }

    /**
     * Removes every device with id -1 from the given family, iterating backwards so that removals
     * keep the remaining indices valid.
     */
    public void clearVirtualDevicesInFamily(Context context, long familyId) {
        /**
         *  id 为 -1 的设备为虚拟设备
         */
        HomeCardData homeCardData = getHomeCardData(context);
        if (homeCardData != null && homeCardData.getFamilyDataList().size() > 0) {
            for (HomeCardData.HomeCardFamilyData familyData : homeCardData.getFamilyDataList()) {
                if (familyData.getFamilyId() == familyId) {
                    if (familyData.getHomeDeviceListResult() == null || familyData.getHomeDeviceListResult().getDevices() == null || familyData.getHomeDeviceListResult().getDevices() == null || familyData.getHomeDeviceListResult().getDevices().size() == 0) {
                        // Returns without saving when the matching family has no devices.
                        return;
                    }
                    for (int i = familyData.getHomeDeviceListResult().getDevices().size() - 1; i >= 0; i--) {
                        if (familyData.getHomeDeviceListResult().getDevices().get(i).getId() == -1L) {
                            familyData.getHomeDeviceListResult().getDevices().remove(i);
                        }
                    }
                }
            }
        }
        saveHomeCardData(context, homeCardData);
    }

    /**
     * Merges a fresh device list for one family into the cache while keeping the cached card
     * order. For example, a cache of [A, B, V(id -1)] and a roster of [B, C] becomes [A, B, V, C]
     * after adding, then [B, V, C] after removal. The stored result is then the roster object
     * carrying that list.
     */
    public void updateHomeCardDataThroughDeviceRoasterData(Context context, HomeDeviceListRsp.HomeDeviceListResult roaster, long familyId) {
        HomeCardData homeCardData = getHomeCardData(context);
        if (roaster == null) {
            return;
        }
        //如果roaster中的device在，homeCardData中没有，就添加到homeCardData中
        for (HomeCardData.HomeCardFamilyData familyData : homeCardData.getFamilyDataList()) {
            if (familyId != familyData.getFamilyId()) {
                continue;
            }
            if (roaster.getDevices() != null && roaster.getDevices().size() > 0) {
                for (int i = roaster.getDevices().size() - 1; i >= 0; i--) {
                    // Walks the roster from the end, so several new devices are appended in
                    // reverse roster order; each new device is flagged for refresh before it is
                    // added.
                    if (!isHaveThisDeviceInFamily(context, roaster.getDevices().get(i).getId(), roaster.getDevices().get(i).getDeviceTypeId(), familyId)) {
                        //说明该设备不在这个家庭列表中，添加进去
                        if (familyData.getHomeDeviceListResult() == null) {
                            familyData.setHomeDeviceListResult(new HomeDeviceListRsp.HomeDeviceListResult());
                        }
                        if (familyData.getHomeDeviceListResult().getDevices() == null) {
                            familyData.getHomeDeviceListResult().setDevices(new ArrayList<>());
                        }
                        //设置需要刷新
                        roaster.getDevices().get(i).setNeedRefreshDevice(true);
                        familyData.getHomeDeviceListResult().getDevices().add(roaster.getDevices().get(i));
                    }
                }
            }
            //如果homeCardData中的device在，roaster中没有，就移除
            if (familyData.getHomeDeviceListResult() != null && familyData.getHomeDeviceListResult().getDevices() != null) {
                for (int i = familyData.getHomeDeviceListResult().getDevices().size() - 1; i >= 0; i--) {
                    boolean isHaveThisDevice = false;
                    if (roaster.getDevices() != null && roaster.getDevices().size() > 0) {
                        for (HomeDeviceData homeDeviceData : roaster.getDevices()) {
                            if (familyData.getHomeDeviceListResult().getDevices().get(i).getDeviceTypeId() == homeDeviceData.getDeviceTypeId() && familyData.getHomeDeviceListResult().getDevices().get(i).getId() == homeDeviceData.getId()) {
                                isHaveThisDevice = true;
                                break;
                            }
                        }
                    }
                    if (!isHaveThisDevice) {
                        //说明该设备不在这个家庭列表中，删除
                        if (familyData.getHomeDeviceListResult().getDevices().get(i).getId() != -1) {
                            //id = -1的是虚拟设备 需要在clearVirtualDevicesInFamily自己处理，这里不处理
                            familyData.getHomeDeviceListResult().getDevices().remove(i);
                        }
                    }
                }
            }


            // Takes the merged cached list as the order, or the roster's own list when the family
            // had no result. It then swaps in the roster object so that the roster's other fields
            // are stored, with its device list replaced by that order.
            List<HomeDeviceData> orderList = familyData.getHomeDeviceListResult() == null ? roaster.getDevices() : familyData.getHomeDeviceListResult().getDevices();
            familyData.setHomeDeviceListResult(roaster);
            familyData.getHomeDeviceListResult().setDevices(orderList);
        }
        saveHomeCardData(context, homeCardData);
    }


    /**
     * Passes null through saveHomeCardData, which overwrites the in-memory and stored copies and
     * clears both lookup maps.
     */
    public void accountLogout(Context context) {
        saveHomeCardData(context, null);
    }
}
