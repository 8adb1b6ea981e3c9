/*
 * Dagger factory for D2SettingShareModel. It keeps providers for the repository manager, Gson and
 * Application. get resolves them in constructor order and builds the model through newInstance,
 * and create returns a factory around the given providers.
 */
package com.tordavia.android.activities.d2.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class D2SettingShareModel_Factory implements Factory<D2SettingShareModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> gsonProvider;

  public final Provider<Application> applicationProvider;

  public D2SettingShareModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public D2SettingShareModel get() {
    // Every get asks the providers again and returns a separate model instance, with no caching
    // here.
    return newInstance(
        repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
  }

  public static D2SettingShareModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new D2SettingShareModel_Factory(
        repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  /**
   * Builds the model directly from resolved objects, matching the injected constructor's
   * parameters.
   */
  public static D2SettingShareModel newInstance(
      IRepositoryManager repositoryManager, Gson gson, Application application) {
    return new D2SettingShareModel(repositoryManager, gson, application);
  }
}
