/*
 * Builds W5HomeModel for Dagger. The factory holds one Provider per constructor argument, and each
 * get() pulls a value from every provider and passes them to the constructor through newInstance.
 * Whether callers receive one shared model or a new one each time depends on the scoping around
 * this factory, not on the factory itself.
 */
package com.tordavia.android.activities.tordaviaBleDevice.w5.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class W5HomeModel_Factory implements Factory<W5HomeModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> gsonProvider;

  public final Provider<Application> applicationProvider;

  public W5HomeModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  /**
   * Providers are read in constructor order: repository manager, then Gson, then Application.
   */
  @Override
  public W5HomeModel get() {
    return newInstance(repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
  }

  public static W5HomeModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new W5HomeModel_Factory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  public static W5HomeModel newInstance(IRepositoryManager repositoryManager, Gson gson,
      Application application) {
    return new W5HomeModel(repositoryManager, gson, application);
  }
}
