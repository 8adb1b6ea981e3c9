/*
 * Dagger factory that returns the View stored in a P3HomeModule, delegating get() to a static
 * helper that calls the module and null-checks the result.
 */
package com.tordavia.android.activities.tordaviaBleDevice.p3.module;

import com.tordavia.android.activities.tordaviaBleDevice.p3.contract.P3HomeContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class P3HomeModule_ProvideP3HomeViewFactory implements Factory<P3HomeContract.View> {
  public final P3HomeModule module;

  public P3HomeModule_ProvideP3HomeViewFactory(P3HomeModule module) {
    this.module = module;
  }

  @Override
  public P3HomeContract.View get() {
    return provideP3HomeView(module);
  }

  public static P3HomeModule_ProvideP3HomeViewFactory create(P3HomeModule module) {
    return new P3HomeModule_ProvideP3HomeViewFactory(module);
  }

  public static P3HomeContract.View provideP3HomeView(P3HomeModule instance) {
    // A module built with a null View makes this throw a NullPointerException on the first lookup.
    return Preconditions.checkNotNull(
        instance.provideP3HomeView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
