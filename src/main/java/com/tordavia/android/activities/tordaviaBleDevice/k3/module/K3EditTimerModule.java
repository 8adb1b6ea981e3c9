/*
 * Dagger module for K3EditTimerContract that supplies the view passed to its constructor and binds
 * the contract's Model to K3EditTimerModel. Both bindings are within the activity scope.
 */
package com.tordavia.android.activities.tordaviaBleDevice.k3.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.k3.contract.K3EditTimerContract;
import com.tordavia.android.activities.tordaviaBleDevice.k3.model.K3EditTimerModel;

import dagger.Module;
import dagger.Provides;

@Module
public class K3EditTimerModule {
    public K3EditTimerContract.View view;

    /**
     * 构建K3EditTimerModule时,将View的实现类{@link K3EditTimerContract.View}传入
     *
     * @param view View层接口类
     */
    public K3EditTimerModule(K3EditTimerContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    public K3EditTimerContract.View provideK3EditTimerActivityView() {
        return this.view;
    }


    /**
     * Unlike the contract, the provide method names say Activity. The generated factories copy
     * those names, so renaming these methods renames the factories too.
     */
    @ActivityScope
    @Provides
    public K3EditTimerContract.Model provideK3EditTimerActivityModel(K3EditTimerModel model) {
        return model;
    }
}
