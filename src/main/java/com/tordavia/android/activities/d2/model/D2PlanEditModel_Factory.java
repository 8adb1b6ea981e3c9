/*
 * Supplies D2PlanEditModel instances for dependency injection from three providers. Each get()
 * call pulls a repository manager, a Gson and an Application and passes them to newInstance, so a
 * new model is built every time and nothing is cached here. create() stores the providers, and
 * newInstance() builds directly from values.
 */
package com.tordavia.android.activities.d2.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class D2PlanEditModel_Factory implements Factory<D2PlanEditModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> gsonProvider;

  public final Provider<Application> applicationProvider;

  public D2PlanEditModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public D2PlanEditModel get() {
    // Provider order follows the constructor: repository manager, Gson, Application.
    return newInstance(repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
  }

  public static D2PlanEditModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    // Providers are only stored here, and none is read until get().
    return new D2PlanEditModel_Factory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  public static D2PlanEditModel newInstance(
      IRepositoryManager repositoryManager, Gson gson, Application application) {
    return new D2PlanEditModel(repositoryManager, gson, application);
  }
}
