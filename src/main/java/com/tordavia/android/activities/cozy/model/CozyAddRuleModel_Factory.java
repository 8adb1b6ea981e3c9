/*
 * Dagger factory that builds CozyAddRuleModel from three providers. get() asks each provider for a
 * value on every call and returns a new model each time. create() wraps the providers into a
 * factory, and newInstance() calls the constructor directly with values that are already resolved.
 */
package com.tordavia.android.activities.cozy.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CozyAddRuleModel_Factory implements Factory<CozyAddRuleModel> {
  /**
   * Providers are stored rather than resolved, so dependencies are fetched only when get() runs.
   */
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> gsonProvider;

  public final Provider<Application> applicationProvider;

  public CozyAddRuleModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public CozyAddRuleModel get() {
    // Arguments are fetched in constructor order: repository manager, then Gson, then Application.
    return newInstance(
        repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
  }

  public static CozyAddRuleModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new CozyAddRuleModel_Factory(
        repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  public static CozyAddRuleModel newInstance(
      IRepositoryManager repositoryManager, Gson gson, Application application) {
    return new CozyAddRuleModel(repositoryManager, gson, application);
  }
}
