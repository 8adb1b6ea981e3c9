/*
 * Creates D2BindStartModel objects from providers for the repository manager, Gson and
 * Application. get() pulls one value from each provider per call and forwards them to newInstance.
 * Every call therefore yields a new model, and any sharing depends on the component's scope.
 * create() keeps only the providers, while newInstance() takes plain values.
 */
package com.tordavia.android.activities.d2.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class D2BindStartModel_Factory implements Factory<D2BindStartModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> gsonProvider;

  public final Provider<Application> applicationProvider;

  public D2BindStartModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public D2BindStartModel get() {
    // Arguments are read in the constructor's order, and a provider that throws stops construction
    // before any model exists.
    return newInstance(repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
  }

  public static D2BindStartModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new D2BindStartModel_Factory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  public static D2BindStartModel newInstance(
      IRepositoryManager repositoryManager, Gson gson, Application application) {
    return new D2BindStartModel(repositoryManager, gson, application);
  }
}
