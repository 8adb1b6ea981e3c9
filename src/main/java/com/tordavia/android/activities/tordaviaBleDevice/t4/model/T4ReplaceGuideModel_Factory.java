/*
 * Supplies T4ReplaceGuideModel instances by constructor injection. Each get() call resolves the
 * repository manager, Gson and Application providers once each, in that order, and passes them to
 * the three-argument constructor, so every returned model is new and fully set up.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class T4ReplaceGuideModel_Factory implements Factory<T4ReplaceGuideModel> {
  /**
   * The factory keeps providers, not values, so later get() calls can receive different objects if
   * the providers return them.
   */
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> gsonProvider;

  public final Provider<Application> applicationProvider;

  public T4ReplaceGuideModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public T4ReplaceGuideModel get() {
    // No field injection step follows construction, so the instance is complete when returned.
    return newInstance(repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
  }

  /**
   * Static entry point equivalent to the constructor.
   */
  public static T4ReplaceGuideModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new T4ReplaceGuideModel_Factory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  /**
   * Builds a model from resolved values; get() calls this after reading the providers.
   */
  public static T4ReplaceGuideModel newInstance(IRepositoryManager repositoryManager, Gson gson,
      Application application) {
    return new T4ReplaceGuideModel(repositoryManager, gson, application);
  }
}
