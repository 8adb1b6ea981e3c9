/*
 * Dagger factory for the smart-mode contract Model: each get() pulls a W5SmartModeModel from its
 * provider and hands it to the module's provideW5SmartModeModel, which returns it unchanged as the
 * Model interface.
 */
package com.tordavia.android.activities.tordaviaBleDevice.w5.module;

import com.tordavia.android.activities.tordaviaBleDevice.w5.contract.W5SmartModeContract;
import com.tordavia.android.activities.tordaviaBleDevice.w5.model.W5SmartModeModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class W5SmartModeModule_ProvideW5SmartModeModelFactory implements Factory<W5SmartModeContract.Model> {
    public final W5SmartModeModule module;
    public final Provider<W5SmartModeModel> modelProvider;
    public W5SmartModeModule_ProvideW5SmartModeModelFactory(W5SmartModeModule module,
        Provider<W5SmartModeModel> modelProvider) {
        this.module = module;
        this.modelProvider = modelProvider;
    }

    @Override
    public W5SmartModeContract.Model get() {
        // The provider is queried on every get(), so instance reuse depends on that provider's
        // scoping, not on this factory.
        return provideW5SmartModeModel(module, modelProvider.get());
    }

    public static W5SmartModeModule_ProvideW5SmartModeModelFactory create(W5SmartModeModule module,
        Provider<W5SmartModeModel> modelProvider) {
        return new W5SmartModeModule_ProvideW5SmartModeModelFactory(module, modelProvider);
    }

    public static W5SmartModeContract.Model provideW5SmartModeModel(W5SmartModeModule instance,
        W5SmartModeModel model) {
        // A null from the module method makes checkNotNull throw with this message, so the error
        // surfaces during injection.
        return Preconditions.checkNotNull(instance.provideW5SmartModeModel(model), "Cannot return null from a non-@Nullable @Provides method");
    }
}
