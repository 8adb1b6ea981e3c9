/*
 * Dagger factory that creates FeederLightSettingModel by constructor injection. Its three
 * providers are stored at construction, and get() resolves them and passes the values to
 * newInstance.
 */
package com.tordavia.android.activities.tordaviaBleDevice.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FeederLightSettingModel_Factory implements Factory<FeederLightSettingModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> gsonProvider;

  public final Provider<Application> applicationProvider;

  public FeederLightSettingModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public FeederLightSettingModel get() {
    // Arguments resolve in order: repository manager, then Gson, then Application. Each call
    // returns a new model, so sharing one instance has to be arranged by whatever holds this
    // factory.
    return newInstance(repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
  }

  public static FeederLightSettingModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new FeederLightSettingModel_Factory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  /**
   * A static entry point that constructs the model from explicit values without any providers.
   */
  public static FeederLightSettingModel newInstance(IRepositoryManager repositoryManager, Gson gson,
      Application application) {
    return new FeederLightSettingModel(repositoryManager, gson, application);
  }
}
