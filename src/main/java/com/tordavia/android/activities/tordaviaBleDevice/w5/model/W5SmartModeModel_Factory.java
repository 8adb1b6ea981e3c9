/*
 * Dagger factory for W5SmartModeModel. It stores one Provider per constructor argument. Each get
 * asks all three providers for a value and hands the values to newInstance in constructor order.
 */
package com.tordavia.android.activities.tordaviaBleDevice.w5.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class W5SmartModeModel_Factory implements Factory<W5SmartModeModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> gsonProvider;

  public final Provider<Application> applicationProvider;

  public W5SmartModeModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public W5SmartModeModel get() {
    // The factory keeps no instance of its own, so every call here constructs a new model.
    return newInstance(repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
  }

  /**
   * Static wiring entry that only stores the providers and builds nothing yet.
   */
  public static W5SmartModeModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new W5SmartModeModel_Factory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  /**
   * Builds the model straight from ready values and skips the providers, with arguments in the
   * same order as the constructor.
   */
  public static W5SmartModeModel newInstance(
      IRepositoryManager repositoryManager, Gson mGson, Application mApplication) {
    return new W5SmartModeModel(repositoryManager, mGson, mApplication);
  }
}
