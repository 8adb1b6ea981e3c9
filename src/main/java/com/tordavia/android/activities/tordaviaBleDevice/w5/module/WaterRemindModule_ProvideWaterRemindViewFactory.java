/*
 * Dagger factory that hands out the water-reminder View stored in WaterRemindModule, rejecting a
 * null result through the static helper.
 */
package com.tordavia.android.activities.tordaviaBleDevice.w5.module;

import com.tordavia.android.activities.tordaviaBleDevice.w5.contract.WaterRemindContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class WaterRemindModule_ProvideWaterRemindViewFactory implements Factory<WaterRemindContract.View> {
    public final WaterRemindModule module;
    public WaterRemindModule_ProvideWaterRemindViewFactory(WaterRemindModule module) {
        this.module = module;
    }

    @Override
    public WaterRemindContract.View get() {
        return provideWaterRemindView(module);
    }

    public static WaterRemindModule_ProvideWaterRemindViewFactory create(WaterRemindModule module) {
        return new WaterRemindModule_ProvideWaterRemindViewFactory(module);
    }

    public static WaterRemindContract.View provideWaterRemindView(WaterRemindModule instance) {
        // The module returns the view given to its constructor, so constructing it with null makes
        // this check throw at injection.
        return Preconditions.checkNotNull(instance.provideWaterRemindView(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
