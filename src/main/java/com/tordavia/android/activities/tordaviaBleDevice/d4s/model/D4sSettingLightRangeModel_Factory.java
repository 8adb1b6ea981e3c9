/*
 * Dagger factory that builds a D4sSettingLightRangeModel from three providers: a repository
 * manager, a Gson instance and the Application. The static create method wraps the providers once.
 * After that, each get call pulls a value from every provider and passes them to newInstance.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4s.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class D4sSettingLightRangeModel_Factory implements Factory<D4sSettingLightRangeModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> gsonProvider;

  public final Provider<Application> applicationProvider;

  public D4sSettingLightRangeModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public D4sSettingLightRangeModel get() {
    // Providers are read in the same order as the model constructor's parameters. Each get call
    // constructs a new model, so any sharing of instances depends on how the providers and this
    // factory are scoped.
    return newInstance(repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
  }

  public static D4sSettingLightRangeModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new D4sSettingLightRangeModel_Factory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  /**
   * Builds the model directly from ready values, bypassing the providers.
   */
  public static D4sSettingLightRangeModel newInstance(IRepositoryManager repositoryManager,
      Gson gson, Application application) {
    return new D4sSettingLightRangeModel(repositoryManager, gson, application);
  }
}
