/*
 * Sends the request that links a T4 with a K3 and returns the server's String reply as an
 * Observable for the caller to subscribe to.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4.model;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.t4.contract.T4AssociatedWithK3Contract;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.K3Service;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class T4AssociatedWithK3Model extends BaseModel implements T4AssociatedWithK3Contract.Model {
    @Inject
    public T4AssociatedWithK3Model(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<HttpResult<String>> relateT4(Map<String, String> map) {
        // The call goes through K3Service, not T4Service, even though this model sits in the T4
        // package.
        return mRepositoryManager.obtainRetrofitService(K3Service.class).relateT4(map);
    }
}
