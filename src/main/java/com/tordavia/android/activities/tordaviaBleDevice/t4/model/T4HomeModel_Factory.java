/*
 * Dagger factory building T4HomeModel from a repository-manager provider, a Gson provider and an
 * Application provider. create captures the providers, and get resolves all three and hands them
 * to newInstance, the single spot where the constructor runs.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class T4HomeModel_Factory implements Factory<T4HomeModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> gsonProvider;

  public final Provider<Application> applicationProvider;

  public T4HomeModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public T4HomeModel get() {
    // No caching: every get yields a distinct T4HomeModel built from the providers' current
    // values.
    return newInstance(repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
  }

  public static T4HomeModel_Factory create(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    return new T4HomeModel_Factory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  /**
   * Usable directly when the three dependencies are already in hand.
   */
  public static T4HomeModel newInstance(IRepositoryManager repositoryManager, Gson gson,
      Application application) {
    return new T4HomeModel(repositoryManager, gson, application);
  }
}
