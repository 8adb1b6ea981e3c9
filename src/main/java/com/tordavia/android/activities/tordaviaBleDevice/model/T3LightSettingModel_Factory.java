/*
 * Creates a T3LightSettingModel in one step by handing the repository manager, Gson and
 * Application to its constructor. Each get() call yields a new model built from values freshly
 * taken from the providers.
 */
package com.tordavia.android.activities.tordaviaBleDevice.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class T3LightSettingModel_Factory implements Factory<T3LightSettingModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> gsonProvider;

  public final Provider<Application> applicationProvider;

  public T3LightSettingModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  /**
   * All three providers are asked for values on every call, in constructor argument order.
   */
  @Override
  public T3LightSettingModel get() {
    return newInstance(
        repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
  }

  /**
   * Static entry that wraps three existing providers in a new factory.
   */
  public static T3LightSettingModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new T3LightSettingModel_Factory(
        repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  /**
   * Direct construction; the returned model needs no further field injection.
   */
  public static T3LightSettingModel newInstance(
      IRepositoryManager repositoryManager, Gson gson, Application application) {
    return new T3LightSettingModel(repositoryManager, gson, application);
  }
}
