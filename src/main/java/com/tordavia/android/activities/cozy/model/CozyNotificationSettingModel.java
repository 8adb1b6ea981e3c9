/*
 * Model for the notification settings screen, with one request that returns CozyService's
 * updateSettings Observable for the caller's parameters. Unlike the other models here, it gets
 * Gson and Application through field injection, after construction. Those fields are null inside
 * the constructor and null again after onDestroy.
 */
package com.tordavia.android.activities.cozy.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.cozy.contract.CozyNotificationSettingContract;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.CozyService;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

/**
 * Model 层, 可获取Service 各种数据返回
 */

@ActivityScope
public class CozyNotificationSettingModel extends BaseModel implements CozyNotificationSettingContract.Model {
	
	/**
	 * Filled in by the members injector only after the constructor has returned, so constructor
	 * code must not read it.
	 */
	@Inject
	public Gson mGson;
	
	/**
	 * Injected the same way as mGson, after construction.
	 */
	@Inject
	public Application mApplication;
	
	/**
	 * The repository manager is the only constructor dependency. The two fields are set later
	 * through injectMGson and injectMApplication.
	 */
	@Inject
	public CozyNotificationSettingModel(IRepositoryManager repositoryManager) {
		super(repositoryManager);
	}
	
	/**
	 * Nulls both injected fields after the BaseModel teardown. A later updateSettings call still
	 * works, because it uses only the repository manager.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		this.mGson = null;
		this.mApplication = null;
	}
	
	/**
	 * The result body is a plain String.
	 */
	@Override
	public Observable<HttpResult<String>> updateSettings(Map<String, String> params) {
		return mRepositoryManager.obtainRetrofitService(CozyService.class).updateSettings(params);
	}
}
