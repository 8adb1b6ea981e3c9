/*
 * Supplies T3ReplaceGuideModel instances. get() pulls one value from each of the three providers
 * and passes them straight to the constructor through newInstance. Because the model takes all its
 * dependencies in its constructor, no field-injection step follows.
 */
package com.tordavia.android.activities.tordaviaBleDevice.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class T3ReplaceGuideModel_Factory implements Factory<T3ReplaceGuideModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> gsonProvider;

  public final Provider<Application> applicationProvider;

  public T3ReplaceGuideModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public T3ReplaceGuideModel get() {
    // Providers are read in argument order, repository manager first. Every get() call yields a
    // new model, because nothing is cached here.
    return newInstance(
        repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
  }

  public static T3ReplaceGuideModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new T3ReplaceGuideModel_Factory(
        repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  /**
   * Lets a caller build the model from values it has already resolved, without going through
   * providers.
   */
  public static T3ReplaceGuideModel newInstance(
      IRepositoryManager repositoryManager, Gson gson, Application application) {
    return new T3ReplaceGuideModel(repositoryManager, gson, application);
  }
}
