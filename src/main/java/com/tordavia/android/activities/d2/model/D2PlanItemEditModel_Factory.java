/*
 * Creates D2PlanItemEditModel objects from providers of its three constructor arguments. get()
 * reads each provider on every call and forwards the values to newInstance. Every call therefore
 * produces a new model, and any sharing comes from the injecting component's scope. create() wraps
 * the providers, while newInstance() takes values directly.
 */
package com.tordavia.android.activities.d2.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class D2PlanItemEditModel_Factory implements Factory<D2PlanItemEditModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> gsonProvider;

  public final Provider<Application> applicationProvider;

  public D2PlanItemEditModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public D2PlanItemEditModel get() {
    // Values are fetched in constructor order, and if a provider throws, no model is created.
    return newInstance(repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
  }

  public static D2PlanItemEditModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new D2PlanItemEditModel_Factory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  public static D2PlanItemEditModel newInstance(
      IRepositoryManager repositoryManager, Gson gson, Application application) {
    return new D2PlanItemEditModel(repositoryManager, gson, application);
  }
}
