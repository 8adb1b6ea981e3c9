/*
 * Binds the common contract for one activity: the view given at construction and
 * CommonActivityModel as the model, both in activity scope.
 */
package com.tordavia.android.app;

import com.jess.arms.di.scope.ActivityScope;

import dagger.Provides;

/**
 * 构建Common模块Module
 */
@dagger.Module
public class CommonActivityModule {
    public CommonContract.View view;

    public CommonActivityModule(CommonContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    public CommonContract.View provideCommonView() {
        return view;
    }

    @ActivityScope
    @Provides
    public CommonContract.Model provideCommonModel(CommonActivityModel model) {
        return model;
    }
}
