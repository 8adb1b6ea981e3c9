/*
 * Creates PetDailyLifeModel through constructor arguments only. get reads the repository manager,
 * Gson and Application providers in that order and passes all three to the constructor. No members
 * injector takes part, so a model returned by get or newInstance already holds every dependency it
 * was given.
 */
package com.tordavia.android.activities.home.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PetDailyLifeModel_Factory implements Factory<PetDailyLifeModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> gsonProvider;

  public final Provider<Application> applicationProvider;

  public PetDailyLifeModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public PetDailyLifeModel get() {
    // Each call builds a new model, and the provider order matches the constructor's parameter
    // order.
    return newInstance(
        repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
  }

  public static PetDailyLifeModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new PetDailyLifeModel_Factory(
        repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  /**
   * Lets callers build the model from plain values without going through the providers.
   */
  public static PetDailyLifeModel newInstance(
      IRepositoryManager repositoryManager, Gson gson, Application application) {
    return new PetDailyLifeModel(repositoryManager, gson, application);
  }
}
