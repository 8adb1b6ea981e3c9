/*
 * Supplies CloudServiceWebViewModel instances. get reads the repository manager, Gson and
 * Application providers and passes all three to the constructor, so the model is complete when
 * returned. Each call makes a new model. The static create and newInstance methods build a factory
 * or a model directly.
 */
package com.tordavia.android.activities.cloudservice.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CloudServiceWebViewModel_Factory implements Factory<CloudServiceWebViewModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> gsonProvider;

  public final Provider<Application> applicationProvider;

  public CloudServiceWebViewModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public CloudServiceWebViewModel get() {
    // If a provider throws here, construction is aborted and no partly built model escapes.
    return newInstance(repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
  }

  public static CloudServiceWebViewModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new CloudServiceWebViewModel_Factory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  public static CloudServiceWebViewModel newInstance(IRepositoryManager repositoryManager,
      Gson gson, Application application) {
    // Bypasses the providers entirely, so the caller supplies all three arguments itself.
    return new CloudServiceWebViewModel(repositoryManager, gson, application);
  }
}
