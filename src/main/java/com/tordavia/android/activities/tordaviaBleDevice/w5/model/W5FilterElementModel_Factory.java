/*
 * Constructs W5FilterElementModel objects. get asks each of the three providers for a value on
 * every call and hands the values to newInstance in constructor order. create wraps the providers
 * without resolving them, and newInstance can be used directly when the dependencies are already
 * at hand.
 */
package com.tordavia.android.activities.tordaviaBleDevice.w5.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class W5FilterElementModel_Factory implements Factory<W5FilterElementModel> {
  /**
   * Final reference, fixed when the factory is created and read only by get.
   */
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> gsonProvider;

  public final Provider<Application> applicationProvider;

  public W5FilterElementModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public W5FilterElementModel get() {
    // Nothing is cached, so each call returns a separate model instance.
    return newInstance(
        repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
  }

  public static W5FilterElementModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new W5FilterElementModel_Factory(
        repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  public static W5FilterElementModel newInstance(
      IRepositoryManager repositoryManager, Gson gson, Application application) {
    return new W5FilterElementModel(repositoryManager, gson, application);
  }
}
