/*
 * Loads the stored virtual device snapshot, picks its T6 or T5 section by typeCode, saves that
 * section's device detail record with the current time zone, and pushes highlights, the record and
 * a filtered event list to the view. initParams must run first: it sets typeCode,
 * deviceRegularDataResult, t6Record and t6EventResInfo, which getLiveUrl, getDeviceUrl and
 * getTypeRecordList read. getTypeRecordList builds a new result object on each call, but for
 * type-10 events it can edit the event objects held in t6EventResInfo itself.
 */
package com.tordavia.android.activities.virtual.t6.presenter;

import android.app.Application;

import com.alibaba.fastjson.JSON;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.DataHelper;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6EventClearInfo;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6EventInfo;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6EventResInfo;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6Record;
import com.tordavia.android.activities.tordaviaBleDevice.utils.TimeUtils;
import com.tordavia.android.activities.virtual.mode.DeviceRegularDataResult;
import com.tordavia.android.activities.virtual.t6.contract.VirtualT6HomeContract;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.TimeZone;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@ActivityScope
public class VirtualT6HomePresenter extends BasePresenter<VirtualT6HomeContract.Model, VirtualT6HomeContract.View> {

    @Inject
    public RxErrorHandler mErrorHandler;
    @Inject
    public Application mApplication;
    @Inject
    public AppManager mAppManager;
    /**
     * Device detail taken from the parsed snapshot, then saved with the id, type code, locale and
     * zone set by initParams.
     */
    public T6Record t6Record;
    public DeviceRegularDataResult deviceRegularDataResult;
    /**
     * Unfiltered event list for the selected section; assigned only when the view is attached and
     * typeCode is 0 or 1.
     */
    public T6EventResInfo t6EventResInfo;
    /**
     * 0 selects the T6 section; any other value selects T5 in initParams and getDeviceUrl, while
     * getLiveUrl and the view refresh handle only 0 and 1.
     */
    public int typeCode;

    @Inject
    public VirtualT6HomePresenter(VirtualT6HomeContract.Model model, VirtualT6HomeContract.View rootView) {
        super(model, rootView);
    }

    public void initParams(long deviceId, int typeCode) {
        this.typeCode = typeCode;
        String virtualDeviceData = DataHelper.getStringSF(mApplication, "VIRTUAL_DEVICE_DATA");
        // An empty stored string means there is no snapshot, so the screen is closed and the
        // method returns before any parsing.
        if (virtualDeviceData.isEmpty()) {
            mRootView.killMyself();
            return;
        }
        deviceRegularDataResult = JSON.parseObject(virtualDeviceData, DeviceRegularDataResult.class);
        DeviceRegularDataResult.ResultBean resultBean = deviceRegularDataResult.getResult();
        // typeCode 0 reads the T6 section; every other value falls through to T5.
        if (typeCode == 0) {
            t6Record = resultBean.getT6().getDeviceDetail();
        } else {
            t6Record = resultBean.getT5().getDeviceDetail();
        }
        t6Record.setTypeCode(typeCode);
        t6Record.setDeviceId(deviceId);
        t6Record.setLocale(TimeZone.getDefault().getID());
        // getRawOffset is in milliseconds and ignores daylight saving; dividing by 3600 and then
        // 1000 gives hours, e.g. 19800000 ms for UTC+5:30 becomes 5.5.
        float rule = TimeZone.getDefault().getRawOffset();
        float offset = (rule * 1.000f) / 3600f / 1000f;
        t6Record.setTimezone(offset);
        // save() is called only after type, id, locale and timezone are set, so the saved record
        // carries them.
        t6Record.save();
        // With no view attached nothing is pushed and t6EventResInfo stays unassigned, yet
        // getTypeRecordList depends on it being set.
        if (mRootView != null) {
            if (typeCode == 0) {
                mRootView.refreshHighLight(deviceRegularDataResult.getResult().getT6().getGetHighlight());
                t6EventResInfo = deviceRegularDataResult.getResult().getT6().getGetDeviceRecordRelease();
                mRootView.setupView(t6Record);
                // The first list shown uses filter 0, which keeps both type-20 and type-10 events.
                mRootView.refreshDeviceRecord(getTypeRecordList(0));
            } else if (typeCode == 1) {
                mRootView.refreshHighLight(deviceRegularDataResult.getResult().getT5().getGetHighlight());
                t6EventResInfo = deviceRegularDataResult.getResult().getT5().getGetDeviceRecordRelease();
                mRootView.setupView(t6Record);
                mRootView.refreshDeviceRecord(getTypeRecordList(0));
            }
        }
    }

