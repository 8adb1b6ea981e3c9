/*
 * Builds PetFeedModel objects for Dagger. The three providers are stored when the factory is
 * constructed. Each get() call pulls one repository manager, one Gson and one Application from
 * them and passes them to the model constructor through newInstance. The static create wires up a
 * factory, and newInstance builds a model from values already in hand.
 */
package com.tordavia.android.activities.device.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PetFeedModel_Factory implements Factory<PetFeedModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> gsonProvider;

  public final Provider<Application> applicationProvider;

  public PetFeedModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public PetFeedModel get() {
    // Providers are read in constructor parameter order, and nothing is cached here, so every call
    // builds a new PetFeedModel.
    return newInstance(repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
  }

  public static PetFeedModel_Factory create(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    return new PetFeedModel_Factory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  /** Proxies {@link PetFeedModel#PetFeedModel(IRepositoryManager, Gson, Application)}. */
  public static PetFeedModel newInstance(
      IRepositoryManager repositoryManager, Gson gson, Application application) {
    return new PetFeedModel(repositoryManager, gson, application);
  }
}
