/*
 * Gives the virtual media display screen one network operation in two forms: removeHighlight asks
 * D4shService and removeD4hHighlight asks D4hService. Each fetches its service from the repository
 * manager and returns the service's Observable for the caller's map, unchanged. Gson and
 * Application are injected after construction and cleared in onDestroy.
 */
package com.tordavia.android.activities.virtual.d4sh.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.virtual.d4sh.contract.VirtualMediaDisplayContract;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.D4hService;
import com.tordavia.android.api.service.D4shService;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class VirtualMediaDisplayModel extends BaseModel implements VirtualMediaDisplayContract.Model {
    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    @Inject
    public VirtualMediaDisplayModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }
    /**
     * Both forms reply with HttpResult<String>. No local list is touched here, so the caller
     * removes the highlight from its display.
     */
    @Override
    public Observable<HttpResult<String>> removeHighlight(Map<String, String> param) {
        return mRepositoryManager.obtainRetrofitService(D4shService.class).removeHighlight(param);
    }

    @Override
    public Observable<HttpResult<String>> removeD4hHighlight(Map<String, String> param) {
        return mRepositoryManager.obtainRetrofitService(D4hService.class).removeHighlight(param);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

}
