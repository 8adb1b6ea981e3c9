/*
 * Provides HomeContract.Model to Dagger by fetching a HomeModel from modelProvider and handing it
 * to HomeModule.provideHomeModel, whose result must not be null.
 */
package com.tordavia.android.activities.home.module;

import com.tordavia.android.activities.home.contract.HomeContract;
import com.tordavia.android.activities.home.model.HomeModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class HomeModule_ProvideHomeModelFactory implements Factory<HomeContract.Model> {
  public final HomeModule module;

  public final Provider<HomeModel> modelProvider;

  public HomeModule_ProvideHomeModelFactory(
      HomeModule module, Provider<HomeModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  /**
   * Each call fetches anew from modelProvider; whether that is the same HomeModel each time is
   * decided by the provider, not here.
   */
  @Override
  public HomeContract.Model get() {
    return provideHomeModel(module, modelProvider.get());
  }

  public static HomeModule_ProvideHomeModelFactory create(
      HomeModule module, Provider<HomeModel> modelProvider) {
    return new HomeModule_ProvideHomeModelFactory(module, modelProvider);
  }

  /**
   * A null from the module method ends in NullPointerException with the message below.
   */
  public static HomeContract.Model provideHomeModel(
      HomeModule instance, HomeModel model) {
    return Preconditions.checkNotNull(
        instance.provideHomeModel(model),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
