/*
 * Builds PetWeightModel objects for Dagger through the constructor alone. get() reads the
 * repository manager, Gson and Application from their providers and passes them to newInstance.
 * There is no separate field injection step, because all three are constructor arguments.
 */
package com.tordavia.android.activities.tordaviaBleDevice.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PetWeightModel_Factory implements Factory<PetWeightModel> {
  /**
   * Read once per get(), so each build takes whatever the provider currently supplies.
   */
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> gsonProvider;

  public final Provider<Application> applicationProvider;

  public PetWeightModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public PetWeightModel get() {
    // All three arguments are resolved before construction, so the returned model is fully set up.
    return newInstance(repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
  }

  public static PetWeightModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new PetWeightModel_Factory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  /**
   * Passes every dependency to the constructor; nothing is left for a later step.
   */
  public static PetWeightModel newInstance(IRepositoryManager repositoryManager, Gson gson,
      Application application) {
    return new PetWeightModel(repositoryManager, gson, application);
  }
}
