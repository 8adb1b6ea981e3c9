/*
 * Supplies the transfer screen's View and Model to Dagger, each scoped to one activity. The View
 * is the object passed to the constructor, and the View provider returns it unchanged. The Model
 * is a CloudServiceTransferModel that Dagger builds, handed out only as the contract interface.
 * Build the module with its View before the component that uses it.
 */
package com.tordavia.android.activities.cloudservice.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.cloudservice.contract.CloudServiceTransferContract;
import com.tordavia.android.activities.cloudservice.model.CloudServiceTransferModel;

import dagger.Module;
import dagger.Provides;

@Module
public class CloudServiceTransferModule {
    /**
     * Set once by the constructor and read only by provideCloudServiceTransferView, so it must be
     * non-null by the time the View is requested.
     */
    public CloudServiceTransferContract.View view;

    /**
     * 构建CloudServiceTransferModule时,将View的实现类传进来,这样就可以提供View的实现类给presenter
     */
    public CloudServiceTransferModule(CloudServiceTransferContract.View view) {
        this.view = view;
    }

    /**
     * {@link Provides} 注解的方法是告诉Dagger我们构造对象的方法
     * 此类提供了View的实现类,{@link Provides} 注解的方法可以有参数,这些参数Dagger会在容器里找这个类型对应的对象
     * <p>
     * 此类在编译时会生成一个名为 CloudServiceTransferModule_ProvideCloudServiceTransferViewFactory 的类
     * 并且会按照方法里面的代码来给对象赋值
     */
    @ActivityScope
    @Provides
    public CloudServiceTransferContract.View provideCloudServiceTransferView() {
        return this.view;
    }

    /**
     * Dagger builds the concrete model and passes it in, and the return type narrows it to the
     * contract's Model interface.
     */
    @ActivityScope
    @Provides
    public CloudServiceTransferContract.Model provideCloudServiceTransferModel(CloudServiceTransferModel CloudServiceTransferModel) {
        return CloudServiceTransferModel;
    }
}
