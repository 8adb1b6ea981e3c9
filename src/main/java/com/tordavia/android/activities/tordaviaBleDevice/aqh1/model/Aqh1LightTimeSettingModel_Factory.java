package com.tordavia.android.activities.tordaviaBleDevice.aqh1.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds Aqh1LightTimeSettingModel objects for Dagger. The three providers are stored at
 * construction, and each get() takes one value from each and builds the model through newInstance.
 * The static create() makes a factory from providers, and newInstance() builds a model directly
 * from values already in hand.
 */
public final class Aqh1LightTimeSettingModel_Factory
    implements Factory<Aqh1LightTimeSettingModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> gsonProvider;

  public final Provider<Application> applicationProvider;

  public Aqh1LightTimeSettingModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Aqh1LightTimeSettingModel get() {
    // The values go in constructor order: repository manager, Gson, Application. A new model is
    // created on every call.
    return newInstance(
        repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
  }

  public static Aqh1LightTimeSettingModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new Aqh1LightTimeSettingModel_Factory(
        repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  public static Aqh1LightTimeSettingModel newInstance(
      IRepositoryManager repositoryManager, Gson gson, Application application) {
    return new Aqh1LightTimeSettingModel(repositoryManager, gson, application);
  }
}
