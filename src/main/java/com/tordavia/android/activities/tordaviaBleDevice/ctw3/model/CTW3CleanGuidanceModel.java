/*
 * Supplies the data calls for CTW3CleanGuidanceContract from two Retrofit services. The
 * cleaning-guide request goes to CTW3Service with no parameters. The related-products request goes
 * to MallService with the caller's map unchanged. Both return the service's Observable directly,
 * without subscribing or choosing threads.
 */
package com.tordavia.android.activities.tordaviaBleDevice.ctw3.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.contract.CTW3CleanGuidanceContract;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.RelatedProductsInfor;
import com.tordavia.android.activities.tordaviaBleDevice.w5.mode.CTW3CleanGuide;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.CTW3Service;
import com.tordavia.android.api.service.MallService;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class CTW3CleanGuidanceModel extends BaseModel implements CTW3CleanGuidanceContract.Model {

    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    @Inject
    public CTW3CleanGuidanceModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<HttpResult<CTW3CleanGuide>> getCleanGuideVideo() {
        return mRepositoryManager
                .obtainRetrofitService(CTW3Service.class)
                .getCleanGuideVideo();
    }

    @Override
    public Observable<HttpResult<RelatedProductsInfor>> getRelatedProductsInfor(Map<String, String> params) {
        return mRepositoryManager
                .obtainRetrofitService(MallService.class)
                .getRelatedProductsInfor(params);
    }
}
