/*
 * Supplies D2BindStartErrorModel objects by pulling a repository manager, a Gson and an
 * Application from three providers. Each get() call reads all three providers afresh and builds a
 * new model through newInstance, so no instance is cached here. create() stores the providers for
 * later get() calls, and newInstance() is the direct path when the arguments are already at hand.
 */
package com.tordavia.android.activities.d2.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class D2BindStartErrorModel_Factory implements Factory<D2BindStartErrorModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> gsonProvider;

  public final Provider<Application> applicationProvider;

  public D2BindStartErrorModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public D2BindStartErrorModel get() {
    return newInstance(repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
  }

  public static D2BindStartErrorModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    // No provider is read here, and values are fetched only when get() runs.
    return new D2BindStartErrorModel_Factory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  public static D2BindStartErrorModel newInstance(
      IRepositoryManager repositoryManager, Gson gson, Application application) {
    return new D2BindStartErrorModel(repositoryManager, gson, application);
  }
}
