/*
 * Builds T4SettingModel for Dagger through constructor injection. get() resolves the repository
 * manager, Gson and Application providers on every call and passes the three values straight to
 * the constructor. create wraps the providers in a new factory. newInstance builds a model from
 * values that are already resolved.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class T4SettingModel_Factory implements Factory<T4SettingModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> gsonProvider;

  public final Provider<Application> applicationProvider;

  public T4SettingModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  /**
   * Providers are read in argument order, and a new model is returned each time. Any reuse of one
   * instance comes from scoping applied outside this factory.
   */
  @Override
  public T4SettingModel get() {
    return newInstance(repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
  }

  public static T4SettingModel_Factory create(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    return new T4SettingModel_Factory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  /**
   * Plain constructor call with no provider lookup. All three collaborators are set before it
   * returns.
   */
  public static T4SettingModel newInstance(IRepositoryManager repositoryManager, Gson gson,
      Application application) {
    return new T4SettingModel(repositoryManager, gson, application);
  }
}
