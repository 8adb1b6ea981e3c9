/*
 * Dagger factory for the water-reminder contract Model: each get() takes a WaterRemindModel from
 * its provider and passes it through the module's provideWaterRemindModel, which returns the same
 * object typed as the Model interface.
 */
package com.tordavia.android.activities.tordaviaBleDevice.w5.module;

import com.tordavia.android.activities.tordaviaBleDevice.w5.contract.WaterRemindContract;
import com.tordavia.android.activities.tordaviaBleDevice.w5.model.WaterRemindModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class WaterRemindModule_ProvideWaterRemindModelFactory implements Factory<WaterRemindContract.Model> {
    public final WaterRemindModule module;
    public final Provider<WaterRemindModel> modelProvider;
    public WaterRemindModule_ProvideWaterRemindModelFactory(WaterRemindModule module,
        Provider<WaterRemindModel> modelProvider) {
        this.module = module;
        this.modelProvider = modelProvider;
    }

    @Override
    public WaterRemindContract.Model get() {
        // The provider is read on each call, so whether one model instance is shared depends on
        // that provider's scoping.
        return provideWaterRemindModel(module, modelProvider.get());
    }

    public static WaterRemindModule_ProvideWaterRemindModelFactory create(WaterRemindModule module,
        Provider<WaterRemindModel> modelProvider) {
        return new WaterRemindModule_ProvideWaterRemindModelFactory(module, modelProvider);
    }

    public static WaterRemindContract.Model provideWaterRemindModel(WaterRemindModule instance,
        WaterRemindModel model) {
        // checkNotNull throws with this message if the module method returns null, making a
        // missing model fail during injection.
        return Preconditions.checkNotNull(instance.provideWaterRemindModel(model), "Cannot return null from a non-@Nullable @Provides method");
    }
}
