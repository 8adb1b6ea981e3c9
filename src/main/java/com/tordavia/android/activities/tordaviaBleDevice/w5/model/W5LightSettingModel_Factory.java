/*
 * Creates W5LightSettingModel for Dagger by holding a Provider for each of the three constructor
 * arguments. On every call, get() reads each provider once and hands the values to newInstance,
 * which runs the constructor.
 */
package com.tordavia.android.activities.tordaviaBleDevice.w5.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class W5LightSettingModel_Factory implements Factory<W5LightSettingModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> gsonProvider;

  public final Provider<Application> applicationProvider;

  public W5LightSettingModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public W5LightSettingModel get() {
    return newInstance(repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
  }

  /**
   * Only wraps the three providers; nothing is read from them until get() runs.
   */
  public static W5LightSettingModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new W5LightSettingModel_Factory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  /**
   * Builds a model directly from values already in hand, without going through the providers.
   */
  public static W5LightSettingModel newInstance(IRepositoryManager repositoryManager, Gson gson,
      Application application) {
    return new W5LightSettingModel(repositoryManager, gson, application);
  }
}
