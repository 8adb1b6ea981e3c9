/*
 * Dagger module that carries the screen's View into the graph and exposes the concrete model as
 * the contract's Model.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.t4.contract.T4AssociatedWithK3Contract;
import com.tordavia.android.activities.tordaviaBleDevice.t4.model.T4AssociatedWithK3Model;

import dagger.Provides;

@dagger.Module
public class T4AssociatedWithK3Module {
    public T4AssociatedWithK3Contract.View view;

    /**
     * 构建T4AssociatedWithK3Module时,将View的实现类传进来,这样就可以提供View的实现类给presenter
     *
     * @param view
     */
    public T4AssociatedWithK3Module(T4AssociatedWithK3Contract.View view) {
        // The view is supplied when the module is built, and that is the only way it enters the
        // graph.
        this.view = view;
    }

    /**
     * Activity scope makes the component hand out one View per component instance.
     */
    @ActivityScope
    @Provides
    public T4AssociatedWithK3Contract.View provideT4AssociatedWithK3View() {
        return this.view;
    }

    @ActivityScope
    @Provides
    public T4AssociatedWithK3Contract.Model provideT4AssociatedWithK3Model(T4AssociatedWithK3Model model) {
        return model;
    }
}
