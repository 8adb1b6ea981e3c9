/*
 * Supplies D2BindCompleteModel instances for dependency injection from three providers. get() asks
 * each provider for a value on every call and builds a model from them. create() only wraps the
 * providers, and newInstance() builds a model from ready values without any provider.
 */
package com.tordavia.android.activities.d2.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class D2BindCompleteModel_Factory implements Factory<D2BindCompleteModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> gsonProvider;

  public final Provider<Application> applicationProvider;

  public D2BindCompleteModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public D2BindCompleteModel get() {
    return newInstance(repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
  }

  public static D2BindCompleteModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new D2BindCompleteModel_Factory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  public static D2BindCompleteModel newInstance(IRepositoryManager repositoryManager, Gson gson,
      Application application) {
    return new D2BindCompleteModel(repositoryManager, gson, application);
  }
}
