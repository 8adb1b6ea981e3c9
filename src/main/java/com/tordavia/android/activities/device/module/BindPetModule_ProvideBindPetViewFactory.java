/*
 * Supplies BindPetContract.View by calling provideBindPetView on the held BindPetModule. The
 * static proxy wraps the result in a not-null check, so a module built with a null view fails here
 * with a NullPointerException.
 */
package com.tordavia.android.activities.device.module;

import com.tordavia.android.activities.device.contract.BindPetContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BindPetModule_ProvideBindPetViewFactory implements Factory<BindPetContract.View> {
  public final BindPetModule module;

  public BindPetModule_ProvideBindPetViewFactory(BindPetModule module) {
    this.module = module;
  }

  @Override
  public BindPetContract.View get() {
    // No provider is involved: the view comes only from the module's stored field.
    return provideBindPetView(module);
  }

  public static BindPetModule_ProvideBindPetViewFactory create(BindPetModule module) {
    return new BindPetModule_ProvideBindPetViewFactory(module);
  }

  /** Proxies {@link BindPetModule#provideBindPetView()}. */
  public static BindPetContract.View provideBindPetView(BindPetModule instance) {
    return Preconditions.checkNotNull(
        instance.provideBindPetView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
