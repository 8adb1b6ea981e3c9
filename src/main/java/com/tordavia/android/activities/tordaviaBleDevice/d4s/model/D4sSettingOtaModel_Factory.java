/*
 * Dagger factory for D4sSettingOtaModel. It holds providers for the repository manager, Gson and
 * Application. The static create method wraps them, and get reads each provider and calls
 * newInstance to build a new model.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4s.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class D4sSettingOtaModel_Factory implements Factory<D4sSettingOtaModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> gsonProvider;

  public final Provider<Application> applicationProvider;

  public D4sSettingOtaModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public D4sSettingOtaModel get() {
    // Provider values are passed in constructor order: repository manager, Gson, then Application.
    // Every get call produces a new D4sSettingOtaModel.
    return newInstance(repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
  }

  public static D4sSettingOtaModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new D4sSettingOtaModel_Factory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  /**
   * Direct construction path for callers that already hold the three dependencies.
   */
  public static D4sSettingOtaModel newInstance(IRepositoryManager repositoryManager, Gson gson,
      Application application) {
    return new D4sSettingOtaModel(repositoryManager, gson, application);
  }
}
