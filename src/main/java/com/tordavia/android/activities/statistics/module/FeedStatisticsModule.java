/*
 * Holds the feed statistics screen's view passed at construction and binds it and the model
 * implementation to their contract interfaces for the component, under the activity scope.
 */
package com.tordavia.android.activities.statistics.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.statistics.contract.FeedStatisticsContract;
import com.tordavia.android.activities.statistics.model.FeedStatisticsModel;

import dagger.Module;
import dagger.Provides;

//包含的是view和model
//view和model都是通过方法retun出去的，所以这里使用provides标注方法
@Module
public class FeedStatisticsModule {

	public FeedStatisticsContract.View view;

	public FeedStatisticsModule(FeedStatisticsContract.View view) {
		this.view = view;
	}
	@ActivityScope//标注为单例
	@Provides
	public FeedStatisticsContract.View provideFeedStatisticsView() {
		return this.view;
	}
	@ActivityScope//标注为单例
	@Provides
	public FeedStatisticsContract.Model provideFeedStatisticsModel(FeedStatisticsModel model) {
		// Returns the component-built model as is; the method only widens its type to the
		// contract.
		return model;
	}

}
