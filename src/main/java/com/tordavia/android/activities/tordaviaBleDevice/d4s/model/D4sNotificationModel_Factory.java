/*
 * Dagger factory for D4sNotificationModel that defers resolving its three dependencies until a
 * model is requested.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4s.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class D4sNotificationModel_Factory implements Factory<D4sNotificationModel> {
  /**
   * Provider fields are final and set once in the constructor.
   */
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> gsonProvider;

  public final Provider<Application> applicationProvider;

  public D4sNotificationModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  /**
   * Each call fetches the repository manager, Gson and Application, in that order, and builds a
   * separate model; nothing is cached here.
   */
  @Override
  public D4sNotificationModel get() {
    return newInstance(
        repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
  }

  /**
   * Wraps the constructor so the factory can be created from providers in a static call.
   */
  public static D4sNotificationModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new D4sNotificationModel_Factory(
        repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  /**
   * Direct construction without providers, also used by get().
   */
  public static D4sNotificationModel newInstance(
      IRepositoryManager repositoryManager, Gson gson, Application application) {
    return new D4sNotificationModel(repositoryManager, gson, application);
  }
}
