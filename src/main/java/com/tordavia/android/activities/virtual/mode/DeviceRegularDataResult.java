/*
 * Holds a nested tree of plain value objects: a DeviceRegularDataResult wraps one ResultBean, and
 * ResultBean holds one slot per device key, each typed by a per-device bean that groups records,
 * statistics, named string entries, a share link and sometimes a live stream link. Nothing here
 * computes or validates; each setter stores its argument as given, null included, and each getter
 * returns that same stored reference rather than a copy. A caller that edits a returned list or
 * map therefore edits the stored object. Any slot never written stays null, so readers must
 * null-check every level from result down to the innermost list. All fields are public, so direct
 * field writes bypass the setters with exactly the same effect.
 */
package com.tordavia.android.activities.virtual.mode;

import com.tordavia.android.activities.tordaviaBleDevice.ctw3.mode.CTW3DrinkCompareResult;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.mode.CTW3Record;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.mode.CTW3WorkDataResult;
import com.tordavia.android.activities.tordaviaBleDevice.d3.mode.D3DailyFeeds;
import com.tordavia.android.activities.tordaviaBleDevice.d3.mode.D3Record;
import com.tordavia.android.activities.tordaviaBleDevice.d3.mode.D3Statistic;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shDailyFeeds;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shRecord;
import com.tordavia.android.activities.tordaviaBleDevice.hg.mode.HgRecord;
import com.tordavia.android.activities.tordaviaBleDevice.mode.HighLightRecordRsp;
import com.tordavia.android.activities.tordaviaBleDevice.mode.ToiletCompareResult;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.T4DeviceRecord;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.T4Record;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.T4StatisticResult;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.T4TimingResult;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6EventResInfo;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6Record;
import com.tordavia.android.activities.tordaviaBleDevice.w5.mode.W5Record;

import java.util.List;
import java.util.Map;

/**
 * Top-level wrapper whose only state is the result reference, which stays null until setResult or
 * a direct field write supplies a ResultBean.
 */
public class DeviceRegularDataResult {

    public ResultBean result;

    /**
     * Every per-device bean is reached through this reference first; when it returns null, none of
     * the device slots below are reachable.
     */
    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * Static nested class, so it can be created without an enclosing DeviceRegularDataResult
     * instance. Each field is an independent slot named by a device key; filling one leaves the
     * others null. Several keys share one bean type, so the runtime type of a bean alone does not
     * tell which slot it came from.
     */
    public static class ResultBean extends VirtualBaseBean{

        public W5Bean w5;
        public T4Bean t4;
        public HgBean hg;
        /**
         * w5n and w4x reuse W5Bean, so they carry the same deviceData, gifs and shareUrl shape as
         * w5; any change to W5Bean reshapes all three slots at once.
         */
        public W5Bean w5n;
        public W5Bean w4x;
        /**
         * d4h and d4sh both use D4shBean and therefore expose identical accessors; only the slot
         * they sit in distinguishes them.
         */
        public D4shBean d4h;
        public D4shBean d4sh;
        /**
         * t6 and t5 both use T6Bean, so there is no separate T5 bean type.
         */
        public T6Bean t6;
        public T6Bean t5;
        public D3Bean d3;
        public CTW3Bean ctw3;

        public CTW3Bean getCtw3() {
            return ctw3;
        }

        public void setCtw3(CTW3Bean ctw3) {
            this.ctw3 = ctw3;
        }

        /**
         * Returns a T6Bean, not a T5-specific type, matching the shared type of the t5 slot.
         */
        public T6Bean getT5() {
            return t5;
        }

        public void setT5(T6Bean t5) {
            this.t5 = t5;
        }

        public T6Bean getT6() {
            return t6;
        }

        public void setT6(T6Bean t6) {
            this.t6 = t6;
        }


        public D4shBean getD4h() {
            return d4h;
        }

        public void setD4h(D4shBean d4h) {
            this.d4h = d4h;
        }

