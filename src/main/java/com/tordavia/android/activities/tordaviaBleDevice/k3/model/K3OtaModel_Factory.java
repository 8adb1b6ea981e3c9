/*
 * Supplies K3OtaModel to Dagger through providers of a repository manager, Gson and Application.
 * create builds the factory, get resolves each provider and constructs a model, and newInstance
 * does that construction.
 */
package com.tordavia.android.activities.tordaviaBleDevice.k3.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class K3OtaModel_Factory implements Factory<K3OtaModel> {
  /**
   * The providers are stored as given and are read only inside get.
   */
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> gsonProvider;

  public final Provider<Application> applicationProvider;

  public K3OtaModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  /**
   * Resolves all three providers in constructor-argument order on every call and builds a new
   * model; provider scoping decides what is shared.
   */
  @Override
  public K3OtaModel get() {
    return newInstance(repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
  }

  /**
   * Only stores the providers, so no model exists until get runs.
   */
  public static K3OtaModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new K3OtaModel_Factory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  /**
   * Builds the model directly from resolved values, which is the path get takes.
   */
  public static K3OtaModel newInstance(IRepositoryManager repositoryManager, Gson gson,
      Application application) {
    return new K3OtaModel(repositoryManager, gson, application);
  }
}
