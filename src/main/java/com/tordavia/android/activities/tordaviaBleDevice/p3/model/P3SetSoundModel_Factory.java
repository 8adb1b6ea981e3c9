/*
 * Dagger factory for P3SetSoundModel. Its three providers supply the repository manager, the Gson
 * and the Application. get() reads them and hands them to newInstance(), which calls the model's
 * injected constructor, and create() is the static way to build the factory from those providers.
 */
package com.tordavia.android.activities.tordaviaBleDevice.p3.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class P3SetSoundModel_Factory implements Factory<P3SetSoundModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> gsonProvider;

  public final Provider<Application> applicationProvider;

  public P3SetSoundModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public P3SetSoundModel get() {
    // Providers are read in constructor-argument order, and a fresh model is built on every call.
    return newInstance(
        repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
  }

  public static P3SetSoundModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new P3SetSoundModel_Factory(
        repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  /**
   * Usable without any providers when the three dependencies are already at hand.
   */
  public static P3SetSoundModel newInstance(
      IRepositoryManager repositoryManager, Gson gson, Application application) {
    return new P3SetSoundModel(repositoryManager, gson, application);
  }
}
