/*
 * Dagger factory for D2SettingRemindModel. The three stored providers supply the repository
 * manager, the Gson and the Application, and get calls them in that order before passing the
 * values to newInstance. create is the static factory method that wraps the providers.
 */
package com.tordavia.android.activities.d2.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class D2SettingRemindModel_Factory implements Factory<D2SettingRemindModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> gsonProvider;

  public final Provider<Application> applicationProvider;

  public D2SettingRemindModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public D2SettingRemindModel get() {
    // A new model is built on every call, because this class stores the providers but never the
    // result.
    return newInstance(
        repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
  }

  public static D2SettingRemindModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new D2SettingRemindModel_Factory(
        repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  /**
   * Plain constructor call with already resolved arguments and no provider lookup.
   */
  public static D2SettingRemindModel newInstance(
      IRepositoryManager repositoryManager, Gson gson, Application application) {
    return new D2SettingRemindModel(repositoryManager, gson, application);
  }
}
