/*
 * Supplies T4CalibrateLitterModel objects to Dagger from three providers: a repository manager, a
 * Gson and the Application. The providers are stored either by the constructor or through the
 * static create method. Each get() call asks every provider for one value and hands the three
 * values to newInstance, which calls the model's constructor with them in the same order.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class T4CalibrateLitterModel_Factory implements Factory<T4CalibrateLitterModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> gsonProvider;

  public final Provider<Application> applicationProvider;

  public T4CalibrateLitterModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public T4CalibrateLitterModel get() {
    // The providers are asked again on every get(), so whether two models share one Gson or
    // repository manager depends on how those providers are scoped, not on this factory.
    return newInstance(repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
  }

  public static T4CalibrateLitterModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new T4CalibrateLitterModel_Factory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  public static T4CalibrateLitterModel newInstance(IRepositoryManager repositoryManager, Gson gson,
      Application application) {
    return new T4CalibrateLitterModel(repositoryManager, gson, application);
  }
}
