/*
 * Provides the device-binding screen's View and Model to Dagger under the activity scope. The View
 * is the object handed to the constructor. The Model is a ServiceDeviceBindModel that Dagger
 * constructs, returned as the contract interface.
 */
package com.tordavia.android.activities.cloudservice.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.cloudservice.contract.ServiceDeviceBindContract;
import com.tordavia.android.activities.cloudservice.model.ServiceDeviceBindModel;

import dagger.Module;
import dagger.Provides;

@Module
public class ServiceDeviceBindModule {
    /**
     * Assigned once by the constructor and returned as is by the View provider, so it should be
     * set before the View is requested.
     */
    public ServiceDeviceBindContract.View view;

    /**
     * 构建ServiceDeviceBindModule时,将View的实现类传进来,这样就可以提供View的实现类给presenter
     */
    public ServiceDeviceBindModule(ServiceDeviceBindContract.View view) {
        this.view = view;
    }

    /**
     * {@link Provides} 注解的方法是告诉Dagger我们构造对象的方法
     * 此类提供了View的实现类,{@link Provides} 注解的方法可以有参数,这些参数Dagger会在容器里找这个类型对应的对象
     */
    @ActivityScope
    @Provides
    public ServiceDeviceBindContract.View provideServiceDeviceBindView() {
        return this.view;
    }

    /**
     * The concrete model is built by Dagger and passed in, and the return type limits consumers to
     * the contract's Model interface.
     */
    @ActivityScope
    @Provides
    public ServiceDeviceBindContract.Model provideServiceDeviceBindModel(ServiceDeviceBindModel ServiceDeviceBindModel) {
        return ServiceDeviceBindModel;
    }
}
