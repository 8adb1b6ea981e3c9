/*
 * Exposes the future-service screen's View and Model to Dagger under the activity scope. The View
 * is whatever object the module was constructed with. The Model is a FutureServiceModel built by
 * Dagger and returned as the contract interface.
 */
package com.tordavia.android.activities.cloudservice.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.cloudservice.contract.FutureServiceContract;
import com.tordavia.android.activities.cloudservice.model.FutureServiceModel;

import dagger.Module;
import dagger.Provides;

@Module
public class FutureServiceModule {
    /**
     * Kept only for provideFutureServiceView; a null here fails when the View is requested.
     */
    public FutureServiceContract.View view;

    /**
     * 构建FutureServiceModule时,将View的实现类传进来,这样就可以提供View的实现类给presenter
     */
    public FutureServiceModule(FutureServiceContract.View view) {
        this.view = view;
    }

    /**
     * {@link Provides} 注解的方法是告诉Dagger我们构造对象的方法
     * 此类提供了View的实现类,{@link Provides} 注解的方法可以有参数,这些参数Dagger会在容器里找这个类型对应的对象
     * <p>
     * 此类在编译时会生成一个名为 FutureServiceModule_ProvideFutureServiceViewFactory 的类
     * 并且会按照方法里面的代码来给对象赋值
     */
    @ActivityScope
    @Provides
    public FutureServiceContract.View provideFutureServiceView() {
        return this.view;
    }

    /**
     * Dagger creates the FutureServiceModel and hands it in, and the method widens it to the
     * contract's Model type.
     */
    @ActivityScope
    @Provides
    public FutureServiceContract.Model provideFutureServiceModel(FutureServiceModel FutureServiceModel) {
        return FutureServiceModel;
    }
}
