/*
 * Builds PetFeedDifferentPlansModel instances by passing a repository manager, a Gson and an
 * Application from three stored providers to the model's injected constructor. The constructor and
 * create only keep the providers. Each get() reads every provider once and delegates to
 * newInstance, which callers holding the three objects can also use directly.
 */
package com.tordavia.android.activities.device.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PetFeedDifferentPlansModel_Factory implements Factory<PetFeedDifferentPlansModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> gsonProvider;

  public final Provider<Application> applicationProvider;

  public PetFeedDifferentPlansModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public PetFeedDifferentPlansModel get() {
    // Constructor-only injection: no fields are set after newInstance returns.
    return newInstance(repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
  }

  public static PetFeedDifferentPlansModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new PetFeedDifferentPlansModel_Factory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  public static PetFeedDifferentPlansModel newInstance(IRepositoryManager repositoryManager,
      Gson gson, Application application) {
    return new PetFeedDifferentPlansModel(repositoryManager, gson, application);
  }
}
