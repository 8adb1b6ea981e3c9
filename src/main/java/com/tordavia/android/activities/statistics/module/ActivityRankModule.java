/*
 * Keeps the rank screen's view, passed in when the module is built, and gives it and the model
 * implementation to the component under their contract interfaces, so the component needs a module
 * instance made with that view.
 */
package com.tordavia.android.activities.statistics.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.statistics.contract.ActivityRankContract;
import com.tordavia.android.activities.statistics.model.ActivityRankModel;

import dagger.Module;
import dagger.Provides;

//包含的是view和model
//view和model都是通过方法retun出去的，所以这里使用provides标注方法
@Module
public class ActivityRankModule {

	public ActivityRankContract.View view;

	public ActivityRankModule(ActivityRankContract.View view) {
		this.view = view;
	}
	@ActivityScope//标注为单例
	@Provides
	public ActivityRankContract.View provideActivityRankView() {
		return this.view;
	}
	@ActivityScope//标注为单例
	@Provides
	public ActivityRankContract.Model provideActivityRankModel(ActivityRankModel model) {
		// Hands back the injected model unchanged; only its declared type widens to the contract
		// interface.
		return model;
	}

}
