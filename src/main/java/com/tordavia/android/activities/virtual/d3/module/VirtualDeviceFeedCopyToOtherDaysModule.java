/*
 * Dagger module of the virtual copy-to-other-days screen. It holds the View given to its
 * constructor, hands that View out, and binds the contract's Model to the concrete model class.
 */
package com.tordavia.android.activities.virtual.d3.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.virtual.d3.contract.VirtualDeviceFeedCopyToOtherDaysContract;
import com.tordavia.android.activities.virtual.d3.model.VirtualDeviceFeedCopyToOtherDaysModel;

import dagger.Module;
import dagger.Provides;

@Module
public class VirtualDeviceFeedCopyToOtherDaysModule {

    public VirtualDeviceFeedCopyToOtherDaysContract.View view;

    public VirtualDeviceFeedCopyToOtherDaysModule(VirtualDeviceFeedCopyToOtherDaysContract.View view) {
        this.view = view;
    }

    /**
     * Returns the constructor's view unchanged, so every injection in one activity scope gets that
     * same screen.
     */
    @ActivityScope
    @Provides
    public VirtualDeviceFeedCopyToOtherDaysContract.View provideVirtualDeviceFeedCopyToOtherDaysView() {
        return this.view;
    }

    /**
     * Dagger must be able to build the concrete model passed here; it is then exposed only under
     * the contract interface.
     */
    @ActivityScope
    @Provides
    public VirtualDeviceFeedCopyToOtherDaysContract.Model provideVirtualDeviceFeedCopyToOtherDaysModel(VirtualDeviceFeedCopyToOtherDaysModel model) {
        return model;
    }
}
