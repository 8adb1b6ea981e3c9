/*
 * Dagger factory for D2SettingOtaModel. It holds providers for the repository manager, Gson and
 * Application, and get builds the model from one value of each. create and newInstance are static
 * helpers, one wrapping the providers and one wrapping the constructor.
 */
package com.tordavia.android.activities.d2.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class D2SettingOtaModel_Factory implements Factory<D2SettingOtaModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> gsonProvider;

  public final Provider<Application> applicationProvider;

  public D2SettingOtaModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public D2SettingOtaModel get() {
    // Each call resolves all three providers again and builds a fresh model; any scoping has to
    // happen outside this class.
    return newInstance(
        repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
  }

  public static D2SettingOtaModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new D2SettingOtaModel_Factory(
        repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  /**
   * Takes already resolved objects, so tests or other wiring can build the model without
   * providers.
   */
  public static D2SettingOtaModel newInstance(
      IRepositoryManager repositoryManager, Gson gson, Application application) {
    return new D2SettingOtaModel(repositoryManager, gson, application);
  }
}
