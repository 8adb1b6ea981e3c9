/*
 * Dagger factory returning the View stored in PetWeightModule, via the static providePetWeightView
 * that calls the module and checks the result for null.
 */
package com.tordavia.android.activities.tordaviaBleDevice.module;

import com.tordavia.android.activities.tordaviaBleDevice.contract.PetWeightContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PetWeightModule_ProvidePetWeightViewFactory implements Factory<PetWeightContract.View> {
    public final PetWeightModule module;

    public PetWeightModule_ProvidePetWeightViewFactory(PetWeightModule module) {
        this.module = module;
    }

    @Override
    public PetWeightContract.View get() {
        // No caching here; each call rereads the module's view field.
        return providePetWeightView(module);
    }

    public static PetWeightModule_ProvidePetWeightViewFactory create(PetWeightModule module) {
        return new PetWeightModule_ProvidePetWeightViewFactory(module);
    }

    public static PetWeightContract.View providePetWeightView(PetWeightModule instance) {
        // A module constructed with a null View fails here, at injection.
        return Preconditions.checkNotNull(instance.providePetWeightView(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
