/*
 * Supplies HomePageContract.Model to Dagger: on each get() a HomePageModel is taken from
 * modelProvider, passed through HomePageModule.provideHomePageModel and checked to be non-null.
 */
package com.tordavia.android.activities.home.module;

import com.tordavia.android.activities.home.contract.HomePageContract;
import com.tordavia.android.activities.home.model.HomePageModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class HomePageModule_ProvideHomePageModelFactory
    implements Factory<HomePageContract.Model> {
  public final HomePageModule module;

  /**
   * Not read until get(), so a HomePageModel is only obtained when a model is actually requested.
   */
  public final Provider<HomePageModel> modelProvider;

  public HomePageModule_ProvideHomePageModelFactory(
      HomePageModule module, Provider<HomePageModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public HomePageContract.Model get() {
    return provideHomePageModel(module, modelProvider.get());
  }

  public static HomePageModule_ProvideHomePageModelFactory create(
      HomePageModule module, Provider<HomePageModel> modelProvider) {
    return new HomePageModule_ProvideHomePageModelFactory(module, modelProvider);
  }

  /**
   * Static entry point that skips the factory; throws NullPointerException with the message below
   * if the module returns null.
   */
  public static HomePageContract.Model provideHomePageModel(
      HomePageModule instance, HomePageModel model) {
    return Preconditions.checkNotNull(
        instance.provideHomePageModel(model),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
