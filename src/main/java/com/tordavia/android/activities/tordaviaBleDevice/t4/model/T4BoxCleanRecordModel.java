/*
 * Serves the cleaning-record screen with three operations (fetch, add and remove), each repeated
 * per device type, so the caller picks the method matching the device. Each method returns the
 * Retrofit Observable unchanged. Fetch calls yield a CleanRecordResult page, and add and remove
 * calls yield a String body. Nothing is sent until the caller subscribes.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4.model;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.t4.contract.T4BoxCleanRecordContract;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.CleanRecordResult;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.BleDeviceService;
import com.tordavia.android.api.service.T4Service;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

/**
 * Cleaning records: T4 through T4Service, T3, T5 and T6 through BleDeviceService.
 */
@ActivityScope
public class T4BoxCleanRecordModel extends BaseModel implements T4BoxCleanRecordContract.Model {
    @Inject
    public T4BoxCleanRecordModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    /**
     * The service is looked up on every call instead of being kept in a field, so the model holds
     * no state of its own.
     */
    private T4Service t4() {
        return mRepositoryManager.obtainRetrofitService(T4Service.class);
    }

    private BleDeviceService ble() {
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class);
    }

    @Override
    public Observable<HttpResult<CleanRecordResult>> getCleanRecord(Map<String, String> params) {
        // Returns one page of records together with the total count, which lets the caller tell
        // when every page is loaded.
        return t4().getCleanRecord(params);
    }

    @Override
    public Observable<HttpResult<CleanRecordResult>> getT3CleanRecord(Map<String, String> params) {
        // T3, T5 and T6 fetches all go through BleDeviceService and return the same
        // CleanRecordResult shape as T4.
        return ble().getT3CleanRecord(params);
    }

    @Override
    public Observable<HttpResult<CleanRecordResult>> getT5CleanRecord(Map<String, String> params) {
        return ble().getT5CleanRecord(params);
    }

    @Override
    public Observable<HttpResult<CleanRecordResult>> getT6CleanRecord(Map<String, String> params) {
        return ble().getT6CleanRecord(params);
    }

    @Override
    public Observable<HttpResult<String>> addCleanRecord(Map<String, String> params) {
        // A record added this way is one that CleanRecordResult marks with type 2, as added by
        // hand.
        return t4().addCleanRecord(params);
    }

    @Override
    public Observable<HttpResult<String>> addT3CleanRecord(Map<String, String> params) {
        return ble().addT3CleanRecord(params);
    }

    @Override
    public Observable<HttpResult<String>> addT5CleanRecord(Map<String, String> params) {
        return ble().addT5CleanRecord(params);
    }

    @Override
    public Observable<HttpResult<String>> addT6CleanRecord(Map<String, String> params) {
        return ble().addT6CleanRecord(params);
    }

    @Override
    public Observable<HttpResult<String>> removeCleanRecord(Map<String, String> params) {
        // The params have to identify the record to remove; the result is only the server's String
        // reply.
        return t4().removeCleanRecord(params);
    }

    @Override
    public Observable<HttpResult<String>> removeT3CleanRecord(Map<String, String> params) {
        // Removal for T3, T5 and T6 goes through BleDeviceService, matching the add and fetch
        // calls for those types.
        return ble().removeT3CleanRecord(params);
    }

    @Override
    public Observable<HttpResult<String>> removeT5CleanRecord(Map<String, String> params) {
        return ble().removeT5CleanRecord(params);
    }

    @Override
    public Observable<HttpResult<String>> removeT6CleanRecord(Map<String, String> params) {
        return ble().removeT6CleanRecord(params);
    }
}
