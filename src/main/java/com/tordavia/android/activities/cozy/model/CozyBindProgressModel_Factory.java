/*
 * Builds CozyBindProgressModel for Dagger. It keeps one provider per constructor argument. On each
 * get it pulls a value from every provider and hands the three to the constructor through
 * newInstance. The static create wraps three providers in a factory, and newInstance builds a
 * model straight from values the caller already holds.
 */
package com.tordavia.android.activities.cozy.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CozyBindProgressModel_Factory implements Factory<CozyBindProgressModel> {
  /**
   * The three providers are final and set only in the constructor, so the factory always draws
   * from the same sources.
   */
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> gsonProvider;

  public final Provider<Application> applicationProvider;

  public CozyBindProgressModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  /**
   * The factory does no caching itself, so every call builds a new model. The provider values are
   * passed in constructor order: repository manager, Gson, Application.
   */
  @Override
  public CozyBindProgressModel get() {
    return newInstance(
        repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
  }

  public static CozyBindProgressModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new CozyBindProgressModel_Factory(
        repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  /**
   * Skips the providers entirely, so any of the three arguments passed as null reaches the model
   * as null.
   */
  public static CozyBindProgressModel newInstance(
      IRepositoryManager repositoryManager, Gson gson, Application application) {
    return new CozyBindProgressModel(repositoryManager, gson, application);
  }
}
