package com.tordavia.android.activities.tordaviaBleDevice.aqh1.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds Aqh1OtaModel objects for Dagger. It stores the three providers, and on each get() it
 * draws one value from each and passes them to the model constructor. The static create() wraps
 * providers into a factory, and newInstance() builds a model from values already in hand.
 */
public final class Aqh1OtaModel_Factory implements Factory<Aqh1OtaModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> gsonProvider;

  public final Provider<Application> applicationProvider;

  public Aqh1OtaModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Aqh1OtaModel get() {
    // The order is repository manager, Gson, Application. No instance is kept, so each call
    // returns a new model.
    return newInstance(
        repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
  }

  public static Aqh1OtaModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new Aqh1OtaModel_Factory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  public static Aqh1OtaModel newInstance(
      IRepositoryManager repositoryManager, Gson gson, Application application) {
    return new Aqh1OtaModel(repositoryManager, gson, application);
  }
}
