/*
 * Fetches the list of login regions from the passport region-servers endpoint. When the server
 * names a preferred region, it tells the view to show that region. initParams stores the context
 * and starts the request at once. It must be given an Activity, because the response handler is
 * built with that context cast to Activity. Injected fields arrive after construction and are
 * nulled in onDestroy.
 */
package com.tordavia.android.activities.registe.presenter;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.registe.contract.AccountSelectRegionContract;
import com.tordavia.android.api.http.ApiTools;
import com.tordavia.android.api.http.AsyncHttpRespHandler;
import com.tordavia.android.api.http.AsyncHttpUtil;
import com.tordavia.android.api.http.apiResponse.RegionServicesRsp;
import com.tordavia.android.model.Region;
import com.tordavia.android.utils.CommonUtils;

import cz.msebera.android.httpclient.Header;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@ActivityScope
public class AccountSelectRegionPresenter extends BasePresenter<AccountSelectRegionContract.Model, AccountSelectRegionContract.View> {

    @Inject
    public RxErrorHandler mErrorHandler;
    @Inject
    public AppManager mAppManager;
    @Inject
    public Application mApplication;

    public Context context;

    @Inject
    public AccountSelectRegionPresenter(AccountSelectRegionContract.Model model, AccountSelectRegionContract.View rootView) {
        super(model, rootView);
    }

    public void initParams(Context context){
        this.context = context;
        getRegionList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mApplication = null;
    }

    public void getRegionList(){
        // The result reaches the view only through the callbacks below, not through a return
        // value.
        AsyncHttpUtil.post(ApiTools.PASSPORT_REGIONSERVERS, new AsyncHttpRespHandler((Activity) context) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                super.onSuccess(statusCode, headers, responseBody);
                // gson and responseResult belong to AsyncHttpRespHandler, and its onSuccess runs
                // first through the super call.
                RegionServicesRsp rsp = gson.fromJson(responseResult,RegionServicesRsp.class);
                // Nothing is shown when the response carries an error, no result, or an empty
                // list.
                if (rsp.getError() == null && rsp.getResult() != null && rsp.getResult().getList() != null && rsp.getResult().getList().size() > 0){
                    String pref = rsp.getResult().getPref();
                    // With no preferred id, or one that matches no listed region, the view is not
                    // updated. Otherwise the first region whose id equals pref wins: for example,
                    // pref "2" with ids "1", "2", "3" refreshes the view with the second region,
                    // and the loop stops there.
                    if (!CommonUtils.isEmpty(pref)){
                        // select the region the server prefers
                        for (Region region : rsp.getResult().getList()){
                            if (region.getId().equals(pref)){
                                mRootView.refreshRegion(region);
                                return;
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable throwable) {
                // Failure handling is left wholly to AsyncHttpRespHandler.
                super.onFailure(statusCode, headers, responseBody, throwable);
            }
        });
    }
}
