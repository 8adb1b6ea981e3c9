/*
 * Builds T3DoNotDisturbSettingModel objects by passing the repository manager, Gson and
 * Application from three providers into the model's constructor. The model is complete on return,
 * with no separate field injection step. get() reads all three providers on each call and
 * delegates to newInstance. create() stores the providers without reading them.
 */
package com.tordavia.android.activities.tordaviaBleDevice.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class T3DoNotDisturbSettingModel_Factory implements Factory<T3DoNotDisturbSettingModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> gsonProvider;

  public final Provider<Application> applicationProvider;

  public T3DoNotDisturbSettingModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public T3DoNotDisturbSettingModel get() {
    // One provider lookup per argument, in constructor order, and each call yields a distinct
    // model object.
    return newInstance(repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
  }

  public static T3DoNotDisturbSettingModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new T3DoNotDisturbSettingModel_Factory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  /**
   * Usable without providers when the caller already holds all three values.
   */
  public static T3DoNotDisturbSettingModel newInstance(IRepositoryManager repositoryManager,
      Gson gson, Application application) {
    return new T3DoNotDisturbSettingModel(repositoryManager, gson, application);
  }
}
