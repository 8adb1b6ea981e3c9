/*
 * Dagger factory for FeedCalculatorDataModel, keeping one provider per constructor argument. get()
 * takes a value from the repository manager, Gson and Application providers in that order and
 * passes them to newInstance, producing a new model on every call. create simply stores the given
 * providers without reading them, and newInstance is the direct constructor call used by get() and
 * by code that already holds the three values.
 */
package com.tordavia.android.activities.feed.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FeedCalculatorDataModel_Factory implements Factory<FeedCalculatorDataModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> gsonProvider;

  public final Provider<Application> applicationProvider;

  public FeedCalculatorDataModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public FeedCalculatorDataModel get() {
    return newInstance(repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
  }

  public static FeedCalculatorDataModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new FeedCalculatorDataModel_Factory(
        repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  public static FeedCalculatorDataModel newInstance(IRepositoryManager repositoryManager,
      Gson gson, Application application) {
    return new FeedCalculatorDataModel(repositoryManager, gson, application);
  }
}
