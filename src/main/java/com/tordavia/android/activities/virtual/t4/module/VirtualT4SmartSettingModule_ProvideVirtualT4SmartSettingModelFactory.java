/*
 * Supplies the smart-setting contract Model to the Dagger graph through the module's provider
 * method. Each get() first pulls a concrete VirtualT4SmartSettingModel from the injected provider,
 * then passes it to the module, so the module decides which object is exposed under the contract
 * interface.
 */
package com.tordavia.android.activities.virtual.t4.module;

import com.tordavia.android.activities.virtual.t4.contract.VirtualT4SmartSettingContract;
import com.tordavia.android.activities.virtual.t4.model.VirtualT4SmartSettingModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Holds the module and the concrete-model provider, both fixed at construction and reused on every
 * get().
 */
public final class VirtualT4SmartSettingModule_ProvideVirtualT4SmartSettingModelFactory implements Factory<VirtualT4SmartSettingContract.Model> {
    public final VirtualT4SmartSettingModule module;
    public final Provider<VirtualT4SmartSettingModel> modelProvider;

    public VirtualT4SmartSettingModule_ProvideVirtualT4SmartSettingModelFactory(VirtualT4SmartSettingModule module, Provider<VirtualT4SmartSettingModel> provider) {
        this.module = module;
        this.modelProvider = provider;
    }

    @Override
    public VirtualT4SmartSettingContract.Model get() {
        // modelProvider.get() is called again on every get(), so whether the same model object
        // comes back depends on how that provider is scoped.
        return provideVirtualT4SmartSettingModel(this.module, this.modelProvider.get());
    }

    public static VirtualT4SmartSettingModule_ProvideVirtualT4SmartSettingModelFactory create(VirtualT4SmartSettingModule module, Provider<VirtualT4SmartSettingModel> modelProvider) {
        return new VirtualT4SmartSettingModule_ProvideVirtualT4SmartSettingModelFactory(module, modelProvider);
    }

    public static VirtualT4SmartSettingContract.Model provideVirtualT4SmartSettingModel(VirtualT4SmartSettingModule instance, VirtualT4SmartSettingModel model) {
        // If the module method returns null, this throws a NullPointerException with the message
        // shown, so a null Model is never injected.
        return Preconditions.checkNotNull(instance.provideVirtualT4SmartSettingModel(model), "Cannot return null from a non-@Nullable @Provides method");
    }
}