        public D4shBean getD4sh() {
            return d4sh;
        }

        public void setD4sh(D4shBean d4sh) {
            this.d4sh = d4sh;
        }

        public W5Bean getW5n() {
            return w5n;
        }

        public void setW5n(W5Bean w5n) {
            this.w5n = w5n;
        }

        public W5Bean getW4x() {
            return w4x;
        }

        public void setW4x(W5Bean w4x) {
            this.w4x = w4x;
        }

        public HgBean getHg() {
            return hg;
        }

        public void setHg(HgBean hg) {
            this.hg = hg;
        }

        public T4Bean getT4() {
            return t4;
        }

        public void setT4(T4Bean t4) {
            this.t4 = t4;
        }

        public W5Bean getW5() {
            return w5;
        }

        public void setW5(W5Bean w5) {
            this.w5 = w5;
        }

        public D3Bean getD3() {
            return d3;
        }

        public void setD3(D3Bean d3) {
            this.d3 = d3;
        }

        /**
         * Holds the t6 and t5 slot data: a T6Record device detail, a record-list wrapper, a
         * T6EventResInfo payload, a highlight response, a live stream link and a share link. Its
         * deviceRecord field resolves to T6Bean.DeviceRecordBean, a class separate from
         * T4Bean.DeviceRecordBean even though both wrap List<T4DeviceRecord>, so an instance of
         * one cannot be assigned where the other is expected.
         */
        public static class T6Bean extends VirtualBaseBean{

            public ShardUrlBean shareUrl;
            public T6Record deviceDetail;
            public DeviceRecordBean deviceRecord;
            /**
             * Fields whose names begin with get (getDeviceRecordRelease, getHighlight, getVideos)
             * get accessors that repeat the prefix, such as getGetHighlight; renaming such a field
             * means renaming both of its accessors to keep each pair matched.
             */
            public T6EventResInfo getDeviceRecordRelease;
            public HighLightRecordRsp getHighlight;
            /**
             * Uses the outer GetVideos class, the same one D4shBean uses, so both beans expose a
             * live stream URL through the same type.
             */
            public GetVideos getVideos;

            public HighLightRecordRsp getGetHighlight() {
                return getHighlight;
            }

            public void setGetHighlight(HighLightRecordRsp getHighlight) {
                this.getHighlight = getHighlight;
            }

            public T6EventResInfo getGetDeviceRecordRelease() {
                return getDeviceRecordRelease;
            }

            public void setGetDeviceRecordRelease(T6EventResInfo getDeviceRecordRelease) {
                this.getDeviceRecordRelease = getDeviceRecordRelease;
            }

            /**
             * Double get prefix again: this returns the getVideos field, and a null result means
             * no GetVideos object was stored.
             */
            public GetVideos getGetVideos() {
                return getVideos;
            }

            public void setGetVideos(GetVideos getVideos) {
                this.getVideos = getVideos;
            }

            public ShardUrlBean getShareUrl() {
                return shareUrl;
            }

            public void setShareUrl(ShardUrlBean shareUrl) {
                this.shareUrl = shareUrl;
            }

            public T6Record getDeviceDetail() {
                return deviceDetail;
            }

            public void setDeviceDetail(T6Record deviceDetail) {
                this.deviceDetail = deviceDetail;
            }

            public DeviceRecordBean getDeviceRecord() {
                return deviceRecord;
            }

            public void setDeviceRecord(DeviceRecordBean deviceRecord) {
                this.deviceRecord = deviceRecord;
            }

            /**
             * Wraps a list of T4TimingResult entries. It is a distinct class from
             * T4Bean.FixTimeSetting despite the identical shape, so code outside T6Bean must
             * qualify the name to pick one.
             */
            public static class FixTimeSetting{
                public List<T4TimingResult> fixTime;

                public List<T4TimingResult> getFixTime() {
                    return fixTime;
                }

