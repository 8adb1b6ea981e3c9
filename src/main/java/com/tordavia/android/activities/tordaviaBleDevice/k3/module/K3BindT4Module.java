/*
 * Dagger module for K3BindT4Contract that supplies the view passed into its constructor and binds
 * the Model interface to K3BindT4Model. Each provider is marked with the activity scope.
 */
package com.tordavia.android.activities.tordaviaBleDevice.k3.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.k3.contract.K3BindT4Contract;
import com.tordavia.android.activities.tordaviaBleDevice.k3.model.K3BindT4Model;

import dagger.Module;
import dagger.Provides;

@Module
public class K3BindT4Module {
    /**
     * Assigned once in the constructor; the view provider returns this same reference, null
     * included.
     */
    public K3BindT4Contract.View view;

    /**
     * 构建K3BindT4Module时,将View的实现类{@link K3BindT4Contract.View}传入
     *
     * @param view View层接口类
     */
    public K3BindT4Module(K3BindT4Contract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    public K3BindT4Contract.View provideK3BindT4View() {
        return this.view;
    }


    @ActivityScope
    @Provides
    public K3BindT4Contract.Model provideK3BindT4Model(K3BindT4Model model) {
        return model;
    }
}
