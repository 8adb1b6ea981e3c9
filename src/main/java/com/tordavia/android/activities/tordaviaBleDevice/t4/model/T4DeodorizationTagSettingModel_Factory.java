/*
 * Supplies T4DeodorizationTagSettingModel objects to Dagger. Providers for the repository manager,
 * Gson and Application are stored by the constructor or by create. Each get() pulls one value from
 * each provider and forwards them to newInstance, which calls the model constructor in the same
 * order.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class T4DeodorizationTagSettingModel_Factory implements Factory<T4DeodorizationTagSettingModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> gsonProvider;

  public final Provider<Application> applicationProvider;

  public T4DeodorizationTagSettingModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public T4DeodorizationTagSettingModel get() {
    // The arguments are fetched fresh on every get(), so the model receives whatever instance each
    // provider hands out at that moment.
    return newInstance(repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
  }

  public static T4DeodorizationTagSettingModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new T4DeodorizationTagSettingModel_Factory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  public static T4DeodorizationTagSettingModel newInstance(IRepositoryManager repositoryManager,
      Gson gson, Application application) {
    return new T4DeodorizationTagSettingModel(repositoryManager, gson, application);
  }
}
