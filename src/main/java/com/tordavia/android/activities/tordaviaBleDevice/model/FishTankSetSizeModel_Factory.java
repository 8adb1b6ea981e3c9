/*
 * Dagger factory for FishTankSetSizeModel. It keeps three providers and, on each get(), resolves
 * them and calls the constructor through newInstance.
 */
package com.tordavia.android.activities.tordaviaBleDevice.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FishTankSetSizeModel_Factory implements Factory<FishTankSetSizeModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> gsonProvider;

  public final Provider<Application> applicationProvider;

  public FishTankSetSizeModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public FishTankSetSizeModel get() {
    // Resolves the repository manager, then Gson, then Application, from left to right. Each call
    // yields a new model; this factory keeps no instance of its own.
    return newInstance(repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
  }

  public static FishTankSetSizeModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new FishTankSetSizeModel_Factory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  /**
   * Builds the model directly from given values, bypassing the providers.
   */
  public static FishTankSetSizeModel newInstance(IRepositoryManager repositoryManager, Gson gson,
      Application application) {
    return new FishTankSetSizeModel(repositoryManager, gson, application);
  }
}
