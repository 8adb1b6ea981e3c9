/*
 * Dagger module for the D4 warranty screen. It returns the view given to its constructor as the
 * contract's View and the injected D4WarrantyModel as its Model, both held once per activity
 * scope.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.d4.contract.D4WarrantyContract;
import com.tordavia.android.activities.tordaviaBleDevice.d4.model.D4WarrantyModel;

import dagger.Module;
import dagger.Provides;

@Module
public class D4WarrantyModule {

    public D4WarrantyContract.View view;

    public D4WarrantyModule(D4WarrantyContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    public D4WarrantyContract.View provideD4WarrantyView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    public D4WarrantyContract.Model provideD4WarrantyModel(D4WarrantyModel model) {
        return model;
    }
}
