/*
 * Dagger factory that returns the smart-mode View held by W5SmartModeModule, checking through the
 * static helper that it is not null.
 */
package com.tordavia.android.activities.tordaviaBleDevice.w5.module;

import com.tordavia.android.activities.tordaviaBleDevice.w5.contract.W5SmartModeContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class W5SmartModeModule_ProvideW5SmartModeViewFactory implements Factory<W5SmartModeContract.View> {
    public final W5SmartModeModule module;
    public W5SmartModeModule_ProvideW5SmartModeViewFactory(W5SmartModeModule module) {
        this.module = module;
    }

    @Override
    public W5SmartModeContract.View get() {
        return provideW5SmartModeView(module);
    }

    public static W5SmartModeModule_ProvideW5SmartModeViewFactory create(W5SmartModeModule module) {
        return new W5SmartModeModule_ProvideW5SmartModeViewFactory(module);
    }

    /**
     * The module returns the view passed to its constructor, so a module built with a null view
     * makes checkNotNull throw here.
     */
    public static W5SmartModeContract.View provideW5SmartModeView(W5SmartModeModule instance) {
        return Preconditions.checkNotNull(instance.provideW5SmartModeView(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
