/*
 * Dagger factory for AqrOtaModel. It stores providers for the repository manager, Gson and
 * Application, and get() resolves all three and passes them in that order to the model's
 * constructor through newInstance. The static create() wraps given providers in a factory, while
 * newInstance() skips providers and builds a model from ready values.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aqr.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AqrOtaModel_Factory implements Factory<AqrOtaModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> gsonProvider;

  public final Provider<Application> applicationProvider;

  public AqrOtaModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  /**
   * Nothing is cached here, so two calls give two distinct models, each built from whatever the
   * providers return at that moment.
   */
  @Override
  public AqrOtaModel get() {
    return newInstance(
        repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
  }

  public static AqrOtaModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new AqrOtaModel_Factory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  public static AqrOtaModel newInstance(
      IRepositoryManager repositoryManager, Gson gson, Application application) {
    return new AqrOtaModel(repositoryManager, gson, application);
  }
}
