/*
 * Dagger factory for PetDetailCategoryContract.View. Both get and the static
 * providePetDetailCategoryView read the view held by the PetDetailCategoryModule passed to the
 * constructor or to create.
 */
package com.tordavia.android.activities.pet.module;

import com.tordavia.android.activities.pet.contract.PetDetailCategoryContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PetDetailCategoryModule_ProvidePetDetailCategoryViewFactory implements Factory<PetDetailCategoryContract.View> {
  public final PetDetailCategoryModule module;

  public PetDetailCategoryModule_ProvidePetDetailCategoryViewFactory(
      PetDetailCategoryModule module) {
    this.module = module;
  }

  @Override
  public PetDetailCategoryContract.View get() {
    return providePetDetailCategoryView(module);
  }

  public static PetDetailCategoryModule_ProvidePetDetailCategoryViewFactory create(
      PetDetailCategoryModule module) {
    return new PetDetailCategoryModule_ProvidePetDetailCategoryViewFactory(module);
  }

  public static PetDetailCategoryContract.View providePetDetailCategoryView(
      PetDetailCategoryModule instance) {
    // If the module was built with a null view, this throws NullPointerException instead of
    // injecting null.
    return Preconditions.checkNotNull(instance.providePetDetailCategoryView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