                public void setFixTime(List<T4TimingResult> fixTime) {
                    this.fixTime = fixTime;
                }
            }

            /**
             * Wraps a single record list of T4DeviceRecord items even though it sits inside
             * T6Bean; the list stays null until set, and an empty list is stored as given.
             */
            public static class DeviceRecordBean {
                public List<T4DeviceRecord> record;

                public List<T4DeviceRecord> getRecord() {
                    return record;
                }

                public void setRecord(List<T4DeviceRecord> record) {
                    this.record = record;
                }

            }

            /**
             * Six independent named string entries, each null until set. The field set matches
             * T4Bean.GifsBean one for one, but the two classes are unrelated types, so values must
             * be copied field by field to move between them.
             */
            public static class GifsBean {

                public String workRecord;
                public String deodorizeNow;
                public String catLitterPacking;
                public String maintenanceMode;
                /**
                 * maintenanceMode, maintenanceModeStart and maintenanceModeStop are three separate
                 * strings; setting one leaves the other two unchanged.
                 */
                public String maintenanceModeStart;
                public String maintenanceModeStop;

                public String getMaintenanceModeStop() {
                    return maintenanceModeStop;
                }

                public void setMaintenanceModeStop(String maintenanceModeStop) {
                    this.maintenanceModeStop = maintenanceModeStop;
                }

                public String getMaintenanceModeStart() {
                    return maintenanceModeStart;
                }

                public void setMaintenanceModeStart(String maintenanceModeStart) {
                    this.maintenanceModeStart = maintenanceModeStart;
                }

                public String getCatLitterPacking() {
                    return catLitterPacking;
                }

                public void setCatLitterPacking(String catLitterPacking) {

                    this.catLitterPacking = catLitterPacking;
                }

                public String getDeodorizeNow() {
                    return deodorizeNow;
                }

                public void setDeodorizeNow(String deodorizeNow) {
                    this.deodorizeNow = deodorizeNow;
                }

                public String getWorkRecord() {
                    return workRecord;
                }

                public void setWorkRecord(String workRecord) {
                    this.workRecord = workRecord;
                }

                public String getMaintenanceMode() {
                    return maintenanceMode;
                }

                public void setMaintenanceMode(String maintenanceMode) {


                    this.maintenanceMode = maintenanceMode;
                }
            }
        }

        /**
         * Holds the ctw3 slot data: a CTW3Record, a work-record list wrapper, a drink comparison
         * wrapper, named string entries in GifsBeanXXX and a share link. GifsBeanXXX is a type of
         * its own, unrelated to the Gifs holders of the other beans.
         */
        public static class CTW3Bean extends VirtualBaseBean{
            public ShardUrlBean shareUrl;
            public CTW3Record deviceData;
            public GifsBeanXXX gifs;
            public WorkRecord workRecord;
            /**
             * The field name already starts with get, so its accessors are getGetDrinkCompare and
             * setGetDrinkCompare.
             */
            public DrinkCompareResult getDrinkCompare;

            /**
             * Reaching the comparison takes two steps, getGetDrinkCompare().getResult(), and
             * either step can return null.
             */
            public DrinkCompareResult getGetDrinkCompare() {
                return getDrinkCompare;
            }

            public void setGetDrinkCompare(DrinkCompareResult getDrinkCompare) {
                this.getDrinkCompare = getDrinkCompare;
            }

            public WorkRecord getWorkRecord() {
                return workRecord;
            }

            public void setWorkRecord(WorkRecord workRecord) {
                this.workRecord = workRecord;
            }

            public ShardUrlBean getShareUrl() {
                return shareUrl;
            }

            public void setShareUrl(ShardUrlBean shareUrl) {
                this.shareUrl = shareUrl;
            }

            public CTW3Record getDeviceData() {
                return deviceData;
            }

            public void setDeviceData(CTW3Record deviceData) {
                this.deviceData = deviceData;
            }

