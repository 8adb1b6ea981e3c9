/*
 * Dagger module for the temp screen, mirroring the configure module: it returns the View given to
 * its constructor and exposes the injected AppWidgetTempModel as the contract's Model, both scoped
 * to the activity.
 */
package com.tordavia.android.activities.appwidget.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.appwidget.contract.AppWidgetTempContract;
import com.tordavia.android.activities.appwidget.model.AppWidgetTempModel;

import dagger.Provides;

@dagger.Module
public class AppWidgetTempModule {
	public AppWidgetTempContract.View view;
	
	/**
     * 构建AppWidgetTempModule时,将AppWidgetTempContract.View传入
     *
     * @param view
     */
    public AppWidgetTempModule(AppWidgetTempContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    public AppWidgetTempContract.View provideAppWidgetTempView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    public AppWidgetTempContract.Model provideAppWidgetTempModel(AppWidgetTempModel model) {
        return model;
    }
}
