/*
 * Dagger module that puts the litter-calibration screen's View into the graph and exposes the
 * concrete model as the contract's Model.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.t4.contract.T4CalibrateLitterContract;
import com.tordavia.android.activities.tordaviaBleDevice.t4.model.T4CalibrateLitterModel;

import dagger.Provides;

@dagger.Module
public class T4CalibrateLitterModule {
    public T4CalibrateLitterContract.View view;

    /**
     * 构建T4CalibrateLitterModule时,将View的实现类传进来,这样就可以提供View的实现类给presenter
     *
     * @param view
     */
    public T4CalibrateLitterModule(T4CalibrateLitterContract.View view) {
        // The view can reach the presenter only through this constructor argument.
        this.view = view;
    }

    /**
     * Activity scope makes the component provide one View per component instance.
     */
    @ActivityScope
    @Provides
    public T4CalibrateLitterContract.View provideT4CalibrateLitterView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    public T4CalibrateLitterContract.Model provideT4CalibrateLitterModel(T4CalibrateLitterModel model) {
        return model;
    }
}
