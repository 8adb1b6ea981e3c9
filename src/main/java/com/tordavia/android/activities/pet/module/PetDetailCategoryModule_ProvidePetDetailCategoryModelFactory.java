/*
 * Dagger factory for PetDetailCategoryContract.Model. It gets a PetDetailCategoryModel from
 * modelProvider and routes it through the module's provide method, which returns the same object
 * typed as the contract model.
 */
package com.tordavia.android.activities.pet.module;

import com.tordavia.android.activities.pet.contract.PetDetailCategoryContract;
import com.tordavia.android.activities.pet.model.PetDetailCategoryModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PetDetailCategoryModule_ProvidePetDetailCategoryModelFactory implements Factory<PetDetailCategoryContract.Model> {
  public final PetDetailCategoryModule module;

  public final Provider<PetDetailCategoryModel> modelProvider;

  public PetDetailCategoryModule_ProvidePetDetailCategoryModelFactory(
      PetDetailCategoryModule module, Provider<PetDetailCategoryModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public PetDetailCategoryContract.Model get() {
    // The provider is queried on every get, so whether instances are shared depends on that
    // provider's scoping.
    return providePetDetailCategoryModel(module, modelProvider.get());
  }

  public static PetDetailCategoryModule_ProvidePetDetailCategoryModelFactory create(
      PetDetailCategoryModule module, Provider<PetDetailCategoryModel> modelProvider) {
    return new PetDetailCategoryModule_ProvidePetDetailCategoryModelFactory(module, modelProvider);
  }

  public static PetDetailCategoryContract.Model providePetDetailCategoryModel(
      PetDetailCategoryModule instance, PetDetailCategoryModel model) {
    // A null result from the module method stops here with NullPointerException carrying this
    // message, rather than reaching the presenter.
    return Preconditions.checkNotNull(instance.providePetDetailCategoryModel(model), "Cannot return null from a non-@Nullable @Provides method");
  }
}
