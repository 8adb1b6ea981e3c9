/*
 * Dagger factory that builds CozyBindFailedDesciptionModel from providers for the repository
 * manager, Gson and Application. get() asks each provider for a value on every call and returns a
 * fresh model. create() wraps the three providers into a factory, while newInstance() calls the
 * constructor with values already in hand.
 */
package com.tordavia.android.activities.cozy.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CozyBindFailedDesciptionModel_Factory implements Factory<CozyBindFailedDesciptionModel> {
  /**
   * Providers are kept unresolved, so nothing is fetched until get() runs.
   */
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> gsonProvider;

  public final Provider<Application> applicationProvider;

  public CozyBindFailedDesciptionModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public CozyBindFailedDesciptionModel get() {
    // Values are obtained in constructor order: repository manager, then Gson, then Application.
    return newInstance(
        repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
  }

  public static CozyBindFailedDesciptionModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new CozyBindFailedDesciptionModel_Factory(
        repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  public static CozyBindFailedDesciptionModel newInstance(
      IRepositoryManager repositoryManager, Gson gson, Application application) {
    return new CozyBindFailedDesciptionModel(repositoryManager, gson, application);
  }
}
