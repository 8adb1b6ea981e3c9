/*
 * Dagger factory for D4sSettingModel. It stores providers for the repository manager, Gson and
 * Application, and on each get it reads all three and builds a new model through newInstance. The
 * static create method is the usual way to obtain the factory.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4s.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class D4sSettingModel_Factory implements Factory<D4sSettingModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> gsonProvider;

  public final Provider<Application> applicationProvider;

  public D4sSettingModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public D4sSettingModel get() {
    // Argument order must match the D4sSettingModel constructor, which takes the repository
    // manager, then Gson, then the Application. Each call yields a separate model instance.
    return newInstance(repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
  }

  public static D4sSettingModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new D4sSettingModel_Factory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  /**
   * Constructs the model from values already in hand, without touching any provider.
   */
  public static D4sSettingModel newInstance(IRepositoryManager repositoryManager, Gson gson,
      Application application) {
    return new D4sSettingModel(repositoryManager, gson, application);
  }
}
