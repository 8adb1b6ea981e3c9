/*
 * Dagger factory for HgModesManagementModel: get() takes one value from each of the repository
 * manager, Gson and Application providers and passes them to a new model. No instance is kept, so
 * each call returns a different object. create() wraps the providers, and newInstance() builds
 * from ready values.
 */
package com.tordavia.android.activities.tordaviaBleDevice.hg.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HgModesManagementModel_Factory implements Factory<HgModesManagementModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> gsonProvider;

  public final Provider<Application> applicationProvider;

  public HgModesManagementModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public HgModesManagementModel get() {
    // Providers are read in the same order as the constructor parameters.
    return newInstance(repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
  }

  public static HgModesManagementModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new HgModesManagementModel_Factory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  /**
   * Skips the providers and constructs the model from the three given values.
   */
  public static HgModesManagementModel newInstance(IRepositoryManager repositoryManager, Gson gson,
      Application application) {
    return new HgModesManagementModel(repositoryManager, gson, application);
  }
}
