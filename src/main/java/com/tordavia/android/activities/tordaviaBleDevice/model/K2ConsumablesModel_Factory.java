/*
 * Creates K2ConsumablesModel objects by passing all three dependencies straight to its
 * constructor, because that model takes Gson and Application as constructor arguments rather than
 * through field setters. create and the constructor only store the three providers, and each get
 * call builds a new model.
 */
package com.tordavia.android.activities.tordaviaBleDevice.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class K2ConsumablesModel_Factory implements Factory<K2ConsumablesModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> gsonProvider;

  public final Provider<Application> applicationProvider;

  public K2ConsumablesModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public K2ConsumablesModel get() {
    // Providers are queried in argument order: repository manager, then Gson, then Application.
    return newInstance(repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
  }

  public static K2ConsumablesModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new K2ConsumablesModel_Factory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  /**
   * Returns a fully set-up model in one step, with no separate field assignment needed afterwards.
   */
  public static K2ConsumablesModel newInstance(IRepositoryManager repositoryManager, Gson gson,
      Application application) {
    return new K2ConsumablesModel(repositoryManager, gson, application);
  }
}
