/*
 * Provides the web-view screen's View and Model to Dagger within one activity scope. The View
 * comes from the constructor argument stored in a field. The Model is a CloudServiceWebViewModel
 * instance that Dagger constructs, returned as the contract interface so consumers see only that
 * type.
 */
package com.tordavia.android.activities.cloudservice.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.cloudservice.contract.CloudServiceWebViewContract;
import com.tordavia.android.activities.cloudservice.model.CloudServiceWebViewModel;

import dagger.Module;
import dagger.Provides;

@Module
public class CloudServiceWebViewModule {
    /**
     * Filled once by the constructor; a null value here makes the View lookup fail in its
     * factory's null check.
     */
    public CloudServiceWebViewContract.View view;

    /**
     * 构建CloudServiceWebViewModule时,将View的实现类传进来,这样就可以提供View的实现类给presenter
     */
    public CloudServiceWebViewModule(CloudServiceWebViewContract.View view) {
        this.view = view;
    }

    /**
     * {@link Provides} 注解的方法是告诉Dagger我们构造对象的方法
     * 此类提供了View的实现类,{@link Provides} 注解的方法可以有参数,这些参数Dagger会在容器里找这个类型对应的对象
     * <p>
     * 此类在编译时会生成一个名为 CloudServiceWebViewModule_ProvideCloudServiceWebViewViewFactory 的类
     * 并且会按照方法里面的代码来给对象赋值
     */
    @ActivityScope
    @Provides
    public CloudServiceWebViewContract.View provideCloudServiceWebViewView() {
        return this.view;
    }

    /**
     * The parameter is built and passed in by Dagger, and is returned only as the contract's Model
     * type.
     */
    @ActivityScope
    @Provides
    public CloudServiceWebViewContract.Model provideCloudServiceWebViewModel(CloudServiceWebViewModel CloudServiceWebViewModel) {
        return CloudServiceWebViewModel;
    }
}
