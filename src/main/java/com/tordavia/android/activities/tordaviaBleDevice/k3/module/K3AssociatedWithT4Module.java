/*
 * Dagger module for K3AssociatedWithT4Contract that binds the view instance passed to its
 * constructor. It also maps the contract's Model interface to the concrete
 * K3AssociatedWithT4Model.
 */
package com.tordavia.android.activities.tordaviaBleDevice.k3.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.k3.contract.K3AssociatedWithT4Contract;
import com.tordavia.android.activities.tordaviaBleDevice.k3.model.K3AssociatedWithT4Model;

import dagger.Module;
import dagger.Provides;

@Module
public class K3AssociatedWithT4Module {
    /**
     * Set once by the constructor and returned as-is. A null here makes the generated view factory
     * throw.
     */
    public K3AssociatedWithT4Contract.View view;

    /**
     * 构建K3AssociatedWithT4Module时,将View的实现类{@link K3AssociatedWithT4Contract.View}传入
     *
     * @param view View层接口类
     */
    public K3AssociatedWithT4Module(K3AssociatedWithT4Contract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    public K3AssociatedWithT4Contract.View provideK3AssociatedWithT4View() {
        return this.view;
    }


    @ActivityScope
    @Provides
    public K3AssociatedWithT4Contract.Model provideK3AssociatedWithT4Model(K3AssociatedWithT4Model model) {
        return model;
    }
}
