/*
 * Searches users, modifies a family group and sends an invitation whose endpoint depends on a
 * numeric device type, implementing ShareMyDeviceContract.Model. Each method asks the inherited
 * repository manager for a Retrofit service and returns its Observable of HttpResult, with
 * parameter maps passed through unchanged. addInvent is a chain of exact equality tests on
 * deviceType that sends each listed value to one service and one method. Gson and Application are
 * assigned after construction and cleared in onDestroy.
 */
package com.tordavia.android.activities.home.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.home.contract.ShareMyDeviceContract;
import com.tordavia.android.activities.home.mode.SearchResultInfo;
import com.tordavia.android.activities.tordaviaBleDevice.t7.net.T7Service;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.Aqh1Service;
import com.tordavia.android.api.service.BleDeviceService;
import com.tordavia.android.api.service.CommonService;
import com.tordavia.android.api.service.CozyService;
import com.tordavia.android.api.service.D2Service;
import com.tordavia.android.api.service.D4Service;
import com.tordavia.android.api.service.D4hService;
import com.tordavia.android.api.service.D4sService;
import com.tordavia.android.api.service.D4shService;
import com.tordavia.android.api.service.FamilyService;
import com.tordavia.android.api.service.FeederService;
import com.tordavia.android.api.service.T4Service;
import com.tordavia.android.api.service.T5Service;
import com.tordavia.android.api.service.T6Service;
import com.tordavia.android.api.service.T7LiteService;
import com.tordavia.android.api.service.W7hService;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class ShareMyDeviceModel extends BaseModel implements ShareMyDeviceContract.Model {

    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    @Inject
    public ShareMyDeviceModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        // Base teardown first, then the two injected references are released.
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<HttpResult<SearchResultInfo>> searchUsers(Map<String, String> map) {
        // Delegates to CommonService.searchUser; the payload is a single SearchResultInfo, not a
        // list.
        return mRepositoryManager.obtainRetrofitService(CommonService.class).searchUser(map);
    }

    @Override
    public Observable<HttpResult<String>> modifyGroupFamily(Map<String, String> params) {
        // The payload is a plain String, and the map reaches FamilyService unchanged.
        return mRepositoryManager.obtainRetrofitService(FamilyService.class).modifyGroupFamily(params);
    }

    // Picks the invite endpoint by numeric device type; unknown types yield null.
    @Override
    public Observable<HttpResult<String>> addInvent(Map<String, String> params, int deviceType) {
        // The branches are not in numeric order (8 comes before 7, and 27 before 21). Each test is
        // an exact match, though, so the order never changes which branch is taken, and a new type
        // can go anywhere in the chain. For example, deviceType 8 fails the first four tests,
        // matches the fifth and calls BleDeviceService.k2AddInvent. deviceType 10 matches no test
        // and reaches the final else.
        if (deviceType == 2) {
            // Four types (2, 7, 8 and 9) share BleDeviceService, and each has its own method on
            // it.
            return mRepositoryManager.obtainRetrofitService(BleDeviceService.class).mateAddInvent(params);
        } else if (deviceType == 4) {
            return mRepositoryManager.obtainRetrofitService(FeederService.class).feederAddInvent(params);
        } else if (deviceType == 5) {
            return mRepositoryManager.obtainRetrofitService(CozyService.class).cozyAddInvent(params);
        } else if (deviceType == 6) {
            return mRepositoryManager.obtainRetrofitService(D2Service.class).d2AddInvent(params);
        } else if (deviceType == 8) {
            return mRepositoryManager.obtainRetrofitService(BleDeviceService.class).k2AddInvent(params);
        } else if (deviceType == 7) {
            return mRepositoryManager.obtainRetrofitService(BleDeviceService.class).t3AddInvent(params);
        } else if (deviceType == 9) {
            return mRepositoryManager.obtainRetrofitService(BleDeviceService.class).d3AddInvent(params);
        } else if (deviceType == 11) {
            // Types 11, 20, 25 and 26 each use their own service interface with a distinctly named
            // invite method.
            return mRepositoryManager.obtainRetrofitService(D4Service.class).d4AddInvent(params);
        } else if (deviceType == 15) {
            return mRepositoryManager.obtainRetrofitService(T4Service.class).t4AddInvent(params);
        } else if (deviceType == 19) {
            return mRepositoryManager.obtainRetrofitService(Aqh1Service.class).aqh1AddInvent(params);
        } else if (deviceType == 20) {
            return mRepositoryManager.obtainRetrofitService(D4sService.class).d4sAddInvent(params);
        } else if (deviceType == 25) {
            return mRepositoryManager.obtainRetrofitService(D4shService.class).d4shAddInvent(params);
        } else if (deviceType == 26) {
            return mRepositoryManager.obtainRetrofitService(D4hService.class).d4hAddInvent(params);
        } else if (deviceType == 27) {
            // From here on, types 27, 21, 28, 29 and 31 all call a method named addInvent, so only
            // the service interface chosen tells them apart.
            return mRepositoryManager.obtainRetrofitService(T6Service.class).addInvent(params);
        } else if (deviceType == 21) {
            return mRepositoryManager.obtainRetrofitService(T5Service.class).addInvent(params);
        } else if (deviceType == 28) {
            // T7Service is imported from a device-specific net package, unlike the other services
            // here, which come from the shared api.service package.
            return mRepositoryManager.obtainRetrofitService(T7Service.class).addInvent(params);
        } else if (deviceType == 29) {
            return mRepositoryManager.obtainRetrofitService(W7hService.class).addInvent(params);
        } else if (deviceType == 31) {
            // Type 31 is the last listed value; any type not matched above falls through to the
            // else.
            return mRepositoryManager.obtainRetrofitService(T7LiteService.class).addInvent(params);
        } else {
            return null;
        }
    }
}
