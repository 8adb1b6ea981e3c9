/*
 * Supplies the speech settings calls: listing, adding, updating, playing and removing sounds,
 * reading device detail and saving settings. Every method forwards its parameter map unchanged to
 * one method on D4shService or its D4hService twin, taken from the inherited repository manager,
 * and returns the resulting Observable. The caller picks the device kind by choosing the method.
 * add and update return a List of D3Sound, the same payload type as getSoundList. No state is kept
 * between calls.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.d3.mode.D3Sound;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.contract.D4shSpeechSettingsContract;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shRecord;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.D4hService;
import com.tordavia.android.api.service.D4shService;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class D4shSpeechSettingsModel extends BaseModel implements D4shSpeechSettingsContract.Model {
    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    @Inject
    public D4shSpeechSettingsModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        // Runs the base teardown first, then clears both injected fields; they are null from here
        // on.
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }


    @Override
    public Observable<HttpResult<String>> updateSettings(Map<String, String> params) {
        // The same d4shUpdateSettings call that the settings and surplus alarm models use.
        return mRepositoryManager.obtainRetrofitService(D4shService.class).d4shUpdateSettings(params);
    }

    @Override
    public Observable<HttpResult<String>> updateD4hSettings(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(D4hService.class).d4hUpdateSettings(params);
    }


    @Override
    public Observable<HttpResult<List<D3Sound>>> getSoundList(Map<String, String> params) {
        // Sounds are parsed as D3Sound from the d3 package, for both the D4sh and the D4h lists.
        return mRepositoryManager.obtainRetrofitService(D4shService.class).getSoundList(params);
    }

    @Override
    public Observable<HttpResult<List<D3Sound>>> getD4hSoundList(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(D4hService.class).getSoundList(params);
    }

    @Override
    public Observable<HttpResult<String>> playSound(Map<String, String> params) {
        // Playing returns only a String payload, unlike add and update, which return sound lists.
        return mRepositoryManager.obtainRetrofitService(D4shService.class).playSound(params);
    }

    @Override
    public Observable<HttpResult<String>> playD4hSound(Map<String, String> params){
        return mRepositoryManager.obtainRetrofitService(D4hService.class).playSound(params);
    }


    @Override
    public Observable<HttpResult<String>> deleteSound(Map<String, String> params) {
        // The contract name deleteSound maps to removeSound on the service; the D4h form below
        // does the same on D4hService.
        return mRepositoryManager.obtainRetrofitService(D4shService.class).removeSound(params);
    }

    @Override
    public Observable<HttpResult<String>> deleteD4hSound(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(D4hService.class).removeSound(params);
    }

    @Override
    public Observable<HttpResult<List<D3Sound>>> addSound(Map<String, String> params) {
        // Returns a List of D3Sound rather than a status String.
        return mRepositoryManager.obtainRetrofitService(D4shService.class).addSound(params);
    }

    @Override
    public Observable<HttpResult<List<D3Sound>>> addD4hSound(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(D4hService.class).addSound(params);
    }

    @Override
    public Observable<HttpResult<List<D3Sound>>> updateSound(Map<String, String> params) {
        // Like add, this returns a D3Sound list through the service's updateSound.
        return mRepositoryManager.obtainRetrofitService(D4shService.class).updateSound(params);
    }

    @Override
    public Observable<HttpResult<List<D3Sound>>> updateD4hSound(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(D4hService.class).updateSound(params);
    }

    @Override
    public Observable<HttpResult<D4shRecord>> d4shDeviceDetail(Map<String, String> params) {
        // Both detail forms return D4shRecord, so the D4h detail is read into the same record
        // type.
        return mRepositoryManager.obtainRetrofitService(D4shService.class).d4shDeviceDetail(params);
    }

    @Override
    public Observable<HttpResult<D4shRecord>> d4hDeviceDetail(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(D4hService.class).d4hDeviceDetail(params);
    }


}
