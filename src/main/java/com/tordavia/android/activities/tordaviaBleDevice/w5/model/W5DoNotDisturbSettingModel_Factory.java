/*
 * Builds W5DoNotDisturbSettingModel instances. create stores three providers, and each get pulls a
 * repository manager, Gson and Application from them and forwards the values to newInstance, which
 * calls the constructor. The static newInstance also allows building the model from plain values
 * without any providers.
 */
package com.tordavia.android.activities.tordaviaBleDevice.w5.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class W5DoNotDisturbSettingModel_Factory implements Factory<W5DoNotDisturbSettingModel> {
  /**
   * Read only in get, never while the factory is being constructed.
   */
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> gsonProvider;

  public final Provider<Application> applicationProvider;

  public W5DoNotDisturbSettingModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public W5DoNotDisturbSettingModel get() {
    // Gives a new model per call, and this factory keeps no reference to any model it has
    // returned.
    return newInstance(
        repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
  }

  public static W5DoNotDisturbSettingModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new W5DoNotDisturbSettingModel_Factory(
        repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  public static W5DoNotDisturbSettingModel newInstance(
      IRepositoryManager repositoryManager, Gson gson, Application application) {
    return new W5DoNotDisturbSettingModel(repositoryManager, gson, application);
  }
}
