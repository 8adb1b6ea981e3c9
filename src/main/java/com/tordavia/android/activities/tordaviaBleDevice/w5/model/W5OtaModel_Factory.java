/*
 * Produces W5OtaModel for Dagger. The constructor stores a Provider for the repository manager,
 * one for Gson and one for Application, and get() pulls one value from each and passes them in
 * that order through newInstance to the W5OtaModel constructor.
 */
package com.tordavia.android.activities.tordaviaBleDevice.w5.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class W5OtaModel_Factory implements Factory<W5OtaModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> gsonProvider;

  public final Provider<Application> applicationProvider;

  public W5OtaModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public W5OtaModel get() {
    return newInstance(repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
  }

  /**
   * Only stores the providers. Each later get() asks them again, so a provider that creates new
   * values yields new arguments every time.
   */
  public static W5OtaModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new W5OtaModel_Factory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  public static W5OtaModel newInstance(IRepositoryManager repositoryManager, Gson gson,
      Application application) {
    return new W5OtaModel(repositoryManager, gson, application);
  }
}
