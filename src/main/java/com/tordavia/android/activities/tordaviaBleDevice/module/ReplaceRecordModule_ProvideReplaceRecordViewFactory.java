/*
 * Dagger factory returning the View kept in ReplaceRecordModule; get() calls the static
 * provideReplaceRecordView, which asks the module and rejects a null result.
 */
package com.tordavia.android.activities.tordaviaBleDevice.module;

import com.tordavia.android.activities.tordaviaBleDevice.contract.ReplaceRecordContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ReplaceRecordModule_ProvideReplaceRecordViewFactory implements Factory<ReplaceRecordContract.View> {
    /**
     * Each get() reads this module's current view field, so the factory holds no View itself.
     */
    public final ReplaceRecordModule module;

    public ReplaceRecordModule_ProvideReplaceRecordViewFactory(ReplaceRecordModule module) {
        this.module = module;
    }

    @Override
    public ReplaceRecordContract.View get() {
        return provideReplaceRecordView(module);
    }

    public static ReplaceRecordModule_ProvideReplaceRecordViewFactory create(ReplaceRecordModule module) {
        return new ReplaceRecordModule_ProvideReplaceRecordViewFactory(module);
    }

    public static ReplaceRecordContract.View provideReplaceRecordView(ReplaceRecordModule instance) {
        // A module given a null View throws NullPointerException here.
        return Preconditions.checkNotNull(instance.provideReplaceRecordView(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
