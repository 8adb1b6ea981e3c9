/*
 * Dagger factory that supplies the W5 setting screen's contract Model: each get() takes a
 * W5SettingModel from the injected provider and routes it through the module's
 * provideW5SettingModel method.
 */
package com.tordavia.android.activities.tordaviaBleDevice.w5.module;

import com.tordavia.android.activities.tordaviaBleDevice.w5.contract.W5SettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.w5.model.W5SettingModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class W5SettingModule_ProvideW5SettingModelFactory implements Factory<W5SettingContract.Model> {
    public final W5SettingModule module;
    public final Provider<W5SettingModel> modelProvider;
    public W5SettingModule_ProvideW5SettingModelFactory(W5SettingModule module, Provider<W5SettingModel> modelProvider) {
        this.module = module;
        this.modelProvider = modelProvider;
    }

    @Override
    public W5SettingContract.Model get() {
        // The provider is read on every call, so whether the same model comes back depends on how
        // that provider is scoped.
        return provideW5SettingModel(module, modelProvider.get());
    }

    public static W5SettingModule_ProvideW5SettingModelFactory create(W5SettingModule module,
        Provider<W5SettingModel> modelProvider) {
        return new W5SettingModule_ProvideW5SettingModelFactory(module, modelProvider);
    }

    public static W5SettingContract.Model provideW5SettingModel(W5SettingModule instance,
        W5SettingModel model) {
        // checkNotNull throws with this message if the module returns null, so a null binding
        // fails during injection instead of later.
        return Preconditions.checkNotNull(instance.provideW5SettingModel(model), "Cannot return null from a non-@Nullable @Provides method");
    }
}
