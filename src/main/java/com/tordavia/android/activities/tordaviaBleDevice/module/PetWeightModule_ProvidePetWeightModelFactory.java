/*
 * Factory Dagger uses for PetWeightContract.Model: each get() takes a PetWeightModel from
 * modelProvider and routes it through PetWeightModule.providePetWeightModel. The static create()
 * wires the factory from the module and provider, while the static providePetWeightModel holds the
 * module call and the non-null check that get() reuses.
 */
package com.tordavia.android.activities.tordaviaBleDevice.module;

import com.tordavia.android.activities.tordaviaBleDevice.contract.PetWeightContract;
import com.tordavia.android.activities.tordaviaBleDevice.model.PetWeightModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PetWeightModule_ProvidePetWeightModelFactory implements Factory<PetWeightContract.Model> {
    public final PetWeightModule module;

    public final Provider<PetWeightModel> modelProvider;

    public PetWeightModule_ProvidePetWeightModelFactory(PetWeightModule module,
                                                        Provider<PetWeightModel> modelProvider) {
        this.module = module;
        this.modelProvider = modelProvider;
    }

    @Override
    public PetWeightContract.Model get() {
        // The provider is resolved per call, so the number of model instances depends on that
        // provider.
        return providePetWeightModel(module, modelProvider.get());
    }

    public static PetWeightModule_ProvidePetWeightModelFactory create(PetWeightModule module,
                                                                      Provider<PetWeightModel> modelProvider) {
        return new PetWeightModule_ProvidePetWeightModelFactory(module, modelProvider);
    }

    public static PetWeightContract.Model providePetWeightModel(PetWeightModule instance,
                                                                PetWeightModel model) {
        // Null from the module becomes an immediate NullPointerException carrying this message.
        return Preconditions.checkNotNull(instance.providePetWeightModel(model),"Cannot return null from a non-@Nullable @Provides method");
    }
}
