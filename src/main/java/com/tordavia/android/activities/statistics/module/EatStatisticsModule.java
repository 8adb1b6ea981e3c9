/*
 * Keeps the eat statistics screen's view from the constructor and gives it and the model
 * implementation to the component as their contract interfaces, under the activity scope.
 */
package com.tordavia.android.activities.statistics.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.statistics.contract.EatStatisticsContract;
import com.tordavia.android.activities.statistics.model.EatStatisticsModel;

import dagger.Module;
import dagger.Provides;

//包含的是view和model
//view和model都是通过方法retun出去的，所以这里使用provides标注方法
@Module
public class EatStatisticsModule {

	public EatStatisticsContract.View view;

	public EatStatisticsModule(EatStatisticsContract.View view) {
		this.view = view;
	}
	@ActivityScope//标注为单例
	@Provides
	public EatStatisticsContract.View provideEatStatisticsView() {
		return this.view;
	}
	@ActivityScope//标注为单例
	@Provides
	public EatStatisticsContract.Model provideEatStatisticsModel(EatStatisticsModel model) {
		// Hands back the injected model unchanged; only the declared type becomes the contract
		// interface.
		return model;
	}

}
