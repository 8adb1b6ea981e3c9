/*
 * Binds the common contract for one fragment: the view given at construction and
 * CommonFragmentModel as the model, both in fragment scope.
 */
package com.tordavia.android.app;

import com.jess.arms.di.scope.FragmentScope;

import dagger.Provides;

@dagger.Module
public class CommonFragmentModule {
    public CommonContract.View view;

    public CommonFragmentModule(CommonContract.View view) {
        this.view = view;
    }

    @FragmentScope
    @Provides
    public CommonContract.View provideCommonView() {
        return this.view;
    }

    @FragmentScope
    @Provides
    public CommonContract.Model provideCommonModel(CommonFragmentModel model) {
        return model;
    }
}
