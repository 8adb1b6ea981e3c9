/*
 * Supplies the service-detail screen's View and Model to Dagger within the activity scope. The
 * View is the constructor's argument returned unchanged. The Model is a ServiceDetailModel built
 * by Dagger, seen by consumers only as the contract interface.
 */
package com.tordavia.android.activities.cloudservice.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.cloudservice.contract.ServiceDetailContract;
import com.tordavia.android.activities.cloudservice.model.ServiceDetailModel;

import dagger.Module;
import dagger.Provides;

@Module
public class ServiceDetailModule {
    /**
     * Set once in the constructor and read by provideServiceDetailView; a null value fails at the
     * View lookup.
     */
    public ServiceDetailContract.View view;

    /**
     * 构建ServiceDetailModule时,将View的实现类传进来,这样就可以提供View的实现类给presenter
     */
    public ServiceDetailModule(ServiceDetailContract.View view) {
        this.view = view;
    }

    /**
     * {@link Provides} 注解的方法是告诉Dagger我们构造对象的方法
     * 此类提供了View的实现类,{@link Provides} 注解的方法可以有参数,这些参数Dagger会在容器里找这个类型对应的对象
     * <p>
     * 此类在编译时会生成一个名为 ServiceDetailModule_ProvideServiceDetailViewFactory 的类
     * 并且会按照方法里面的代码来给对象赋值
     */
    @ActivityScope
    @Provides
    public ServiceDetailContract.View provideServiceDetailView() {
        return this.view;
    }

    /**
     * Dagger builds the ServiceDetailModel and passes it in, and the method exposes it only as the
     * contract's Model.
     */
    @ActivityScope
    @Provides
    public ServiceDetailContract.Model provideServiceDetailModel(ServiceDetailModel ServiceDetailModel) {
        return ServiceDetailModel;
    }
}