            public GifsBeanXXX getGifs() {
                return gifs;
            }

            public void setGifs(GifsBeanXXX gifs) {
                this.gifs = gifs;
            }

            /**
             * Wraps the list of CTW3WorkDataResult entries; the getter hands out the stored list
             * itself, so edits made through it change this object.
             */
            public static class WorkRecord{
                public List<CTW3WorkDataResult> record;

                public List<CTW3WorkDataResult> getRecord() {
                    return record;
                }

                public void setRecord(List<CTW3WorkDataResult> record) {
                    this.record = record;
                }
            }

            /**
             * Adds one level of nesting: the CTW3DrinkCompareResult sits in result, so a non-null
             * wrapper can still hold a null comparison.
             */
            public static class DrinkCompareResult{
                public CTW3DrinkCompareResult result;

                public CTW3DrinkCompareResult getResult() {
                    return result;
                }

                public void setResult(CTW3DrinkCompareResult result) {
                    this.result = result;
                }
            }


            /**
             * Five independent named strings. springWater and stopWater also appear in
             * W5Bean.GifsBeanX, but the classes are unrelated, so a value set in one is not
             * visible in the other.
             */
            public static class GifsBeanXXX {
                public String intervalMode;
                public String batteryMode;
                public String normMode;
                public String stopWater;
                public String springWater;

                public String getIntervalMode() {
                    return intervalMode;
                }

                public void setIntervalMode(String intervalMode) {
                    this.intervalMode = intervalMode;
                }

                public String getBatteryMode() {
                    return batteryMode;
                }

                public void setBatteryMode(String batteryMode) {
                    this.batteryMode = batteryMode;
                }

                public String getNormMode() {
                    return normMode;
                }

                public void setNormMode(String normMode) {
                    this.normMode = normMode;
                }

                public String getStopWater() {
                    return stopWater;
                }

                public void setStopWater(String stopWater) {
                    this.stopWater = stopWater;
                }

                public String getSpringWater() {
                    return springWater;
                }

                public void setSpringWater(String springWater) {
                    this.springWater = springWater;
                }
            }
        }

        /**
         * Holds the d3 slot data: a D3Record detail, daily feed-and-eat data, a statistics map,
         * named string entries and a share link.
         */
        public static class D3Bean extends VirtualBaseBean{
            /**
             * 分享信息
             */
            public ShardUrlBean shareUrl;

            public D3DailyFeeds dailyFeedAndEat;
            public D3Record deviceDetail;
            /**
             * Keys are plain strings with no format enforced here; a lookup with a missing key
             * returns null from Map.get, and the getter returns the stored map itself.
             */
            public Map<String,D3Statistic> feedAndEatStatistic;
            public GifsBeanXX gifs;

            public ShardUrlBean getShareUrl() {
                return shareUrl;
            }

            public void setShareUrl(ShardUrlBean shareUrl) {
                this.shareUrl = shareUrl;
            }

            public D3DailyFeeds getDailyFeedAndEat() {
                return dailyFeedAndEat;
            }

            public void setDailyFeedAndEat(D3DailyFeeds dailyFeedAndEat) {
                this.dailyFeedAndEat = dailyFeedAndEat;
            }

            public D3Record getDeviceDetail() {
                return deviceDetail;
            }

            public void setDeviceDetail(D3Record deviceDetail) {
                this.deviceDetail = deviceDetail;
            }

            /**
             * Returns the live map, so callers that add or remove entries change what every later
             * reader of this bean sees.
             */
            public Map<String,D3Statistic> getFeedAndEatStatistic() {
                return feedAndEatStatistic;
            }

            public void setFeedAndEatStatistic(Map<String,D3Statistic> feedAndEatStatistic) {
                this.feedAndEatStatistic = feedAndEatStatistic;
            }

            public GifsBeanXX getGifs() {
                return gifs;
            }

            public void setGifs(GifsBeanXX gifs) {
                this.gifs = gifs;
            }

