/*
 * Supplies the device home screen with its network calls. Each method fetches a Retrofit service
 * from the repository manager inherited from BaseModel and returns that service's Observable,
 * passing the caller's parameter map through. Most calls go to CozyService. Agreeing to the safety
 * clause goes to UserService, and related product information comes from MallService. The model
 * holds no state of its own beyond BaseModel.
 */
package com.tordavia.android.activities.cozy.model;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.cozy.contract.CozyHomeContract;
import com.tordavia.android.activities.cozy.mode.CozyDeviceState;
import com.tordavia.android.activities.cozy.mode.CozyRecord;
import com.tordavia.android.activities.cozy.mode.CozyRestDayRecord;
import com.tordavia.android.activities.cozy.mode.CozySmartSettingRecord;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.RelatedProductsInfor;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.http.apiResponse.OtaCheckResult;
import com.tordavia.android.api.service.CozyService;
import com.tordavia.android.api.service.MallService;
import com.tordavia.android.api.service.UserService;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import retrofit2.http.QueryMap;

/**
 * Model 层, 可获取Service 各种数据返回
 */

@ActivityScope
public class CozyHomeModel extends BaseModel implements CozyHomeContract.Model {
	
	/**
	 * Dagger supplies the repository manager, and it is the only dependency this model needs.
	 */
	@Inject
	public CozyHomeModel(IRepositoryManager repositoryManager) {
		super(repositoryManager);
	}
	
	@Override
	public Observable<HttpResult<CozyDeviceState>> deviceState(Map<String, String> params) {
		return mRepositoryManager.obtainRetrofitService(CozyService.class).deviceState(params);
	}
	
	/**
	 * The result body is a plain String, so callers get no typed device data back from an update.
	 */
	@Override
	public Observable<HttpResult<String>> update(Map<String, String> params) {
		return mRepositoryManager.obtainRetrofitService(CozyService.class).update(params);
	}
	
	@Override
	public Observable<HttpResult<CozyRestDayRecord>> restRecord(@QueryMap Map<String, String> params) {
		return mRepositoryManager.obtainRetrofitService(CozyService.class).restRecord(params);
	}
	
	/**
	 * The contract method is named getCozyDetail, but it forwards to the service method
	 * cozyDeviceDetail.
	 */
	@Override
	public Observable<HttpResult<CozyRecord>> getCozyDetail(@QueryMap Map<String, String> params) {
		return mRepositoryManager.obtainRetrofitService(CozyService.class).cozyDeviceDetail(params);
	}
	
	/**
	 * The OTA check goes through CozyService and returns an OtaCheckResult.
	 */
	@Override
	public Observable<HttpResult<OtaCheckResult>> otaCheck(Map<String, String> params) {
		return mRepositoryManager.obtainRetrofitService(CozyService.class).otaCheck(params);
	}
	
	/**
	 * Goes through UserService rather than CozyService, and the result body is a plain String.
	 */
	@Override
	public Observable<HttpResult<String>> agreeDeviceSafetyClause(Map<String, String> params) {
		return mRepositoryManager.obtainRetrofitService(UserService.class).agreeDeviceSafetyClause(params);
	}
	
	/**
	 * The response wraps a list of smart setting records, which may be empty.
	 */
	@Override
	public Observable<HttpResult<List<CozySmartSettingRecord>>> cozySmartSettings(Map<String, String> params) {
		return mRepositoryManager.obtainRetrofitService(CozyService.class).cozySmartSettings(params);
	}
	
	/**
	 * Product data comes from MallService, and RelatedProductsInfor is a type from the t4 device
	 * package.
	 */
	@Override
	public Observable<HttpResult<RelatedProductsInfor>> getRelatedProductsInfor(Map<String, String> params) {
		return mRepositoryManager.obtainRetrofitService(MallService.class).getRelatedProductsInfor(params);
	}
}
