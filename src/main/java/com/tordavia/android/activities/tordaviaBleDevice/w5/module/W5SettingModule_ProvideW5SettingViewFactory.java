/*
 * Dagger factory that returns the W5 setting View from W5SettingModule; get() delegates to the
 * static provideW5SettingView, which rejects a null result.
 */
package com.tordavia.android.activities.tordaviaBleDevice.w5.module;

import com.tordavia.android.activities.tordaviaBleDevice.w5.contract.W5SettingContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class W5SettingModule_ProvideW5SettingViewFactory implements Factory<W5SettingContract.View> {
    public final W5SettingModule module;
    public W5SettingModule_ProvideW5SettingViewFactory(W5SettingModule module) {
        this.module = module;
    }

    @Override
    public W5SettingContract.View get() {
        return provideW5SettingView(module);
    }

    public static W5SettingModule_ProvideW5SettingViewFactory create(W5SettingModule module) {
        return new W5SettingModule_ProvideW5SettingViewFactory(module);
    }

    /**
     * If the module yields null, checkNotNull throws at injection time, so the module must be able
     * to supply a view before the graph is used.
     */
    public static W5SettingContract.View provideW5SettingView(W5SettingModule instance) {
        return Preconditions.checkNotNull(instance.provideW5SettingView(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
