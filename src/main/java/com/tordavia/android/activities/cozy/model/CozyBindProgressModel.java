/*
 * Gives the bind-progress screen its network calls. Each request method asks the repository
 * manager inherited from BaseModel for a Retrofit service interface and returns that service's
 * Observable, passing the caller's parameter map through unchanged. Device signup, signup status,
 * link and device state go through CozyService, while the Wi-Fi save goes through UserService. The
 * Gson and Application references are set by the constructor and cleared again by onDestroy.
 */
package com.tordavia.android.activities.cozy.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.cozy.contract.CozyBindProgressContract;
import com.tordavia.android.activities.cozy.mode.CozyDevice;
import com.tordavia.android.activities.cozy.mode.CozyDeviceState;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.http.apiResponse.DeviceSignupResult;
import com.tordavia.android.api.service.CozyService;
import com.tordavia.android.api.service.UserService;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

/**
 * Model 层, 可获取Service 各种数据返回
 */

@ActivityScope
public class CozyBindProgressModel extends BaseModel implements CozyBindProgressContract.Model {
	
	/**
	 * Set once by the constructor and nulled in onDestroy, so anything reading it after teardown
	 * gets null.
	 */
	public Gson mGson;
	public Application mApplication;
	
	@Inject
	public CozyBindProgressModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
		super(repositoryManager);
		this.mGson = gson;
		this.mApplication = application;
	}
	
	/**
	 * Runs the BaseModel teardown first, then drops both references so this model no longer keeps
	 * the Application or Gson reachable.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		this.mGson = null;
		this.mApplication = null;
	}
	
	/**
	 * Both signup and signupStatus return DeviceSignupResult, so a caller can start a signup and
	 * then query its status with the same result type.
	 */
	@Override
	public Observable<HttpResult<DeviceSignupResult>> signup(Map<String, String> params) {
		return mRepositoryManager.obtainRetrofitService(CozyService.class).signup(params);
	}
	
	@Override
	public Observable<HttpResult<DeviceSignupResult>> signupStatus(Map<String, String> params) {
		return mRepositoryManager.obtainRetrofitService(CozyService.class).signupStatus(params);
	}
	
	@Override
	public Observable<HttpResult<CozyDevice>> link(Map<String, String> params) {
		return mRepositoryManager.obtainRetrofitService(CozyService.class).link(params);
	}
	
	/**
	 * Uses the same CozyService call as the home screen's model, so both screens read the same
	 * device state type.
	 */
	@Override
	public Observable<HttpResult<CozyDeviceState>> deviceState(Map<String, String> params) {
		return mRepositoryManager.obtainRetrofitService(CozyService.class).deviceState(params);
	}
	
	
	/**
	 * This call goes through UserService rather than CozyService, and its result body is a plain
	 * String.
	 */
	@Override
	public Observable<HttpResult<String>> saveWifiInfo(Map<String, String> params) {
		return mRepositoryManager.obtainRetrofitService(UserService.class).saveWifiInfo(params);
	}
}
