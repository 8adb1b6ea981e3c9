/*
 * Dagger factory that hands out the View stored in a P3BindPetModule. get() delegates to a static
 * helper, so the same binding can also be invoked without a factory instance.
 */
package com.tordavia.android.activities.tordaviaBleDevice.p3.module;

import com.tordavia.android.activities.tordaviaBleDevice.p3.contract.P3BindPetContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class P3BindPetModule_ProvideP3BindPetViewFactory
    implements Factory<P3BindPetContract.View> {
  public final P3BindPetModule module;

  public P3BindPetModule_ProvideP3BindPetViewFactory(P3BindPetModule module) {
    this.module = module;
  }

  @Override
  public P3BindPetContract.View get() {
    return provideP3BindPetView(module);
  }

  public static P3BindPetModule_ProvideP3BindPetViewFactory create(P3BindPetModule module) {
    return new P3BindPetModule_ProvideP3BindPetViewFactory(module);
  }

  public static P3BindPetContract.View provideP3BindPetView(P3BindPetModule instance) {
    // A module constructed with a null View makes this fail with a NullPointerException rather
    // than return null.
    return Preconditions.checkNotNull(
        instance.provideP3BindPetView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
