/*
 * Creates WarningListModel instances for Dagger by passing the repository manager, Gson and
 * Application straight to the constructor. Unlike the UseInstructionModel factory, it has no
 * separate field injection step. Each get() call reads every provider once and returns a new
 * model.
 */
package com.tordavia.android.activities.tordaviaBleDevice.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WarningListModel_Factory implements Factory<WarningListModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> gsonProvider;

  public final Provider<Application> applicationProvider;

  public WarningListModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public WarningListModel get() {
    // The providers are read in the constructor's parameter order: repository manager, Gson,
    // Application.
    return newInstance(repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
  }

  public static WarningListModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new WarningListModel_Factory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  /**
   * Skips the providers entirely, so the caller must supply all three dependencies itself.
   */
  public static WarningListModel newInstance(IRepositoryManager repositoryManager, Gson gson,
      Application application) {
    return new WarningListModel(repositoryManager, gson, application);
  }
}
