/*
 * Creates D4shBindAttentionModel objects by reading a repository manager, Gson and Application
 * from three providers and passing all of them to the constructor. The model takes everything
 * through its constructor, so get is a single newInstance call with no field setters afterwards.
 * Each call yields a new model.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class D4shBindAttentionModel_Factory implements Factory<D4shBindAttentionModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> gsonProvider;

  public final Provider<Application> applicationProvider;

  public D4shBindAttentionModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public D4shBindAttentionModel get() {
    // The three provider reads happen in argument order: repository manager, then Gson, then
    // Application.
    return newInstance(
        repositoryManagerProvider.get(),
        gsonProvider.get(),
        applicationProvider.get());
  }

  public static D4shBindAttentionModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new D4shBindAttentionModel_Factory(
        repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  /**
   * Unlike the other models' newInstance, this one returns a fully populated model.
   */
  public static D4shBindAttentionModel newInstance(
      IRepositoryManager repositoryManager, Gson gson, Application application) {
    return new D4shBindAttentionModel(repositoryManager, gson, application);
  }
}
