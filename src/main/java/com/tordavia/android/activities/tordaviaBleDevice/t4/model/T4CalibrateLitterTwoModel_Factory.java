/*
 * Supplies T4CalibrateLitterTwoModel objects to Dagger. The constructor or create stores providers
 * for the repository manager, Gson and Application. Each get() pulls one value from each provider
 * and forwards them to newInstance, which calls the model constructor in the order repository
 * manager, Gson, Application.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class T4CalibrateLitterTwoModel_Factory implements Factory<T4CalibrateLitterTwoModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> gsonProvider;

  public final Provider<Application> applicationProvider;

  public T4CalibrateLitterTwoModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public T4CalibrateLitterTwoModel get() {
    // The argument order here must match newInstance and the model constructor; all three
    // arguments are distinct types, so a mismatch fails at compile time.
    return newInstance(repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
  }

  public static T4CalibrateLitterTwoModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new T4CalibrateLitterTwoModel_Factory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  public static T4CalibrateLitterTwoModel newInstance(IRepositoryManager repositoryManager, Gson gson,
      Application application) {
    return new T4CalibrateLitterTwoModel(repositoryManager, gson, application);
  }
}
