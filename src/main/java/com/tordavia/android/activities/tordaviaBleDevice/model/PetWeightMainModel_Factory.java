/*
 * Creates PetWeightMainModel objects for Dagger with plain constructor injection. get() resolves
 * the repository manager, Gson and Application from their providers and passes all three to the
 * constructor. No members injector is used, since the model receives its fields as constructor
 * arguments.
 */
package com.tordavia.android.activities.tordaviaBleDevice.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PetWeightMainModel_Factory implements Factory<PetWeightMainModel> {
  /**
   * Each provider is read once per get(), so new values come from the providers on every build.
   */
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> gsonProvider;

  public final Provider<Application> applicationProvider;

  public PetWeightMainModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public PetWeightMainModel get() {
    // All three dependencies are resolved before the constructor runs, so the model is complete
    // when it is returned.
    return newInstance(repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
  }

  public static PetWeightMainModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new PetWeightMainModel_Factory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  /**
   * Unlike field-injected factories, this passes every dependency to the constructor and leaves
   * nothing to set afterwards.
   */
  public static PetWeightMainModel newInstance(IRepositoryManager repositoryManager, Gson gson,
      Application application) {
    return new PetWeightMainModel(repositoryManager, gson, application);
  }
}
