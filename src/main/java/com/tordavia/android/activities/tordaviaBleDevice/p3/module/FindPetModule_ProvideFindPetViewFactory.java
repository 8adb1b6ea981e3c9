/*
 * Dagger factory that returns the View held by a FindPetModule, routing each get() through a
 * static helper that calls the module and checks the result.
 */
package com.tordavia.android.activities.tordaviaBleDevice.p3.module;

import com.tordavia.android.activities.tordaviaBleDevice.p3.contract.FindPetContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FindPetModule_ProvideFindPetViewFactory implements Factory<FindPetContract.View> {
  public final FindPetModule module;

  public FindPetModule_ProvideFindPetViewFactory(FindPetModule module) {
    this.module = module;
  }

  @Override
  public FindPetContract.View get() {
    return provideFindPetView(module);
  }

  public static FindPetModule_ProvideFindPetViewFactory create(FindPetModule module) {
    return new FindPetModule_ProvideFindPetViewFactory(module);
  }

  public static FindPetContract.View provideFindPetView(FindPetModule instance) {
    // If the module was built with a null View, this throws a NullPointerException on the first
    // request.
    return Preconditions.checkNotNull(
        instance.provideFindPetView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
