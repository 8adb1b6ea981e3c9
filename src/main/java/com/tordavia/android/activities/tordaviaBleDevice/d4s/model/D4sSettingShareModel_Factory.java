/*
 * Dagger factory for D4sSettingShareModel. It keeps three providers (repository manager, Gson,
 * Application). Each get call reads all three and builds a new model through newInstance, and
 * create is the static entry point that wraps the providers.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4s.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class D4sSettingShareModel_Factory implements Factory<D4sSettingShareModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> gsonProvider;

  public final Provider<Application> applicationProvider;

  public D4sSettingShareModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public D4sSettingShareModel get() {
    // Values go to the constructor in the order repository manager, Gson, Application. No instance
    // is cached here, so every call returns a different model.
    return newInstance(repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
  }

  public static D4sSettingShareModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new D4sSettingShareModel_Factory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  /**
   * Builds the model straight from supplied dependencies, with no provider lookups.
   */
  public static D4sSettingShareModel newInstance(IRepositoryManager repositoryManager, Gson gson,
      Application application) {
    return new D4sSettingShareModel(repositoryManager, gson, application);
  }
}
