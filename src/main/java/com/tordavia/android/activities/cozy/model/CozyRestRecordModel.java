/*
 * Model for the rest record screen, with two requests: a day's rest record and the device detail.
 * Each one gets CozyService from the repository manager and returns its Observable for the
 * caller's map. The Gson and Application handed to the constructor are kept until onDestroy clears
 * them.
 */
package com.tordavia.android.activities.cozy.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.cozy.contract.CozyRestRecordContract;
import com.tordavia.android.activities.cozy.mode.CozyRecord;
import com.tordavia.android.activities.cozy.mode.CozyRestDayRecord;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.CozyService;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

import retrofit2.http.QueryMap;

/**
 * Model 层, 可获取Service 各种数据返回
 */

@ActivityScope
public class CozyRestRecordModel extends BaseModel implements CozyRestRecordContract.Model {
	
	/**
	 * Set by the constructor and nulled in onDestroy, so anything reading it after teardown sees
	 * null.
	 */
	public Gson mGson;
	public Application mApplication;
	
	/**
	 * Dagger passes the repository manager, Gson and Application in this order.
	 */
	@Inject
	public CozyRestRecordModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
		super(repositoryManager);
		this.mGson = gson;
		this.mApplication = application;
	}
	
	/**
	 * The BaseModel teardown runs first, and then both references are released.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		this.mGson = null;
		this.mApplication = null;
	}
	
	@Override
	public Observable<HttpResult<CozyRestDayRecord>> restRecord(@QueryMap Map<String, String> params) {
		return mRepositoryManager.obtainRetrofitService(CozyService.class).restRecord(params);
	}
	
	/**
	 * Named getCozyDetail here, but it forwards to the service method cozyDeviceDetail.
	 */
	@Override
	public Observable<HttpResult<CozyRecord>> getCozyDetail(Map<String, String> params) {
		return mRepositoryManager.obtainRetrofitService(CozyService.class).cozyDeviceDetail(params);
	}
}
