/*
 * Loads, adds and deletes a device's cleaning records through the contract Model, picking the
 * request by device type and running each on the io scheduler with results handled on the Android
 * main thread. initParams must come first: it stores the device id and type that every request
 * reads, then fetches the first page. Loaded rows pile up in one list, and the view receives
 * copies of it along with the total count. A successful add or delete posts a RefreshRecord event
 * on the default EventBus so that other listeners can update.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4.presenter;

import android.app.Application;
import android.content.Context;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.mode.T3Record;
import com.tordavia.android.activities.tordaviaBleDevice.t4.contract.T4BoxCleanRecordContract;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.CleanRecordResult;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.RefreshRecord;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.T4Record;
import com.tordavia.android.activities.tordaviaBleDevice.t4.utils.T4Utils;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6Record;
import com.tordavia.android.activities.tordaviaBleDevice.t6.utils.T6Utils;
import com.tordavia.android.activities.tordaviaBleDevice.utils.BleDeviceUtils;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;

import org.simple.eventbus.EventBus;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Cleaning records of a litter box, by device type: 7 T3, 15 T4, 21 T5, 27 T6. Records are loaded
 * page by page (offset/limit) and kept here, so the view always gets every record loaded so far.
 */
@ActivityScope
public class T4BoxCleanRecordPresenter extends BasePresenter<T4BoxCleanRecordContract.Model, T4BoxCleanRecordContract.View> {
    /**
     * Sent as "limit" on every page; after a full first page the list holds 20 rows, so the next
     * request asks for offset 20, limit 20.
     */
    private static final int LIMIT = 20;
    public RxErrorHandler mErrorHandler;
    public Application mApplication;
    /**
     * Set by initParams and 0 until then, so any request made earlier would carry deviceId "0".
     */
    private long deviceId;
    /**
     * Each switch gives 7, 21 and 27 their own calls; every other value, 15 included, falls to the
     * default call.
     */
    private int deviceType;
    /**
     * The server total from the last loaded page, so it can exceed records.size() while more pages
     * remain; a successful delete lowers it by one.
     */
    private int totalNum;
    /**
     * Changed only in onSuccess callbacks, which observeOn puts on the main thread, so no locking
     * is needed; only copies of it are handed out.
     */
    private final List<CleanRecordResult.ListBean.ItemsBean> records = new ArrayList<>();

