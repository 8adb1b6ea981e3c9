/*
 * Supplies the data calls for the home screen. Each of the three request methods fetches the
 * HgService Retrofit interface from the repository manager and returns its observable. The
 * injected Gson and Application are held until onDestroy releases them.
 */
package com.tordavia.android.activities.virtual.hg.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.hg.mode.HgRecord;
import com.tordavia.android.activities.tordaviaBleDevice.hg.mode.ModeData;
import com.tordavia.android.activities.virtual.hg.contract.VirtualHgHomeContract;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.http.apiResponse.FirmwareCheckUpdateRsp;
import com.tordavia.android.api.service.HgService;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class VirtualHgHomeModel extends BaseModel implements VirtualHgHomeContract.Model {

    public Gson mGson;
    public Application mApplication;

    /**
     * Dagger calls this constructor with all three dependencies. The repository manager goes to
     * BaseModel, which exposes it as mRepositoryManager for the request methods.
     */
    @Inject
    public VirtualHgHomeModel(IRepositoryManager repositoryManager , Gson gson , Application application) {
        super(repositoryManager);
        this.mGson = gson;
        this.mApplication = application;
    }

    /**
     * Clears both references after the base cleanup, so any use of mGson or mApplication after
     * destruction sees null.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    /**
     * The map is passed unchanged as the request parameters. Nothing is subscribed here, so
     * threading and error handling fall to whoever subscribes.
     */
    @Override
    public Observable<HttpResult<HgRecord>> getHgDeviceDetail(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(HgService.class).deviceDetail(map);
    }

    @Override
    public Observable<HttpResult<List<ModeData>>> getMode(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(HgService.class).getMode(map);
    }

    @Override
    public Observable<HttpResult<FirmwareCheckUpdateRsp.FirmwareCheckUpdateResult>> upgradeCheck(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(HgService.class).upgradeCheck(map);
    }
}
