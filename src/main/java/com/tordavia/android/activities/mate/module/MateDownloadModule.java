/*
 * Supplies the contract's View and Model to the activity-scoped graph. The View is the object
 * given to the constructor, and the Model interface is bound to the injected MateDownloadModel.
 */
package com.tordavia.android.activities.mate.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.mate.contract.MateDownloadContract;
import com.tordavia.android.activities.mate.model.MateDownloadModel;

import dagger.Provides;

@dagger.Module
public class MateDownloadModule {
    public MateDownloadContract.View view;

    /**
     * 构建MateDownloadModule时将View的实现类传进来,这样就可以为View提供数据
     *
     */
    public MateDownloadModule(MateDownloadContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    public MateDownloadContract.View provideMateDownloadView() {
        // Returns the same stored instance on every call. It must not be null, because the
        // provider factory rejects null results.
        return this.view;
    }

    @ActivityScope
    @Provides
    public MateDownloadContract.Model provideMateDownloadModel(MateDownloadModel model) {
        return model;
    }
}
