/*
 * Makes W5ReplacementGuideModel instances for Dagger from three Providers, one per constructor
 * argument. create builds the factory, get() reads each provider and calls newInstance, and
 * newInstance runs the constructor. The providers are therefore read once per get() call, not when
 * the factory is built.
 */
package com.tordavia.android.activities.tordaviaBleDevice.w5.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class W5ReplacementGuideModel_Factory implements Factory<W5ReplacementGuideModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> gsonProvider;

  public final Provider<Application> applicationProvider;

  public W5ReplacementGuideModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  /**
   * All three values are evaluated as arguments before the constructor runs, so if any provider
   * throws, get() fails without building a model.
   */
  @Override
  public W5ReplacementGuideModel get() {
    return newInstance(repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
  }

  public static W5ReplacementGuideModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new W5ReplacementGuideModel_Factory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  public static W5ReplacementGuideModel newInstance(IRepositoryManager repositoryManager, Gson gson,
      Application application) {
    return new W5ReplacementGuideModel(repositoryManager, gson, application);
  }
}
