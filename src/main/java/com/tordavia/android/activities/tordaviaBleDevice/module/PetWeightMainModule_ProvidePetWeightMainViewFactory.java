/*
 * Dagger factory that yields the View held by PetWeightMainModule; get() delegates to the static
 * providePetWeightMainView, which calls the module and rejects a null result.
 */
package com.tordavia.android.activities.tordaviaBleDevice.module;

import com.tordavia.android.activities.tordaviaBleDevice.contract.PetWeightMainContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PetWeightMainModule_ProvidePetWeightMainViewFactory implements Factory<PetWeightMainContract.View> {
    /**
     * Each get() returns whatever the module's view field holds at that moment.
     */
    public final PetWeightMainModule module;

    public PetWeightMainModule_ProvidePetWeightMainViewFactory(PetWeightMainModule module) {
        this.module = module;
    }

    @Override
    public PetWeightMainContract.View get() {
        return providePetWeightMainView(module);
    }

    public static PetWeightMainModule_ProvidePetWeightMainViewFactory create(PetWeightMainModule module) {
        return new PetWeightMainModule_ProvidePetWeightMainViewFactory(module);
    }

    public static PetWeightMainContract.View providePetWeightMainView(PetWeightMainModule instance) {
        // Fails with NullPointerException if the module was built with a null View.
        return Preconditions.checkNotNull(instance.providePetWeightMainView(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
