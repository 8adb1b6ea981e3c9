/*
 * Builds D2PlanModel objects from providers of a repository manager, a Gson and an Application. On
 * every get() all three providers are read and passed to newInstance, so each call yields a new
 * model. create() wraps the providers, and newInstance() builds a model from plain values.
 */
package com.tordavia.android.activities.d2.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class D2PlanModel_Factory implements Factory<D2PlanModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> gsonProvider;

  public final Provider<Application> applicationProvider;

  public D2PlanModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public D2PlanModel get() {
    // Each provider is read once per call in constructor order, and the factory holds no model
    // between calls.
    return newInstance(repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
  }

  public static D2PlanModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new D2PlanModel_Factory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  public static D2PlanModel newInstance(
      IRepositoryManager repositoryManager, Gson gson, Application application) {
    return new D2PlanModel(repositoryManager, gson, application);
  }
}
