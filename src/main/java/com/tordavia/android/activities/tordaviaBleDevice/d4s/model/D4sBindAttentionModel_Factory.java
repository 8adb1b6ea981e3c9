/*
 * Dagger factory for D4sBindAttentionModel that holds providers for the repository manager, Gson
 * and Application and resolves them only when a model is requested.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4s.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class D4sBindAttentionModel_Factory implements Factory<D4sBindAttentionModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> gsonProvider;

  public final Provider<Application> applicationProvider;

  public D4sBindAttentionModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  /**
   * Each call resolves all three providers and builds a separate model; the factory keeps no
   * cached instance, so repeated get() calls give distinct objects.
   */
  @Override
  public D4sBindAttentionModel get() {
    return newInstance(
        repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
  }

  /**
   * Static equivalent of the public constructor, wiring the factory from the three providers.
   */
  public static D4sBindAttentionModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new D4sBindAttentionModel_Factory(
        repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  public static D4sBindAttentionModel newInstance(
      IRepositoryManager repositoryManager, Gson gson, Application application) {
    return new D4sBindAttentionModel(repositoryManager, gson, application);
  }
}
