/*
 * Dagger factory for HgModeEditModel: get() reads the repository manager, Gson and Application
 * providers and builds a new model from them on every call. create() wraps the three providers
 * into a factory, and newInstance() calls the constructor with values the caller already holds.
 */
package com.tordavia.android.activities.tordaviaBleDevice.hg.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HgModeEditModel_Factory implements Factory<HgModeEditModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> gsonProvider;

  public final Provider<Application> applicationProvider;

  public HgModeEditModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public HgModeEditModel get() {
    // If a provider is added or removed, this call, create() and newInstance() must all change
    // together with the model constructor.
    return newInstance(repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
  }

  public static HgModeEditModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new HgModeEditModel_Factory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  /**
   * No providers are involved here, so each call simply runs the constructor once.
   */
  public static HgModeEditModel newInstance(IRepositoryManager repositoryManager, Gson gson,
      Application application) {
    return new HgModeEditModel(repositoryManager, gson, application);
  }
}
