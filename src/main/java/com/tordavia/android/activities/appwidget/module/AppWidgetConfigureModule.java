/*
 * Dagger module supplying the configure screen's view and model within activity scope. The view is
 * fixed when the module is constructed, and the model binds the injected AppWidgetConfigureModel
 * to the contract's Model interface.
 */
package com.tordavia.android.activities.appwidget.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.appwidget.contract.AppWidgetConfigureContract;
import com.tordavia.android.activities.appwidget.model.AppWidgetConfigureModel;

import dagger.Provides;

@dagger.Module
public class AppWidgetConfigureModule {
	/**
	 * Must be non-null when passed in, because the view factory throws if the provide method below
	 * returns null.
	 */
	public AppWidgetConfigureContract.View view;
	
	/**
     * 构建AppWidgetConfigureModule时,将AppWidgetConfigureContract.View传入
     *
     * @param view
     */
    public AppWidgetConfigureModule(AppWidgetConfigureContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    public AppWidgetConfigureContract.View provideAppWidgetConfigureView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    public AppWidgetConfigureContract.Model provideAppWidgetConfigureModel(AppWidgetConfigureModel model) {
        return model;
    }
}
