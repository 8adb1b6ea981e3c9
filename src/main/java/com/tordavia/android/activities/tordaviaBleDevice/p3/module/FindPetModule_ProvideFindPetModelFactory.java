/*
 * Dagger factory for the module's FindPet Model binding. get() obtains a FindPetModel from its
 * provider and passes it through the module's provideFindPetModel(), and the static helper makes
 * that call with a null check. create() builds the factory from a module and a provider.
 */
package com.tordavia.android.activities.tordaviaBleDevice.p3.module;

import com.tordavia.android.activities.tordaviaBleDevice.p3.contract.FindPetContract;
import com.tordavia.android.activities.tordaviaBleDevice.p3.model.FindPetModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FindPetModule_ProvideFindPetModelFactory
    implements Factory<FindPetContract.Model> {
  public final FindPetModule module;

  public final Provider<FindPetModel> modelProvider;

  public FindPetModule_ProvideFindPetModelFactory(
      FindPetModule module, Provider<FindPetModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public FindPetContract.Model get() {
    return provideFindPetModel(module, modelProvider.get());
  }

  public static FindPetModule_ProvideFindPetModelFactory create(
      FindPetModule module, Provider<FindPetModel> modelProvider) {
    return new FindPetModule_ProvideFindPetModelFactory(module, modelProvider);
  }

  public static FindPetContract.Model provideFindPetModel(
      FindPetModule instance, FindPetModel model) {
    // A null from the module method raises a NullPointerException with this message instead of
    // being returned.
    return Preconditions.checkNotNull(
        instance.provideFindPetModel(model), "Cannot return null from a non-@Nullable @Provides method");
  }
}
