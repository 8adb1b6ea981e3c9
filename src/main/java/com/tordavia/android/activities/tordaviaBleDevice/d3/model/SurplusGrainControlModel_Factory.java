/*
 * Creates SurplusGrainControlModel instances by reading a repository manager, a Gson and an
 * Application from its providers and passing all three to the constructor. No separate
 * field-injection step follows, unlike SpeechSettingsModel_Factory. Each get() call builds a new
 * model.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d3.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SurplusGrainControlModel_Factory implements Factory<SurplusGrainControlModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> gsonProvider;

  public final Provider<Application> applicationProvider;

  public SurplusGrainControlModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public SurplusGrainControlModel get() {
    // The providers are read in argument order. If any of them throws, the exception propagates
    // before a model exists.
    return newInstance(repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
  }

  public static SurplusGrainControlModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new SurplusGrainControlModel_Factory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  /**
   * This static path builds the model straight from ready values, for callers that already hold
   * them and not their providers.
   */
  public static SurplusGrainControlModel newInstance(
      IRepositoryManager repositoryManager, Gson gson, Application application) {
    return new SurplusGrainControlModel(repositoryManager, gson, application);
  }
}
