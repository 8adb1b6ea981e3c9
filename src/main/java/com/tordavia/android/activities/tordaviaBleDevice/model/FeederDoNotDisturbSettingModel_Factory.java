/*
 * Dagger factory that builds FeederDoNotDisturbSettingModel through its constructor from three
 * providers. get() resolves each provider and hands the values to newInstance, which does nothing
 * but call the constructor.
 */
package com.tordavia.android.activities.tordaviaBleDevice.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FeederDoNotDisturbSettingModel_Factory implements Factory<FeederDoNotDisturbSettingModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> gsonProvider;

  public final Provider<Application> applicationProvider;

  public FeederDoNotDisturbSettingModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public FeederDoNotDisturbSettingModel get() {
    // Java evaluates arguments left to right, so the repository manager is fetched first, then
    // Gson, then Application. Every call builds a new model, so keeping a single instance is up to
    // whatever holds this factory.
    return newInstance(repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
  }

  public static FeederDoNotDisturbSettingModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new FeederDoNotDisturbSettingModel_Factory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  /**
   * Lets callers build the model from values they already have, with no providers involved.
   */
  public static FeederDoNotDisturbSettingModel newInstance(IRepositoryManager repositoryManager,
      Gson gson, Application application) {
    return new FeederDoNotDisturbSettingModel(repositoryManager, gson, application);
  }
}
