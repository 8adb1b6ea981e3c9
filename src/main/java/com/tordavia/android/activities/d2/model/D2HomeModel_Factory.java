/*
 * Builds D2HomeModel objects from providers of a repository manager, a Gson and an Application.
 * get() requests a value from all three providers on every call and hands them to newInstance, so
 * each call returns a new model and the factory keeps no instance. create() wraps the providers,
 * and newInstance() accepts ready-made values.
 */
package com.tordavia.android.activities.d2.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class D2HomeModel_Factory implements Factory<D2HomeModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> gsonProvider;

  public final Provider<Application> applicationProvider;

  public D2HomeModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public D2HomeModel get() {
    // Each provider is queried once per get(), in constructor order.
    return newInstance(repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
  }

  public static D2HomeModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new D2HomeModel_Factory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  public static D2HomeModel newInstance(
      IRepositoryManager repositoryManager, Gson gson, Application application) {
    return new D2HomeModel(repositoryManager, gson, application);
  }
}
