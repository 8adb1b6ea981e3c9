/*
 * Supplies HomeContract.View from HomeModule.provideHomeView to Dagger, rejecting null.
 */
package com.tordavia.android.activities.home.module;

import com.tordavia.android.activities.home.contract.HomeContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HomeModule_ProvideHomeViewFactory implements Factory<HomeContract.View> {
  public final HomeModule module;

  /**
   * Holds the module only; no view lookup happens until get() is called.
   */
  public HomeModule_ProvideHomeViewFactory(HomeModule module) {
    this.module = module;
  }

  @Override
  public HomeContract.View get() {
    return provideHomeView(module);
  }

  public static HomeModule_ProvideHomeViewFactory create(HomeModule module) {
    return new HomeModule_ProvideHomeViewFactory(module);
  }

  /**
   * The null check runs on every call, so a null view surfaces as NullPointerException when a
   * dependent is being built.
   */
  public static HomeContract.View provideHomeView(HomeModule instance) {
    return Preconditions.checkNotNull(
        instance.provideHomeView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