            /**
             * Four independent named strings for the d3 slot. It shares the workRecord name with
             * the T4 and T6 GifsBean classes, but it is a separate type.
             */
            public static class GifsBeanXX {

                public String workRecord;
                public String callPet;
                public String feedAndPetEat;
                public String surplusControl;

                public String getCallPet() {
                    return callPet;
                }

                public void setCallPet(String callPet) {
                    this.callPet = callPet;
                }

                public String getSurplusControl() {
                    return surplusControl;
                }

                public void setSurplusControl(String surplusControl) {
                    this.surplusControl = surplusControl;
                }

                public String getWorkRecord() {
                    return workRecord;
                }

                public void setWorkRecord(String workRecord) {
                    this.workRecord = workRecord;
                }

                public String getFeedAndPetEat() {
                    return feedAndPetEat;
                }

                public void setFeedAndPetEat(String feedAndPetEat) {
                    this.feedAndPetEat = feedAndPetEat;
                }
            }
        }

        /**
         * Serves both the d4h and d4sh slots: a D4shRecord device detail, a highlight response,
         * daily feed records, a live stream link and a share link.
         */
        public static class D4shBean extends VirtualBaseBean{

            public ShardUrlBean shareUrl;
            public D4shRecord deviceDetail;
            public HighLightRecordRsp getHighlight;
            /**
             * Despite its name this field holds D4shDailyFeeds, not a record list, and its
             * accessors are getGetDeviceRecord and setGetDeviceRecord; T6Bean's deviceRecord field
             * is a different type.
             */
            public D4shDailyFeeds getDeviceRecord;
            public GetVideos getVideos;

            public GetVideos getGetVideos() {
                return getVideos;
            }

            public void setGetVideos(GetVideos getVideos) {
                this.getVideos = getVideos;
            }

            public D4shRecord getDeviceDetail() {
                return deviceDetail;
            }

            public void setDeviceDetail(D4shRecord deviceDetail) {
                this.deviceDetail = deviceDetail;
            }

            public ShardUrlBean getShareUrl() {
                return shareUrl;
            }

            public void setShareUrl(ShardUrlBean shareUrl) {
                this.shareUrl = shareUrl;
            }


            /**
             * Same HighLightRecordRsp type as T6Bean's highlight field, so code that reads
             * highlights can handle both beans through this one type.
             */
            public HighLightRecordRsp getGetHighlight() {
                return getHighlight;
            }

            public void setGetHighlight(HighLightRecordRsp getHighlight) {
                this.getHighlight = getHighlight;
            }

            public D4shDailyFeeds getGetDeviceRecord() {
                return getDeviceRecord;
            }

            public void setGetDeviceRecord(D4shDailyFeeds getDeviceRecord) {
                this.getDeviceRecord = getDeviceRecord;
            }

        }

        /**
         * Holds the t4 slot data: a T4Record detail, statistics, a toilet comparison, a
         * record-list wrapper, timing settings, named string entries and a share link.
         */
        public static class T4Bean extends VirtualBaseBean {

            public ShardUrlBean shareUrl;
            public T4Record deviceDetail;
            public T4StatisticResult statistic;
            public ToiletCompareResult toiletCompare;
            public DeviceRecordBean deviceRecord;
            /**
             * FixTimeSetting resolves to the class declared inside T4Bean, not T6Bean's same-named
             * class, because a simple name resolves to the innermost enclosing scope first.
             */
            public FixTimeSetting fixTimeSetting;
            /**
             * Likewise GifsBean here means T4Bean.GifsBean; the T6Bean class of the same name
             * cannot be stored in this field.
             */
            public GifsBean gifs;

            public ShardUrlBean getShareUrl() {
                return shareUrl;
            }

            public void setShareUrl(ShardUrlBean shareUrl) {
                this.shareUrl = shareUrl;
            }

