/*
 * Dagger factory for K3SettingModel that keeps providers for the repository manager, Gson and
 * Application. Each get call pulls a value from all three and constructs a new model through
 * newInstance.
 */
package com.tordavia.android.activities.tordaviaBleDevice.k3.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class K3SettingModel_Factory implements Factory<K3SettingModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> gsonProvider;

  public final Provider<Application> applicationProvider;

  public K3SettingModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  /**
   * Never caches. Two calls return two separate models, so any reuse within the activity scope
   * must come from whatever wraps this factory.
   */
  @Override
  public K3SettingModel get() {
    return newInstance(repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
  }

  public static K3SettingModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new K3SettingModel_Factory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  /**
   * Lets callers build the model from values they already hold, bypassing the providers.
   */
  public static K3SettingModel newInstance(IRepositoryManager repositoryManager, Gson gson,
      Application application) {
    return new K3SettingModel(repositoryManager, gson, application);
  }
}
