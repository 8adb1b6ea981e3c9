/*
 * Creates a T3KittenProtectionModel in one step by passing the repository manager, Gson and
 * Application straight to its constructor. Each get() call builds a new model from values freshly
 * requested from the three providers.
 */
package com.tordavia.android.activities.tordaviaBleDevice.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class T3KittenProtectionModel_Factory implements Factory<T3KittenProtectionModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> gsonProvider;

  public final Provider<Application> applicationProvider;

  public T3KittenProtectionModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  /**
   * The providers are queried in argument order, starting with the repository manager, and all
   * three values go to a single constructor call.
   */
  @Override
  public T3KittenProtectionModel get() {
    return newInstance(
        repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
  }

  /**
   * Static entry for wiring code that already holds the three providers.
   */
  public static T3KittenProtectionModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new T3KittenProtectionModel_Factory(
        repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  /**
   * Builds the model directly; all of its fields are set once this returns.
   */
  public static T3KittenProtectionModel newInstance(
      IRepositoryManager repositoryManager, Gson gson, Application application) {
    return new T3KittenProtectionModel(repositoryManager, gson, application);
  }
}
