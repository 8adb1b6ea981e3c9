/*
 * Holds a screen's view, passed in at construction, and gives it and an AddDeviceMoreDetailModel
 * to Dagger as the contract's View and Model, each scoped to the activity.
 */
package com.tordavia.android.activities.home.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.home.contract.AddDeviceMoreDetailContract;
import com.tordavia.android.activities.home.model.AddDeviceMoreDetailModel;

import dagger.Module;
import dagger.Provides;

@Module
public class AddDeviceMoreDetailModule {
    public AddDeviceMoreDetailContract.View view;

    /**
     * The view is stored as given; a null here only fails later, when the view provider's null
     * check runs.
     */
    public AddDeviceMoreDetailModule(AddDeviceMoreDetailContract.View view) {
        this.view = view;
    }


    @ActivityScope
    @Provides
    public AddDeviceMoreDetailContract.View provideAddDeviceMoreDetailView() {
        return view;
    }

    @ActivityScope
    @Provides
    public AddDeviceMoreDetailContract.Model provideAddDeviceMoreDetailModel(AddDeviceMoreDetailModel model) {
        return model;
    }
}
