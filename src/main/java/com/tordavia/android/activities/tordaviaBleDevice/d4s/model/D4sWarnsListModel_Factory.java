/*
 * Dagger factory for D4sWarnsListModel. It holds repository manager, Gson and Application
 * providers. The static create method wraps them, and get reads each provider and hands the values
 * to newInstance, which builds a new model.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4s.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class D4sWarnsListModel_Factory implements Factory<D4sWarnsListModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> gsonProvider;

  public final Provider<Application> applicationProvider;

  public D4sWarnsListModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public D4sWarnsListModel get() {
    // Arguments follow the constructor order: repository manager, then Gson, then Application.
    // Nothing is cached, so each call returns a new model.
    return newInstance(repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
  }

  public static D4sWarnsListModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new D4sWarnsListModel_Factory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  /**
   * Builds the model from dependencies the caller already has, skipping the providers.
   */
  public static D4sWarnsListModel newInstance(IRepositoryManager repositoryManager, Gson gson,
      Application application) {
    return new D4sWarnsListModel(repositoryManager, gson, application);
  }
}
