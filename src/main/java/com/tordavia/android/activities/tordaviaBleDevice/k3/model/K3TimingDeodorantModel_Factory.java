/*
 * Dagger factory that creates a K3TimingDeodorantModel from three injected providers. create
 * stores the providers, and get asks each one for a value and passes the three to newInstance,
 * which calls the model's constructor.
 */
package com.tordavia.android.activities.tordaviaBleDevice.k3.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class K3TimingDeodorantModel_Factory implements Factory<K3TimingDeodorantModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> gsonProvider;

  public final Provider<Application> applicationProvider;

  public K3TimingDeodorantModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  /**
   * get keeps no instance, so every call builds a new model and asks all three providers again.
   */
  @Override
  public K3TimingDeodorantModel get() {
    return newInstance(repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
  }

  public static K3TimingDeodorantModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new K3TimingDeodorantModel_Factory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  /**
   * Static path for when the three dependencies are already resolved, for example when building
   * the model by hand.
   */
  public static K3TimingDeodorantModel newInstance(IRepositoryManager repositoryManager, Gson gson,
      Application application) {
    return new K3TimingDeodorantModel(repositoryManager, gson, application);
  }
}