            public T4StatisticResult getStatistic() {
                return statistic;
            }

            public void setStatistic(T4StatisticResult statistic) {
                this.statistic = statistic;
            }

            public T4Record getDeviceDetail() {
                return deviceDetail;
            }

            public void setDeviceDetail(T4Record deviceDetail) {
                this.deviceDetail = deviceDetail;
            }

            public ToiletCompareResult getToiletCompare() {
                return toiletCompare;
            }

            public void setToiletCompare(ToiletCompareResult toiletCompare) {
                this.toiletCompare = toiletCompare;
            }

            /**
             * Reading the timing list takes getFixTimeSetting().getFixTime(), and either level can
             * be null.
             */
            public FixTimeSetting getFixTimeSetting() {
                return fixTimeSetting;
            }

            public void setFixTimeSetting(FixTimeSetting fixTimeSetting) {
                this.fixTimeSetting = fixTimeSetting;
            }

            public DeviceRecordBean getDeviceRecord() {
                return deviceRecord;
            }

            public void setDeviceRecord(DeviceRecordBean deviceRecord) {
                this.deviceRecord = deviceRecord;
            }

            public GifsBean getGifs() {
                return gifs;
            }

            public void setGifs(GifsBean gifs) {
                this.gifs = gifs;
            }
            /**
             * Wraps the list of T4TimingResult entries used by the t4 slot; null until set, empty
             * lists stored as given.
             */
            public static class FixTimeSetting{
                public List<T4TimingResult> fixTime;

                public List<T4TimingResult> getFixTime() {
                    return fixTime;
                }

                public void setFixTime(List<T4TimingResult> fixTime) {
                    this.fixTime = fixTime;
                }
            }

            /**
             * Wraps the T4DeviceRecord list for the t4 slot; the getter returns the live list.
             */
            public static class DeviceRecordBean {
                public List<T4DeviceRecord> record;

                public List<T4DeviceRecord> getRecord() {
                    return record;
                }

                public void setRecord(List<T4DeviceRecord> record) {
                    this.record = record;
                }

            }

            /**
             * Six independent named strings for the t4 slot, each null until set.
             */
            public static class GifsBean {

                public String workRecord;
                public String deodorizeNow;
                public String catLitterPacking;
                public String maintenanceMode;
                public String maintenanceModeStart;
                public String maintenanceModeStop;

                public String getMaintenanceModeStop() {
                    return maintenanceModeStop;
                }

                public void setMaintenanceModeStop(String maintenanceModeStop) {
                    this.maintenanceModeStop = maintenanceModeStop;
                }

                public String getMaintenanceModeStart() {
                    return maintenanceModeStart;
                }

                public void setMaintenanceModeStart(String maintenanceModeStart) {
                    this.maintenanceModeStart = maintenanceModeStart;
                }

                public String getCatLitterPacking() {
                    return catLitterPacking;
                }

                public void setCatLitterPacking(String catLitterPacking) {

                    this.catLitterPacking = catLitterPacking;
                }

                public String getDeodorizeNow() {
                    return deodorizeNow;
                }

                public void setDeodorizeNow(String deodorizeNow) {
                    this.deodorizeNow = deodorizeNow;
                }

                public String getWorkRecord() {
                    return workRecord;
                }

                public void setWorkRecord(String workRecord) {
                    this.workRecord = workRecord;
                }

                public String getMaintenanceMode() {
                    return maintenanceMode;
                }

                public void setMaintenanceMode(String maintenanceMode) {


                    this.maintenanceMode = maintenanceMode;
                }
            }
        }

        /**
         * Holds the hg slot data: an HgRecord, named string entries, a mode payload in HgMode and
         * a share link.
         */
        public static class HgBean extends VirtualBaseBean{

