/*
 * Dagger module for the service management screen. It hands the activity-supplied view to the
 * graph and exposes the injectable ServiceManagementModel as the contract's Model type, both under
 * activity scope.
 */
package com.tordavia.android.activities.cloudservice.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.cloudservice.contract.ServiceManagementContract;
import com.tordavia.android.activities.cloudservice.model.ServiceManagementModel;

import dagger.Module;
import dagger.Provides;

@Module
public class ServiceManagementModule {

    /**
     * Set once by the constructor and returned unchanged by the view provider; a null passed in is
     * only caught by the generated factory's null check.
     */
    public ServiceManagementContract.View view;

    /**
     * 构建ServiceManagementModule时,将View的实现类{ServiceManagementContract.View}传进来,这样就可以提供View的实现类给presenter
     *
     * @param view
     */
    public ServiceManagementModule(ServiceManagementContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    public ServiceManagementContract.View provideServiceManagementView() {
        return this.view;
    }


    @ActivityScope
    @Provides
    public ServiceManagementContract.Model provideServiceManagementModel(ServiceManagementModel model) {
        // Binds the concrete model to its interface, so presenters depend only on
        // ServiceManagementContract.Model.
        return model;
    }


}
