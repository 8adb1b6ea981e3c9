/*
 * Stores the sleep statistics screen's view from the constructor and gives it and the model
 * implementation to the component as their contract interfaces, both under the activity scope.
 */
package com.tordavia.android.activities.statistics.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.statistics.contract.SleepStatisticsContract;
import com.tordavia.android.activities.statistics.model.SleepStatisticsModel;

import dagger.Module;
import dagger.Provides;

//包含的是view和model
//view和model都是通过方法retun出去的，所以这里使用provides标注方法
@Module
public class SleepStatisticsModule {

	public SleepStatisticsContract.View view;

	public SleepStatisticsModule(SleepStatisticsContract.View view) {
		// A null view is accepted here and only fails later, when the view factory checks it.
		this.view = view;
	}
	@ActivityScope//标注为单例
	@Provides
	public SleepStatisticsContract.View provideSleepStatisticsView() {
		return this.view;
	}
	@ActivityScope//标注为单例
	@Provides
	public SleepStatisticsContract.Model provideSleepStatisticsModel(SleepStatisticsModel model) {
		return model;
	}

}
