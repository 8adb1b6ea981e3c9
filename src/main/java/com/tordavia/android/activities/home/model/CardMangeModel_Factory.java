/*
 * Supplies CardMangeModel instances to Dagger using constructor injection only. get() reads the
 * IRepositoryManager, Gson and Application providers and passes their values to the constructor in
 * that order. create builds the factory from three providers, and newInstance constructs a model
 * directly from values the caller already holds, bypassing the providers.
 */
package com.tordavia.android.activities.home.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CardMangeModel_Factory implements Factory<CardMangeModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> gsonProvider;

  public final Provider<Application> applicationProvider;

  public CardMangeModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public CardMangeModel get() {
    // Each call constructs a new model object and reads the providers afresh. If a provider
    // returns null, that null goes to the constructor unchecked.
    return newInstance(repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
  }

  public static CardMangeModel_Factory create(
      javax.inject.Provider<IRepositoryManager> repositoryManagerProvider,
      javax.inject.Provider<Gson> gsonProvider,
      javax.inject.Provider<Application> applicationProvider) {
    return new CardMangeModel_Factory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  public static CardMangeModel newInstance(
      IRepositoryManager repositoryManager, Gson gson, Application application) {
    return new CardMangeModel(repositoryManager, gson, application);
  }
}
