/*
 * Dagger module that wires the P3 device-home contract for an activity. It keeps the View given to
 * its constructor and returns it on request, and it exposes the injected P3DeviceHomeModel as the
 * contract's Model.
 */
package com.tordavia.android.activities.tordaviaBleDevice.p3.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.p3.contract.P3DeviceHomeContract;
import com.tordavia.android.activities.tordaviaBleDevice.p3.model.P3DeviceHomeModel;

import dagger.Provides;

@dagger.Module
public class P3DeviceHomeModule {
    public P3DeviceHomeContract.View view;

    /**
     * 构建P3DeviceHomeModule时,将View的实现类传进来,这样就可以提供View的实现类给presenter
     *
     * @param view
     */
    public P3DeviceHomeModule(P3DeviceHomeContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    public P3DeviceHomeContract.View provideP3DeviceHomeView() {
        return this.view;
    }

    /**
     * Only the type changes here; the model instance is returned untouched.
     */
    @ActivityScope
    @Provides
    public P3DeviceHomeContract.Model provideP3DeviceHomeModel(P3DeviceHomeModel model) {
        return model;
    }
}
