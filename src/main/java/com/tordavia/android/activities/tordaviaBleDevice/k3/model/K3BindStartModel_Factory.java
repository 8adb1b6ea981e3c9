/*
 * Supplies K3BindStartModel to Dagger through three providers for the repository manager, Gson and
 * Application. The static create method builds the factory, get resolves the providers and builds
 * a model, and newInstance performs the constructor call for both paths.
 */
package com.tordavia.android.activities.tordaviaBleDevice.k3.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class K3BindStartModel_Factory implements Factory<K3BindStartModel> {
  /**
   * The factory keeps each provider unresolved and reads it only inside get.
   */
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> gsonProvider;

  public final Provider<Application> applicationProvider;

  public K3BindStartModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  /**
   * Every invocation calls get on all three providers, in constructor-argument order, and builds a
   * new K3BindStartModel. Whether instances are shared is decided by how the providers are scoped,
   * not here.
   */
  @Override
  public K3BindStartModel get() {
    return newInstance(repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
  }

  /**
   * Only wraps the given providers; nothing is resolved and no model exists until get runs.
   */
  public static K3BindStartModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new K3BindStartModel_Factory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  /**
   * Builds the model straight from resolved values and skips the providers entirely.
   */
  public static K3BindStartModel newInstance(IRepositoryManager repositoryManager, Gson gson,
      Application application) {
    return new K3BindStartModel(repositoryManager, gson, application);
  }
}