    /**
     * Dagger builds one per activity scope; the injected error handler is given to every
     * subscriber below.
     */
    @Inject
    public T4BoxCleanRecordPresenter(T4BoxCleanRecordContract.Model model, T4BoxCleanRecordContract.View rootView
            , RxErrorHandler handler, Application application) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
    }

    /**
     * A second call switches device and reloads from offset 0; the old rows stay in the list until
     * that first page arrives.
     */
    public void initParams(Context context, long deviceId, int deviceType) {
        this.deviceId = deviceId;
        this.deviceType = deviceType;
        loadRecords(true);
    }

    /**
     * All four paging methods call loadRecords(false), so the endpoint comes from deviceType, not
     * from the method name; the add and delete variants below route the same way.
     */
    public void nextT3CleanRecord() {
        loadRecords(false);
    }

    public void nextCleanRecord() {
        loadRecords(false);
    }

    public void nextT5CleanRecord() {
        loadRecords(false);
    }

    public void nextT6CleanRecord() {
        loadRecords(false);
    }

    public void addT3Record(String date) {
        addRecord(date);
    }

    public void addT5Record(String date) {
        addRecord(date);
    }

    public void addT6Record(String date) {
        addRecord(date);
    }

    public void deleteT3Record(CleanRecordResult.ListBean.ItemsBean itemsBean) {
        deleteRecord(itemsBean);
    }

    public void deleteT5Record(CleanRecordResult.ListBean.ItemsBean itemsBean) {
        deleteRecord(itemsBean);
    }

    public void deleteT6Record(CleanRecordResult.ListBean.ItemsBean itemsBean) {
        deleteRecord(itemsBean);
    }

    /**
     * 获取清理记录: the first page when reset, else the page after the records already loaded.
     */
    private void loadRecords(final boolean reset) {
        Map<String, String> params = new HashMap<>();
        params.put("deviceId", String.valueOf(deviceId));
        // May be an empty string when the owner cannot be resolved; see ownerId.
        params.put("userId", ownerId());
        // With reset the offset is 0; otherwise it is the number of rows held, e.g. 40 rows held
        // gives offset 40.
        params.put("offset", String.valueOf(reset ? 0 : records.size()));
        params.put("limit", String.valueOf(LIMIT));
        Observable<HttpResult<CleanRecordResult>> request;
        // For example, type 21 calls getT5CleanRecord, while type 15 or any unlisted type calls
        // getCleanRecord.
        switch (deviceType) {
            case 7:
                request = mModel.getT3CleanRecord(params);
                break;
            case 21:
                request = mModel.getT5CleanRecord(params);
                break;
            case 27:
                request = mModel.getT6CleanRecord(params);
                break;
            default:
                request = mModel.getCleanRecord(params);
                break;
        }
        request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<CleanRecordResult>(mErrorHandler) {
                    @Override
                    public void onSuccess(CleanRecordResult result) {
                        // The clear happens only on success, so a failed reload leaves the old
                        // rows on screen.
                        if (reset) {
                            records.clear();
                        }
                        // A null result or list keeps the previous totalNum; after a reset the
                        // view then gets an empty list with that old total.
                        if (result != null && result.getList() != null) {
                            totalNum = result.getList().getTotal();
                            if (result.getList().getItems() != null) {
                                records.addAll(result.getList().getItems());
                            }
                        }
                        // The view can be detached by the time the response arrives, so every view
                        // call is guarded.
                        if (mRootView != null) {
                            // A copy, so later additions and removals here never change a list the
                            // view already holds.
                            mRootView.setCleanRecord(new ArrayList<>(records), totalNum);
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        // Records and totalNum stay as they were when a request fails.
                        if (mRootView != null) {
                            mRootView.showMessage(error.getMsg());
                        }
                    }
                });
    }

    /**
     * 手动添加清理记录 for a day ("yyyy/MM/dd"); the list is then loaded again from the start and
     * the consumables screens are told to refresh their last record.
     */
    public void addRecord(String date) {
        Map<String, String> params = new HashMap<>();
        params.put("deviceId", String.valueOf(deviceId));
        params.put("date", date);
        Observable<HttpResult<String>> request;
        switch (deviceType) {
            case 7:
                request = mModel.addT3CleanRecord(params);
                break;
            case 21:
                request = mModel.addT5CleanRecord(params);
                break;
            case 27:
                request = mModel.addT6CleanRecord(params);
                break;
            default:
                request = mModel.addCleanRecord(params);
                break;
        }
        request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String result) {
                        // The event goes out before the reload starts, so other listeners refresh
                        // while this list is fetched again.
                        EventBus.getDefault().post(new RefreshRecord());
                        // Reloads from offset 0 rather than inserting locally, so both the rows
                        // and totalNum come from the server.
                        loadRecords(true);
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if (mRootView != null) {
                            mRootView.showMessage(error.getMsg());
                        }
                    }
                });
    }

    /**
     * 删除清理记录 by its id.
     */
    public void deleteRecord(final CleanRecordResult.ListBean.ItemsBean itemsBean) {
        Map<String, String> params = new HashMap<>();
        params.put("deviceId", String.valueOf(deviceId));
        // itemsBean must not be null: getId would throw before any request is sent.
        params.put("id", String.valueOf(itemsBean.getId()));
        Observable<HttpResult<String>> request;
        switch (deviceType) {
            case 7:
                request = mModel.removeT3CleanRecord(params);
                break;
            case 21:
                request = mModel.removeT5CleanRecord(params);
                break;
            case 27:
                request = mModel.removeT6CleanRecord(params);
                break;
            default:
                request = mModel.removeCleanRecord(params);
                break;
        }
        request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String result) {
                        // List.remove relies on the item's equals; if nothing matches, the list is
                        // unchanged but the event and the view calls still run.
                        records.remove(itemsBean);
                        EventBus.getDefault().post(new RefreshRecord());
                        if (mRootView != null) {
                            // The rows are shown without the record, then the view lowers the
                            // count it shows by one.
                            mRootView.setCleanRecord(new ArrayList<>(records), totalNum);
                            mRootView.removeRecordSuccess();
                        }
                        // Runs even when the view is detached; the next successful load replaces
                        // it with the server's total anyway.
                        totalNum--;
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if (mRootView != null) {
                            mRootView.showMessage(error.getMsg());
                        }
                    }
                });
    }

    /**
     * The owner's id from the cached device record; empty when the device is not cached.
     */
    private String ownerId() {
        // 0 stands for "no owner found" and becomes "" at the end, so a cached owner id of 0 also
        // gives "".
        long owner = 0;
        if (deviceType == 7) {
            T3Record record = BleDeviceUtils.getT3RecordByDeviceId(deviceId);
            owner = record == null ? 0 : record.getOwnerId();
        } else if (deviceType == 21 || deviceType == 27) {
            // The second argument is 1 for type 21 and 0 for type 27; a null record is handled as
            // owner 0.
            T6Record record = T6Utils.getT6RecordByDeviceId(deviceId, deviceType == 21 ? 1 : 0);
            owner = record == null ? 0 : record.getOwnerId();
        } else {
            // Every other type, 15 included, is read from the T4 cache.
            T4Record record = T4Utils.getT4RecordByDeviceId(deviceId);
            owner = record == null ? 0 : record.getOwnerId();
        }
        // For example, an owner of 1234 gives "1234", and a missing record gives "".
        return owner == 0 ? "" : String.valueOf(owner);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the handler and Application references once the base class has run its own
        // teardown.
        this.mErrorHandler = null;
        this.mApplication = null;
    }
}
