/*
 * Supplies T4RegularCleanSettingModel instances through constructor injection only. Each get()
 * call resolves the repository manager, Gson and Application providers in that order and passes
 * them to the three-argument constructor. No field assignment follows, so every returned model is
 * complete on construction.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class T4RegularCleanSettingModel_Factory implements Factory<T4RegularCleanSettingModel> {
  /**
   * Providers are kept rather than resolved values, so each get() reads them afresh.
   */
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> gsonProvider;

  public final Provider<Application> applicationProvider;

  public T4RegularCleanSettingModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public T4RegularCleanSettingModel get() {
    // Provider order matches the constructor's parameter order; swapping Gson and Application
    // would not compile, since their types differ.
    return newInstance(repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
  }

  /**
   * Static way to build the factory from its three providers.
   */
  public static T4RegularCleanSettingModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new T4RegularCleanSettingModel_Factory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  /**
   * Direct construction from resolved values; get() ends up here.
   */
  public static T4RegularCleanSettingModel newInstance(IRepositoryManager repositoryManager,
      Gson gson, Application application) {
    return new T4RegularCleanSettingModel(repositoryManager, gson, application);
  }
}
