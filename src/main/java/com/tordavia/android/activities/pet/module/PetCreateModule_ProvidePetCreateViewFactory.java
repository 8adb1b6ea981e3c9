/*
 * Dagger factory for PetCreateContract.View. Both get and the static providePetCreateView read the
 * view stored in the given PetCreateModule.
 */
package com.tordavia.android.activities.pet.module;

import com.tordavia.android.activities.pet.contract.PetCreateContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PetCreateModule_ProvidePetCreateViewFactory implements Factory<PetCreateContract.View> {
  public final PetCreateModule module;

  public PetCreateModule_ProvidePetCreateViewFactory(PetCreateModule module) {
    this.module = module;
  }

  @Override
  public PetCreateContract.View get() {
    return providePetCreateView(module);
  }

  public static PetCreateModule_ProvidePetCreateViewFactory create(PetCreateModule module) {
    return new PetCreateModule_ProvidePetCreateViewFactory(module);
  }

  public static PetCreateContract.View providePetCreateView(PetCreateModule instance) {
    // If the module was built with a null view, this throws NullPointerException instead of
    // handing null to the presenter.
    return Preconditions.checkNotNull(instance.providePetCreateView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
