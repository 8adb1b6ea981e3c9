/*
 * Builds D2BindProcessModel instances for Dagger from three providers of its constructor
 * arguments. get() asks every provider for a value on each call and passes the values to
 * newInstance. The factory itself caches nothing, so any reuse of one model comes from the
 * component's scoping. create() only wraps providers, while newInstance() skips them and takes
 * ready values.
 */
package com.tordavia.android.activities.d2.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class D2BindProcessModel_Factory implements Factory<D2BindProcessModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> gsonProvider;

  public final Provider<Application> applicationProvider;

  public D2BindProcessModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public D2BindProcessModel get() {
    // Provider values are read in constructor order: repository manager, Gson, Application.
    return newInstance(repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
  }

  public static D2BindProcessModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new D2BindProcessModel_Factory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  public static D2BindProcessModel newInstance(
      IRepositoryManager repositoryManager, Gson gson, Application application) {
    return new D2BindProcessModel(repositoryManager, gson, application);
  }
}
