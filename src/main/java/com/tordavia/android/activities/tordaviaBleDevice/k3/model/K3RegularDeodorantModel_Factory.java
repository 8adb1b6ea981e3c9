/*
 * Supplies K3RegularDeodorantModel to Dagger from providers of a repository manager, Gson and
 * Application. create builds the factory, get pulls a value from each provider and constructs a
 * model, and newInstance holds the constructor call used by get.
 */
package com.tordavia.android.activities.tordaviaBleDevice.k3.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class K3RegularDeodorantModel_Factory implements Factory<K3RegularDeodorantModel> {
  /**
   * Providers are kept unresolved here and are read only when get is called.
   */
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> gsonProvider;

  public final Provider<Application> applicationProvider;

  public K3RegularDeodorantModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  /**
   * Every call reads the three providers, in the order repository manager, Gson, Application, and
   * returns a new model. Whether its dependencies are shared depends on each provider's scope.
   */
  @Override
  public K3RegularDeodorantModel get() {
    return newInstance(repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
  }

  /**
   * Only wraps the given providers; nothing is resolved and no model is built here.
   */
  public static K3RegularDeodorantModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new K3RegularDeodorantModel_Factory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  /**
   * Constructs the model straight from ready values, bypassing the providers.
   */
  public static K3RegularDeodorantModel newInstance(IRepositoryManager repositoryManager, Gson gson,
      Application application) {
    return new K3RegularDeodorantModel(repositoryManager, gson, application);
  }
}
