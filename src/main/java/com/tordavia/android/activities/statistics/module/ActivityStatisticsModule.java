/*
 * Stores the statistics screen's view from the constructor and exposes it and the model
 * implementation to the component as their contract types, with both bindings under the activity
 * scope.
 */
package com.tordavia.android.activities.statistics.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.statistics.contract.ActivityStatisticsContract;
import com.tordavia.android.activities.statistics.model.ActivityStatisticsModel;

import dagger.Module;
import dagger.Provides;

//包含的是view和model
//view和model都是通过方法retun出去的，所以这里使用provides标注方法
@Module
public class ActivityStatisticsModule {

	/**
	 * Set once in the constructor and read by the view provider; a null here makes the view
	 * factory's null check throw when the view is requested.
	 */
	public ActivityStatisticsContract.View view;

	public ActivityStatisticsModule(ActivityStatisticsContract.View view) {
		this.view = view;
	}
	@ActivityScope//标注为单例
	@Provides
	public ActivityStatisticsContract.View provideActivityStatisticsView() {
		return this.view;
	}
	@ActivityScope//标注为单例
	@Provides
	public ActivityStatisticsContract.Model provideActivityStatisticsModel(ActivityStatisticsModel model) {
		return model;
	}

}
