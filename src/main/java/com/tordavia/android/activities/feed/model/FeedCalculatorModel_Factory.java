/*
 * Dagger factory that produces FeedCalculatorModel from providers of the repository manager, Gson
 * and Application. get() reads each provider once per call, in constructor order, and builds a new
 * model through newInstance. create stores the providers without reading them, and newInstance
 * builds the model from values the caller already holds, without any provider.
 */
package com.tordavia.android.activities.feed.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FeedCalculatorModel_Factory implements Factory<FeedCalculatorModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> gsonProvider;

  public final Provider<Application> applicationProvider;

  public FeedCalculatorModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public FeedCalculatorModel get() {
    return newInstance(repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
  }

  public static FeedCalculatorModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new FeedCalculatorModel_Factory(
        repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  public static FeedCalculatorModel newInstance(IRepositoryManager repositoryManager, Gson gson,
      Application application) {
    return new FeedCalculatorModel(repositoryManager, gson, application);
  }
}
