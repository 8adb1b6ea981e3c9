/*
 * Creates AqrSkinManagerModel for Dagger by holding one provider per constructor argument and
 * resolving them in get(). create() and newInstance() are static entry points that build the
 * factory or the model directly.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aqr.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AqrSkinManagerModel_Factory implements Factory<AqrSkinManagerModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> gsonProvider;

  public final Provider<Application> applicationProvider;

  public AqrSkinManagerModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  /**
   * Every call builds a fresh model from the current provider values, and nothing is cached
   * between calls.
   */
  @Override
  public AqrSkinManagerModel get() {
    return newInstance(
        repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
  }

  public static AqrSkinManagerModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    // Arguments keep the repository manager, Gson, Application order that the constructor and
    // newInstance expect.
    return new AqrSkinManagerModel_Factory(
        repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  public static AqrSkinManagerModel newInstance(
      IRepositoryManager repositoryManager, Gson gson, Application application) {
    return new AqrSkinManagerModel(repositoryManager, gson, application);
  }
}
