/*
 * Holds the data introduce screen's view, given at construction, and binds it and the model
 * implementation to their contract interfaces for the component under the activity scope.
 */
package com.tordavia.android.activities.statistics.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.statistics.contract.DataIntroduceContract;
import com.tordavia.android.activities.statistics.model.DataIntroduceModel;

import dagger.Module;
import dagger.Provides;

//包含的是view和model
//view和model都是通过方法retun出去的，所以这里使用provides标注方法
@Module
public class DataIntroduceModule {

	public DataIntroduceContract.View view;

	public DataIntroduceModule(DataIntroduceContract.View view) {
		this.view = view;
	}
	@ActivityScope//标注为单例
	@Provides
	public DataIntroduceContract.View provideDataIntroduceView() {
		return this.view;
	}
	@ActivityScope//标注为单例
	@Provides
	public DataIntroduceContract.Model provideDataIntroduceModel(DataIntroduceModel model) {
		// The model is built by the component and returned as is; this method only fixes its
		// interface type.
		return model;
	}

}
