/*
 * Implements the home Model by routing each call to one of three Retrofit services. T7Service
 * handles T7 detail, control and guide content, T7LiteService handles the lite's detail and
 * control, and MallService handles related products. The model holds no state of its own: the
 * repository manager hands out each service, and every Observable is returned unsubscribed. The
 * presenter must therefore pick the T7 or lite method itself and decide when the request runs.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t7.model;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.RelatedProductsInfor;
import com.tordavia.android.activities.tordaviaBleDevice.t7.contract.T7HomeContract;
import com.tordavia.android.activities.tordaviaBleDevice.t7.mode.T7CopyWritingGifVideoResult;
import com.tordavia.android.activities.tordaviaBleDevice.t7.mode.T7Record;
import com.tordavia.android.activities.tordaviaBleDevice.t7.net.T7Service;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.MallService;
import com.tordavia.android.api.service.T7LiteService;

import java.util.Map;

import javax.inject.Inject;

import io.reactivex.Observable;

@ActivityScope
public class T7HomeModel extends BaseModel implements T7HomeContract.Model {
    @Inject
    public T7HomeModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<HttpResult<T7Record>> t7DeviceDetail(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(T7Service.class).t7DeviceDetail(params);
    }

    @Override
    public Observable<HttpResult<String>> controlDevice(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(T7Service.class).controlDevice(params);
    }

    /**
     * Both detail calls yield a T7Record, so a lite response fills the same model as a T7
     * response.
     */
    @Override
    public Observable<HttpResult<T7Record>> t7LiteDeviceDetail(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(T7LiteService.class).deviceDetail(params);
    }

    /**
     * Control commands for a lite must go through this method; controlDevice would send them to
     * the T7 service.
     */
    @Override
    public Observable<HttpResult<String>> t7LiteControlDevice(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(T7LiteService.class).controlDevice(params);
    }

    @Override
    public Observable<HttpResult<T7CopyWritingGifVideoResult>> getCopyWritingGifVideo() {
        return mRepositoryManager.obtainRetrofitService(T7Service.class).getCopyWritingGifVideo();
    }

    /**
     * Goes to the mall service rather than a device service; T7ProductsInfo reads the T7 and
     * T7lite entries from the result.
     */
    @Override
    public Observable<HttpResult<RelatedProductsInfor>> getRelatedProductsInfor(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(MallService.class).getRelatedProductsInfor(params);
    }
}
