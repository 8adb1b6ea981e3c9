/*
 * Dagger factory for PetCreateContract.Model. It pulls a PetCreateModel from its provider and
 * passes it through PetCreateModule.providePetCreateModel, which returns it unchanged.
 */
package com.tordavia.android.activities.pet.module;

import com.tordavia.android.activities.pet.contract.PetCreateContract;
import com.tordavia.android.activities.pet.model.PetCreateModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PetCreateModule_ProvidePetCreateModelFactory implements Factory<PetCreateContract.Model> {
  public final PetCreateModule module;

  public final Provider<PetCreateModel> modelProvider;

  public PetCreateModule_ProvidePetCreateModelFactory(PetCreateModule module,
                                                      Provider<PetCreateModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public PetCreateContract.Model get() {
    // Each get asks modelProvider for a model, so whether a new model comes back depends on how
    // that provider is scoped.
    return providePetCreateModel(module, modelProvider.get());
  }

  public static PetCreateModule_ProvidePetCreateModelFactory create(PetCreateModule module,
      Provider<PetCreateModel> modelProvider) {
    return new PetCreateModule_ProvidePetCreateModelFactory(module, modelProvider);
  }

  public static PetCreateContract.Model providePetCreateModel(PetCreateModule instance,
      PetCreateModel model) {
    // If the module method returns null, Preconditions.checkNotNull throws NullPointerException
    // with this message, so the null never reaches the presenter.
    return Preconditions.checkNotNull(instance.providePetCreateModel(model), "Cannot return null from a non-@Nullable @Provides method");
  }
}
