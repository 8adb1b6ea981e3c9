/*
 * Builds VirtualD3HomeModel from three providers. create only stores the providers. Each get()
 * resolves the repository manager, Gson and Application in constructor order and passes them to
 * newInstance, which calls the constructor, so every get() returns a new model. newInstance can
 * also be called directly with ready values, bypassing the providers.
 */
package com.tordavia.android.activities.virtual.d3.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VirtualD3HomeModel_Factory implements Factory<VirtualD3HomeModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> gsonProvider;

  public final Provider<Application> applicationProvider;

  public VirtualD3HomeModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public VirtualD3HomeModel get() {
    // Each provider is asked once per call, so a provider that hands out new objects gives each
    // model its own.
    return newInstance(
        repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
  }

  public static VirtualD3HomeModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new VirtualD3HomeModel_Factory(
        repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  public static VirtualD3HomeModel newInstance(
      IRepositoryManager repositoryManager, Gson gson, Application application) {
    return new VirtualD3HomeModel(repositoryManager, gson, application);
  }
}
