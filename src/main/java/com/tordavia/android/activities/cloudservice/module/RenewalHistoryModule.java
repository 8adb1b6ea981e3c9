/*
 * Provides the renewal-history screen's View and Model to Dagger per activity scope. The View is
 * the object given to the constructor. The Model is a RenewalHistoryModel instance that Dagger
 * creates, returned as the contract interface.
 */
package com.tordavia.android.activities.cloudservice.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.cloudservice.contract.RenewalHistoryContract;
import com.tordavia.android.activities.cloudservice.model.RenewalHistoryModel;

import dagger.Module;
import dagger.Provides;

@Module
public class RenewalHistoryModule {
    /**
     * Stored by the constructor and returned by the View provider; a null here makes that lookup
     * throw.
     */
    public RenewalHistoryContract.View view;

    /**
     * 构建RenewalHistoryModule时,将View的实现类传进来,这样就可以提供View的实现类给presenter
     */
    public RenewalHistoryModule(RenewalHistoryContract.View view) {
        this.view = view;
    }

    /**
     * {@link Provides} 注解的方法是告诉Dagger我们构造对象的方法
     * 此类提供了View的实现类,{@link Provides} 注解的方法可以有参数,这些参数Dagger会在容器里找这个类型对应的对象
     * <p>
     * 此类在编译时会生成一个名为 RenewalHistoryModule_ProvideRenewalHistoryViewFactory 的类
     * 并且会按照方法里面的代码来给对象赋值
     */
    @ActivityScope
    @Provides
    public RenewalHistoryContract.View provideRenewalHistoryView() {
        return this.view;
    }

    /**
     * The concrete model comes from Dagger, and this method only narrows its visible type to the
     * contract.
     */
    @ActivityScope
    @Provides
    public RenewalHistoryContract.Model provideRenewalHistoryModel(RenewalHistoryModel RenewalHistoryModel) {
        return RenewalHistoryModel;
    }
}
