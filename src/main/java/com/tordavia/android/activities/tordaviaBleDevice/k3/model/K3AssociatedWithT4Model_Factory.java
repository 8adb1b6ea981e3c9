/*
 * Builds K3AssociatedWithT4Model objects for Dagger from three providers: a repository manager, a
 * Gson and an Application. create wraps the providers in a factory, get pulls one value from each
 * provider and constructs a new model, and newInstance is the direct constructor path that get
 * goes through.
 */
package com.tordavia.android.activities.tordaviaBleDevice.k3.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class K3AssociatedWithT4Model_Factory implements Factory<K3AssociatedWithT4Model> {
  /**
   * Provider fields are stored as given and are only read later, when get runs.
   */
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> gsonProvider;

  public final Provider<Application> applicationProvider;

  public K3AssociatedWithT4Model_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  /**
   * Every call reads all three providers, in the order repository manager, Gson, Application, and
   * returns a new model object. Whether the dependencies are shared between models depends on how
   * each provider is scoped.
   */
  @Override
  public K3AssociatedWithT4Model get() {
    return newInstance(repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
  }

  /**
   * Only stores the providers and reads none of them, so no model is built until get is called.
   */
  public static K3AssociatedWithT4Model_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new K3AssociatedWithT4Model_Factory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  /**
   * Takes ready-made values instead of providers; because get delegates here, both ways of
   * building a model use the same constructor call.
   */
  public static K3AssociatedWithT4Model newInstance(IRepositoryManager repositoryManager, Gson gson, Application application) {
    return new K3AssociatedWithT4Model(repositoryManager, gson, application);
  }
}
