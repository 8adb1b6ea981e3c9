/*
 * Dagger factory for D2SettingModel. It stores the repository manager, Gson and Application
 * providers, get pulls one value from each per call, and newInstance hands them to the injected
 * constructor. create is the static entry point that builds the factory.
 */
package com.tordavia.android.activities.d2.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class D2SettingModel_Factory implements Factory<D2SettingModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> gsonProvider;

  public final Provider<Application> applicationProvider;

  public D2SettingModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public D2SettingModel get() {
    // Produces a new D2SettingModel on every call; the providers decide whether their values are
    // shared between calls.
    return newInstance(
        repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
  }

  public static D2SettingModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new D2SettingModel_Factory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  /**
   * Direct construction from ready objects, bypassing the providers but keeping the constructor's
   * argument order.
   */
  public static D2SettingModel newInstance(
      IRepositoryManager repositoryManager, Gson gson, Application application) {
    return new D2SettingModel(repositoryManager, gson, application);
  }
}