    /**
     * Returns the live stream URL of the selected section, or null when typeCode is neither 0 nor
     * 1, when no data has been parsed, or when the section has no video info.
     */
    public String getLiveUrl() {
        if (typeCode == 0) {
            if (deviceRegularDataResult != null && deviceRegularDataResult.getResult().getT6().getGetVideos() != null) {
                return deviceRegularDataResult.getResult().getT6().getGetVideos().getLiveStreameUrl();
            } else {
                return null;
            }
        } else if (typeCode == 1) {
            if (deviceRegularDataResult != null && deviceRegularDataResult.getResult().getT5().getGetVideos() != null) {
                return deviceRegularDataResult.getResult().getT5().getGetVideos().getLiveStreameUrl();
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Linear search that returns the first sub-entry with the given event type, or null when none
     * matches, including for an empty list.
     */
    private T6EventClearInfo getInfoByEventType(List<T6EventClearInfo> eventClearInfos, int type) {
        for (T6EventClearInfo t6EventClearInfo : eventClearInfos) {
            if (t6EventClearInfo.getEventType() == type) {
                return t6EventClearInfo;
            }
        }

        return null;
    }

    /**
     * Filters the stored events for display: 0 keeps type-20 and type-10 events, 1 keeps only type
     * 20, 2 keeps only type 10. Each list is sorted newest timestamp first, e.g. timestamps 100,
     * 300, 200 come out as 300, 200, 100.
     */
    public T6EventResInfo getTypeRecordList(final int type) {
        if (type == 0) {
            T6EventResInfo eventResInfo = new T6EventResInfo();
            // An event is kept only when this TimeUtils value is greater than its start time (type
            // 20) or its timeIn (type 10).
            long todayTimes = TimeUtils.getInstance().getSecondsToday();
            List<T6EventInfo> records = new ArrayList<>();
            if (t6EventResInfo.getList() != null && t6EventResInfo.getList().size() > 0) {
                for (T6EventInfo eventInfo : t6EventResInfo.getList()) {
                    if (eventInfo.getEventType() == 20) {
                        if (todayTimes > eventInfo.getContent().getStartTime()) {
                            records.add(eventInfo);
                        }
                    } else if (eventInfo.getEventType() == 10) {
                        // For a type-10 event, its sub-entry of type 5 decides whether the
                        // sub-content is kept.
                        if (todayTimes > eventInfo.getContent().getTimeIn()) {
                            T6EventClearInfo clearInfo =
                                    getInfoByEventType(eventInfo.getSubContent(), 5);
                            // If that sub-entry exists and its start time has passed, the event is
                            // listed with its sub-content untouched.
                            if (clearInfo != null && todayTimes > clearInfo.getContent().getStartTime()) {
                                records.add(eventInfo);
                            } else {
                                // Otherwise the event is still listed but its sub-content is
                                // emptied on the object inside t6EventResInfo, so later calls no
                                // longer find its type-5 sub-entry.
                                eventInfo.setSubContent(new ArrayList<>());
                                records.add(eventInfo);
                            }
                        }
                    }
                }
            }
            // Returns 1 when o1 is older, so larger timestamps sort first; equal timestamps keep
            // their input order because Collections.sort is stable.
            Collections.sort(records, new Comparator<T6EventInfo>() {
                @Override
                public int compare(T6EventInfo o1, T6EventInfo o2) {
                    if (o1.getTimestamp() < o2.getTimestamp()) {
                        return 1;
                    } else if (o1.getTimestamp() == o2.getTimestamp()) {
                        return 0;
                    } else {
                        return -1;
                    }
                }
            });
            // Unlike filters 1 and 2, the filter-0 result does not copy the source timestamp.
            eventResInfo.setList(records);
            return eventResInfo;
        } else if (type == 1) {
            long todayTimes = TimeUtils.getInstance().getSecondsToday();
            T6EventResInfo eventResInfo = new T6EventResInfo();
            // Carries the source list's timestamp over to the new result.
            eventResInfo.setTimestamp(t6EventResInfo.getTimestamp());
            List<T6EventInfo> records = new ArrayList<>();
            if (t6EventResInfo.getList() != null && t6EventResInfo.getList().size() > 0) {
                for (T6EventInfo eventInfo : t6EventResInfo.getList()) {
                    // Only type-20 events whose start time has passed are kept; type-10 events are
                    // skipped without being changed.
                    if (eventInfo.getEventType() == 20 && todayTimes > eventInfo.getContent().getStartTime()) {
                        records.add(eventInfo);
                    }
                }
            }
            Collections.sort(records, new Comparator<T6EventInfo>() {
                @Override
                public int compare(T6EventInfo o1, T6EventInfo o2) {
                    if (o1.getTimestamp() < o2.getTimestamp()) {
                        return 1;
                    } else if (o1.getTimestamp() == o2.getTimestamp()) {
                        return 0;
                    } else {
                        return -1;
                    }
                }
            });
            eventResInfo.setList(records);
            return eventResInfo;
        } else if (type == 2) {
            long todayTimes = TimeUtils.getInstance().getSecondsToday();
            T6EventResInfo eventResInfo = new T6EventResInfo();
            // Copies the source timestamp, as filter 1 does.
            eventResInfo.setTimestamp(t6EventResInfo.getTimestamp());
            List<T6EventInfo> records = new ArrayList<>();
            if (t6EventResInfo.getList() != null && t6EventResInfo.getList().size() > 0) {
                for (T6EventInfo eventInfo : t6EventResInfo.getList()) {
                    if (eventInfo.getEventType() == 10) {
                        if (todayTimes > eventInfo.getContent().getTimeIn()) {
                            T6EventClearInfo clearInfo =
                                    getInfoByEventType(eventInfo.getSubContent(), 5);
                            // Unlike filter 0, a type-10 event is listed only when its type-5
                            // sub-entry exists and has started.
                            if (clearInfo != null && todayTimes > clearInfo.getContent().getStartTime()) {
                                records.add(eventInfo);
                            } else {
                                // A rejected event is left out, yet its sub-content is still
                                // emptied in place, so a later filter-0 call lists it with no
                                // sub-content.
                                eventInfo.setSubContent(new ArrayList<>());
                            }
                        }

                    }
                }
            }

            // Same newest-first ordering as the other two filters.
            Collections.sort(records, new Comparator<T6EventInfo>() {
                @Override
                public int compare(T6EventInfo o1, T6EventInfo o2) {
                    if (o1.getTimestamp() < o2.getTimestamp()) {
                        return 1;
                    } else if (o1.getTimestamp() == o2.getTimestamp()) {
                        return 0;
                    } else {
                        return -1;
                    }
                }
            });
            eventResInfo.setList(records);
            return eventResInfo;
        }
        // Any filter value other than 0, 1 or 2 yields null rather than an empty result.
        return null;
    }

    /**
     * Returns the share URL from the T6 section for typeCode 0 and from T5 for any other value;
     * null if no data has been parsed or the section has no share URL.
     */
    public String getDeviceUrl() {
        if (typeCode == 0) {
            if (deviceRegularDataResult != null && deviceRegularDataResult.getResult().getT6().getShareUrl() != null) {
                return deviceRegularDataResult.getResult().getT6().getShareUrl().getUrl();
            } else {
                return null;
            }
        } else {
            if (deviceRegularDataResult != null && deviceRegularDataResult.getResult().getT5().getShareUrl() != null) {
                return deviceRegularDataResult.getResult().getT5().getShareUrl().getUrl();
            } else {
                return null;
            }
        }


    }

    /**
     * Releases the injected references after the base teardown has run.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mApplication = null;
    }
}
