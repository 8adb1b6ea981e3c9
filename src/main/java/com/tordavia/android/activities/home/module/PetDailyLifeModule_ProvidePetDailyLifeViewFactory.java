/*
 * Dagger Factory for the PetDailyLifeContract.View binding. Each get call asks the module for the
 * View it was constructed with.
 */
package com.tordavia.android.activities.home.module;

import com.tordavia.android.activities.home.contract.PetDailyLifeContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PetDailyLifeModule_ProvidePetDailyLifeViewFactory implements Factory<PetDailyLifeContract.View> {
  public final PetDailyLifeModule module;

  public PetDailyLifeModule_ProvidePetDailyLifeViewFactory(PetDailyLifeModule module) {
    this.module = module;
  }

  @Override
  public PetDailyLifeContract.View get() {
    return providePetDailyLifeView(module);
  }

  public static PetDailyLifeModule_ProvidePetDailyLifeViewFactory create(PetDailyLifeModule module) {
    return new PetDailyLifeModule_ProvidePetDailyLifeViewFactory(module);
  }

  public static PetDailyLifeContract.View providePetDailyLifeView(PetDailyLifeModule instance) {
    // If the module was built with a null View, this throws a NullPointerException at injection
    // time rather than when the presenter first uses the view.
    return Preconditions.checkNotNull(instance.providePetDailyLifeView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
