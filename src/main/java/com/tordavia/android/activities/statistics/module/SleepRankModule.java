/*
 * Keeps the sleep rank screen's view from the constructor and exposes it and the model
 * implementation to the component as their contract types, under the activity scope.
 */
package com.tordavia.android.activities.statistics.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.statistics.contract.SleepRankContract;
import com.tordavia.android.activities.statistics.model.SleepRankModel;

import dagger.Module;
import dagger.Provides;

//包含的是view和model
//view和model都是通过方法retun出去的，所以这里使用provides标注方法
@Module
public class SleepRankModule {

	public SleepRankContract.View view;

	public SleepRankModule(SleepRankContract.View view) {
		this.view = view;
	}
	@ActivityScope//标注为单例
	@Provides
	public SleepRankContract.View provideSleepRankView() {
		return this.view;
	}
	@ActivityScope//标注为单例
	@Provides
	public SleepRankContract.Model provideSleepRankModel(SleepRankModel model) {
		// Hands back the injected model unchanged as the contract interface.
		return model;
	}

}
