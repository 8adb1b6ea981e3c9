package com.tordavia.android.activities.tordaviaBleDevice.aqh1.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds Aqh1HomeModel objects for Dagger. It keeps three providers, and each get() draws one
 * value from each and passes them to the model constructor through newInstance. The static
 * create() wraps providers into a factory, and newInstance() builds a model from values already in
 * hand.
 */
public final class Aqh1HomeModel_Factory implements Factory<Aqh1HomeModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> gsonProvider;

  public final Provider<Application> applicationProvider;

  public Aqh1HomeModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Aqh1HomeModel get() {
    // The order is repository manager, Gson, Application. The factory caches nothing, so every
    // call returns a new model.
    return newInstance(
        repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
  }

  public static Aqh1HomeModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new Aqh1HomeModel_Factory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  public static Aqh1HomeModel newInstance(
      IRepositoryManager repositoryManager, Gson gson, Application application) {
    return new Aqh1HomeModel(repositoryManager, gson, application);
  }
}
