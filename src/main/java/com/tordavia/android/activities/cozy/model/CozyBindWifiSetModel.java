/*
 * Model for the Wi-Fi setup step of binding. Its one request gets CozyService from the repository
 * manager and returns that service's link status Observable, with the caller's parameter map
 * passed through as is.
 */
package com.tordavia.android.activities.cozy.model;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.cozy.contract.CozyBindWifiSetContract;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.http.apiResponse.DeviceBindStatusNewResult;
import com.tordavia.android.api.service.CozyService;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Model 层, 可获取Service 各种数据返回
 */

@ActivityScope
public class CozyBindWifiSetModel extends BaseModel implements CozyBindWifiSetContract.Model {
	
	
	/**
	 * Dagger supplies the repository manager, and it is kept only by BaseModel.
	 */
	@Inject
	public CozyBindWifiSetModel(IRepositoryManager repositoryManager) {
		super(repositoryManager);
	}
	
	/**
	 * Forwards to the service method spelled linkstatus. The response wraps a list of
	 * DeviceBindStatusNewResult, which may hold several entries or none, so callers should handle
	 * both.
	 */
	@Override
	public Observable<HttpResult<List<DeviceBindStatusNewResult>>> linkStatus(Map<String, String> params) {
		return mRepositoryManager.obtainRetrofitService(CozyService.class).linkstatus(params);
	}
}
