/*
 * Supplies T4CatLitterSettingModel objects to Dagger. It keeps providers for the repository
 * manager, Gson and Application, and get() resolves one value from each and builds the model
 * through newInstance. The static create and newInstance methods give generated component code a
 * way to build either the factory or the model directly.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class T4CatLitterSettingModel_Factory implements Factory<T4CatLitterSettingModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> gsonProvider;

  public final Provider<Application> applicationProvider;

  public T4CatLitterSettingModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public T4CatLitterSettingModel get() {
    // Each call creates a new model, so how long one lives is decided by whoever calls get(), not
    // by this class.
    return newInstance(repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
  }

  public static T4CatLitterSettingModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new T4CatLitterSettingModel_Factory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  public static T4CatLitterSettingModel newInstance(IRepositoryManager repositoryManager, Gson gson,
      Application application) {
    return new T4CatLitterSettingModel(repositoryManager, gson, application);
  }
}
