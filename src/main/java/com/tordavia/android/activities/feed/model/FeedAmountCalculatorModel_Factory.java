/*
 * Dagger factory for FeedAmountCalculatorModel holding providers for the repository manager, Gson
 * and Application. Each get() call reads all three providers and builds a fresh model through
 * newInstance, in constructor argument order. The static create wraps the providers without
 * calling them, while newInstance constructs the model directly from values already in hand,
 * bypassing the providers.
 */
package com.tordavia.android.activities.feed.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FeedAmountCalculatorModel_Factory implements Factory<FeedAmountCalculatorModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> gsonProvider;

  public final Provider<Application> applicationProvider;

  public FeedAmountCalculatorModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public FeedAmountCalculatorModel get() {
    return newInstance(repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
  }

  public static FeedAmountCalculatorModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new FeedAmountCalculatorModel_Factory(
        repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  public static FeedAmountCalculatorModel newInstance(IRepositoryManager repositoryManager,
      Gson gson, Application application) {
    return new FeedAmountCalculatorModel(repositoryManager, gson, application);
  }
}
