/*
 * Supplies W5SettingModel to Dagger. It keeps a Provider for each constructor argument and calls
 * the constructor through newInstance on every get().
 */
package com.tordavia.android.activities.tordaviaBleDevice.w5.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class W5SettingModel_Factory implements Factory<W5SettingModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> gsonProvider;

  public final Provider<Application> applicationProvider;

  public W5SettingModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  /**
   * Each provider is read here, once per call, in the constructor's order: repository manager,
   * Gson, Application.
   */
  @Override
  public W5SettingModel get() {
    return newInstance(repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
  }

  /**
   * Does the same as the public constructor, in static form.
   */
  public static W5SettingModel_Factory create(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    return new W5SettingModel_Factory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  public static W5SettingModel newInstance(IRepositoryManager repositoryManager, Gson gson,
      Application application) {
    return new W5SettingModel(repositoryManager, gson, application);
  }
}
