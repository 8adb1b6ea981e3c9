/*
 * Supplies T4ChangeCatLitterModel objects to Dagger. Providers for the repository manager, Gson
 * and Application are stored at construction. Each get() asks all three for a value and passes
 * them to newInstance, which calls the model constructor in that order.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class T4ChangeCatLitterModel_Factory implements Factory<T4ChangeCatLitterModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> gsonProvider;

  public final Provider<Application> applicationProvider;

  public T4ChangeCatLitterModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public T4ChangeCatLitterModel get() {
    // No caching happens here; every get() yields a new model, even when the providers return
    // shared arguments.
    return newInstance(repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
  }

  public static T4ChangeCatLitterModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new T4ChangeCatLitterModel_Factory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  public static T4ChangeCatLitterModel newInstance(IRepositoryManager repositoryManager, Gson gson,
      Application application) {
    return new T4ChangeCatLitterModel(repositoryManager, gson, application);
  }
}