            public ShardUrlBean shareUrl;
            public HgRecord deviceData;
            /**
             * GifsBeanX here resolves to HgBean.GifsBeanX with five entries; W5Bean.GifsBeanX is a
             * different three-field class, so outside code must qualify which one it means.
             */
            public GifsBeanX gifs;
            /**
             * The field name begins with get, so its accessors are getGetModes and setGetModes.
             */
            public HgMode getModes;

            public HgMode getGetModes() {
                return getModes;
            }

            public void setGetModes(HgMode getModes) {
                this.getModes = getModes;
            }

            public ShardUrlBean getShareUrl() {
                return shareUrl;
            }

            public void setShareUrl(ShardUrlBean shareUrl) {
                this.shareUrl = shareUrl;
            }

            public HgRecord getDeviceData() {
                return deviceData;
            }

            public void setDeviceData(HgRecord deviceData) {
                this.deviceData = deviceData;
            }

            public GifsBeanX getGifs() {
                return gifs;
            }

            public void setGifs(GifsBeanX gifs) {
                this.gifs = gifs;
            }

            /**
             * Five independent named strings for the hg slot; none depends on another.
             */
            public static class GifsBeanX {

                public String startWork;
                public String turnLight;
                public String comfortable;
                public String standard;
                public String fast;

                public String getStartWork() {
                    return startWork;
                }

                public void setStartWork(String startWork) {
                    this.startWork = startWork;
                }

                public String getTurnLight() {
                    return turnLight;
                }

                public void setTurnLight(String turnLight) {
                    this.turnLight = turnLight;
                }

                public String getComfortable() {
                    return comfortable;
                }

                public void setComfortable(String comfortable) {
                    this.comfortable = comfortable;
                }

                public String getStandard() {
                    return standard;
                }

                public void setStandard(String standard) {
                    this.standard = standard;
                }

                public String getFast() {
                    return fast;
                }

                public void setFast(String fast) {
                    this.fast = fast;
                }
            }
        }

        /**
         * Serves the w5, w5n and w4x slots: a W5Record, named string entries and a share link.
         */
        public static class W5Bean extends VirtualBaseBean {

            public ShardUrlBean shareUrl;
            public W5Record deviceData;
            /**
             * Resolves to W5Bean.GifsBeanX, declared below, not the hg variant of the same name.
             */
            public GifsBeanX gifs;

            public ShardUrlBean getShareUrl() {
                return shareUrl;
            }

            public void setShareUrl(ShardUrlBean shareUrl) {
                this.shareUrl = shareUrl;
            }

            public W5Record getDeviceData() {
                return deviceData;
            }

            public void setDeviceData(W5Record deviceData) {
                this.deviceData = deviceData;
            }

            public GifsBeanX getGifs() {
                return gifs;
            }

            public void setGifs(GifsBeanX gifs) {
                this.gifs = gifs;
            }

            /**
             * Three independent named strings; a W5Bean in any of its three slots uses this same
             * class.
             */
            public static class GifsBeanX {

                public String springWater;
                public String stopWater;
                public String smartMode;

                public String getStopWater() {
                    return stopWater;
                }

                public void setStopWater(String stopWater) {
                    this.stopWater = stopWater;
                }

                public String getSmartMode() {
                    return smartMode;
                }

                public void setSmartMode(String smartMode) {
                    this.smartMode = smartMode;
                }

                public String getSpringWater() {
                    return springWater;
                }

                public void setSpringWater(String springWater) {
                    this.springWater = springWater;
                }
            }
        }


    }

    /**
     * Single-URL holder shared by the shareUrl field of every per-device bean, so a share link
     * reads the same way whichever slot it came from.
     */
    public static class ShardUrlBean{

        public String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
    /**
     * Holds one live stream URL string; only T6Bean and D4shBean refer to it.
     */
    public static class GetVideos {
        public String liveStreameUrl;

        public String getLiveStreameUrl() {
            return liveStreameUrl;
        }

        public void setLiveStreameUrl(String liveStreameUrl) {
            this.liveStreameUrl = liveStreameUrl;
        }
    }
}
