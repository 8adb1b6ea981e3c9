/*
 * Hands Dagger the HomePageContract.View held by a HomePageModule, checked for null on every
 * request.
 */
package com.tordavia.android.activities.home.module;

import com.tordavia.android.activities.home.contract.HomePageContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HomePageModule_ProvideHomePageViewFactory
    implements Factory<HomePageContract.View> {
  public final HomePageModule module;

  public HomePageModule_ProvideHomePageViewFactory(HomePageModule module) {
    this.module = module;
  }

  /**
   * Goes through the static helper so direct callers and this path share the same null check.
   */
  @Override
  public HomePageContract.View get() {
    return provideHomePageView(module);
  }

  public static HomePageModule_ProvideHomePageViewFactory create(HomePageModule module) {
    return new HomePageModule_ProvideHomePageViewFactory(module);
  }

  /**
   * A module built with a null view fails here with NullPointerException.
   */
  public static HomePageContract.View provideHomePageView(HomePageModule instance) {
    return Preconditions.checkNotNull(
        instance.provideHomePageView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
