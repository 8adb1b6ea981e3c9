/*
 * Dagger module for K3BindStartContract that hands out the view given to its constructor. It binds
 * the contract's Model interface to K3BindStartModel, and both bindings are under the activity
 * scope.
 */
package com.tordavia.android.activities.tordaviaBleDevice.k3.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.k3.contract.K3BindStartContract;
import com.tordavia.android.activities.tordaviaBleDevice.k3.model.K3BindStartModel;

import dagger.Module;
import dagger.Provides;

@Module
public class K3BindStartModule {
    public K3BindStartContract.View view;

    /**
     * 构建K3BindStartModule时,将View的实现类{@link K3BindStartContract.View}传入
     *
     * @param view View层接口类
     */
    public K3BindStartModule(K3BindStartContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    public K3BindStartContract.View provideK3BindStartView() {
        return this.view;
    }


    /**
     * Only narrows the type. Dagger supplies the K3BindStartModel instance, and it is returned
     * unchanged.
     */
    @ActivityScope
    @Provides
    public K3BindStartContract.Model provideK3BindStartModel(K3BindStartModel model) {
        return model;
    }
}
