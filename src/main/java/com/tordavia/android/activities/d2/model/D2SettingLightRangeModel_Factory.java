/*
 * Dagger factory for D2SettingLightRangeModel. It holds providers for the repository manager, the
 * Gson and the Application. get resolves those providers in that order and builds the model
 * through newInstance, and create is a static wrapper around the constructor.
 */
package com.tordavia.android.activities.d2.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class D2SettingLightRangeModel_Factory implements Factory<D2SettingLightRangeModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> gsonProvider;

  public final Provider<Application> applicationProvider;

  public D2SettingLightRangeModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public D2SettingLightRangeModel get() {
    // No caching here: every get asks each provider again and constructs a separate model, so any
    // sharing within the activity scope must come from whatever wraps this factory.
    return newInstance(
        repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
  }

  public static D2SettingLightRangeModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new D2SettingLightRangeModel_Factory(
        repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  /**
   * Builds the model from plain objects, skipping the providers, with the same argument order as
   * the constructor.
   */
  public static D2SettingLightRangeModel newInstance(
      IRepositoryManager repositoryManager, Gson gson, Application application) {
    return new D2SettingLightRangeModel(repositoryManager, gson, application);
  }
}
