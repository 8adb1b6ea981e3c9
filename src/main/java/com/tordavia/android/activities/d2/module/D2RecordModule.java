/*
 * Dagger module for the D2RecordContract screen: it offers the stored view and binds the
 * contract's Model to an injected D2RecordModel.
 */
package com.tordavia.android.activities.d2.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.d2.contract.D2RecordContract;
import com.tordavia.android.activities.d2.model.D2RecordModel;

import dagger.Module;
import dagger.Provides;

@Module
public class D2RecordModule {

    public D2RecordContract.View view;

    public D2RecordModule(D2RecordContract.View view) {
        this.view = view;
    }

    /**
     * Activity scope means the view is handed out as one shared instance per component.
     */
    @ActivityScope
    @Provides
    public D2RecordContract.View provideD2RecordView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    public D2RecordContract.Model provideD2RecordModel(D2RecordModel model) {
        return model;
    }
}
