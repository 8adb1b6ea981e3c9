/*
 * Dagger module for K3HomeContract that provides the view passed to its constructor and binds the
 * Model interface to K3HomeModel. Both bindings have activity scope.
 */
package com.tordavia.android.activities.tordaviaBleDevice.k3.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.k3.contract.K3HomeContract;
import com.tordavia.android.activities.tordaviaBleDevice.k3.model.K3HomeModel;

import dagger.Module;
import dagger.Provides;

@Module
public class K3HomeModule {
    /**
     * Held from construction on and handed out unchanged by provideK3HomeView.
     */
    public K3HomeContract.View view;

    /**
     * 构建K3HomeModule时,将View的实现类{@link K3HomeContract.View}传入
     *
     * @param view View层接口类
     */
    public K3HomeModule(K3HomeContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    public K3HomeContract.View provideK3HomeView() {
        return this.view;
    }


    @ActivityScope
    @Provides
    public K3HomeContract.Model provideK3HomeModel(K3HomeModel model) {
        return model;
    }
}
