/*
 * Fragment-scoped model for the rest record list. Its one request gets CozyService from the
 * repository manager and returns the rest record Observable for the caller's parameters. It keeps
 * no state of its own.
 */
package com.tordavia.android.activities.cozy.model;

import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.cozy.contract.CozyRestRecordListContract;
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

@FragmentScope
public class CozyRestRecordListModel extends BaseModel implements CozyRestRecordListContract.Model {
	
	@Inject
	public CozyRestRecordListModel(IRepositoryManager repositoryManager) {
		super(repositoryManager);
	}
	
	/**
	 * Uses the same CozyService restRecord call as the home and rest record models, so all three
	 * get the same CozyRestDayRecord type.
	 */
	@Override
	public Observable<HttpResult<CozyRestDayRecord>> restRecord(@QueryMap Map<String, String> params) {
		return mRepositoryManager.obtainRetrofitService(CozyService.class).restRecord(params);
	}
}
