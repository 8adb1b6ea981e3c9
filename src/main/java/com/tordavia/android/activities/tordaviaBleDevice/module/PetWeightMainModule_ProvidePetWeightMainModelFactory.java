/*
 * Dagger factory for the PetWeightMainContract.Model binding: get() pulls a PetWeightMainModel
 * from modelProvider and passes it through the module's provider method. create() builds the
 * factory from the module and provider, and the static providePetWeightMainModel performs the
 * module call plus the null check, so it can also be used without a factory instance.
 */
package com.tordavia.android.activities.tordaviaBleDevice.module;

import com.tordavia.android.activities.tordaviaBleDevice.contract.PetWeightMainContract;
import com.tordavia.android.activities.tordaviaBleDevice.model.PetWeightMainModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PetWeightMainModule_ProvidePetWeightMainModelFactory implements Factory<PetWeightMainContract.Model> {
    public final PetWeightMainModule module;

    /**
     * Consulted on every get(), so this factory itself caches nothing.
     */
    public final Provider<PetWeightMainModel> modelProvider;

    public PetWeightMainModule_ProvidePetWeightMainModelFactory(PetWeightMainModule module,
                                                                Provider<PetWeightMainModel> modelProvider) {
        this.module = module;
        this.modelProvider = modelProvider;
    }

    @Override
    public PetWeightMainContract.Model get() {
        return providePetWeightMainModel(module, modelProvider.get());
    }

    public static PetWeightMainModule_ProvidePetWeightMainModelFactory create(PetWeightMainModule module,
                                                                              Provider<PetWeightMainModel> modelProvider) {
        return new PetWeightMainModule_ProvidePetWeightMainModelFactory(module, modelProvider);
    }

    public static PetWeightMainContract.Model providePetWeightMainModel(PetWeightMainModule instance,
                                                                        PetWeightMainModel model) {
        // A null return throws NullPointerException with this message at injection time rather
        // than at first use.
        return Preconditions.checkNotNull(instance.providePetWeightMainModel(model),"Cannot return null from a non-@Nullable @Provides method");
    }
}
