/*
 * Builds RenewalHistoryModel instances with every dependency passed to the constructor. get reads
 * the repository manager, Gson and Application providers in that order. The factory holds only
 * providers, so each get returns a separate model.
 */
package com.tordavia.android.activities.cloudservice.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RenewalHistoryModel_Factory implements Factory<RenewalHistoryModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> gsonProvider;

  public final Provider<Application> applicationProvider;

  public RenewalHistoryModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public RenewalHistoryModel get() {
    // Each call reads the providers again, so a provider that returns a different object per call
    // gives each model its own Gson and Application.
    return newInstance(repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
  }

  public static RenewalHistoryModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new RenewalHistoryModel_Factory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  public static RenewalHistoryModel newInstance(IRepositoryManager repositoryManager, Gson gson,
      Application application) {
    // Static path that skips the providers; the caller supplies ready values.
    return new RenewalHistoryModel(repositoryManager, gson, application);
  }
}
