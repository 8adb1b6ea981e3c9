/*
 * Dagger factory for VirtualT4HomeModel. get() reads the repository manager, Gson and Application
 * providers once each and builds a new model from them through newInstance.
 */
package com.tordavia.android.activities.virtual.t4.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VirtualT4HomeModel_Factory implements Factory<VirtualT4HomeModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> gsonProvider;

  public final Provider<Application> applicationProvider;

  public VirtualT4HomeModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public VirtualT4HomeModel get() {
    // A new model is built on each call; this factory does no caching.
    return newInstance(repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());}

  public static VirtualT4HomeModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    // Stores the providers and builds nothing until get() is called.
    return new VirtualT4HomeModel_Factory(repositoryManagerProvider, gsonProvider, applicationProvider);}

  public static VirtualT4HomeModel newInstance(IRepositoryManager repositoryManager, Gson gson,
      Application application) {
    // Calls the @Inject constructor directly, for callers that already hold the three
    // dependencies.
    return new VirtualT4HomeModel(repositoryManager, gson, application);}
}
