/*
 * Dagger factory for HorizontalVideoModel. It stores three providers and, on get(), resolves them
 * and calls the constructor through newInstance.
 */
package com.tordavia.android.activities.tordaviaBleDevice.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HorizontalVideoModel_Factory implements Factory<HorizontalVideoModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> gsonProvider;

  public final Provider<Application> applicationProvider;

  public HorizontalVideoModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public HorizontalVideoModel get() {
    // The repository manager, Gson and Application are fetched in that order. Each call creates a
    // separate model, because this factory caches nothing.
    return newInstance(repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
  }

  public static HorizontalVideoModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new HorizontalVideoModel_Factory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  /**
   * Static constructor path that takes ready values instead of providers.
   */
  public static HorizontalVideoModel newInstance(IRepositoryManager repositoryManager, Gson gson,
      Application application) {
    return new HorizontalVideoModel(repositoryManager, gson, application);
  }
}
