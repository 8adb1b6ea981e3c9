/*
 * Model for the bind-start screen. It defines no requests, and only keeps the Gson and Application
 * handed to its constructor until onDestroy clears them.
 */
package com.tordavia.android.activities.cozy.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.cozy.contract.CozyBindStartContract;

import javax.inject.Inject;

/**
 * Model 层, 可获取Service 各种数据返回
 */

@ActivityScope
public class CozyBindStartModel extends BaseModel implements CozyBindStartContract.Model {
	
	/**
	 * Set by the constructor and nulled in onDestroy. Reading either field after teardown yields
	 * null.
	 */
	public Gson mGson;
	public Application mApplication;
	
	@Inject
	public CozyBindStartModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
		super(repositoryManager);
		this.mGson = gson;
		this.mApplication = application;
	}
	
	/**
	 * The BaseModel teardown runs before the two references are released.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		this.mGson = null;
		this.mApplication = null;
	}
}
