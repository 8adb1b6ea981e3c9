/*
 * Creates BindPetModel instances for dependency injection. All three dependencies go straight into
 * the model's constructor, so each get() call produces a fully set up model in one step, with no
 * later field writes. create builds the factory from three providers, and newInstance builds a
 * model from ready values.
 */
package com.tordavia.android.activities.device.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BindPetModel_Factory implements Factory<BindPetModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> gsonProvider;

  public final Provider<Application> applicationProvider;

  public BindPetModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public BindPetModel get() {
    // Each provider is asked once per call, and the three results are passed in constructor order:
    // repository manager, Gson, Application.
    return newInstance(
        repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
  }

  public static BindPetModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new BindPetModel_Factory(
        repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  /**
   * Because every dependency is a constructor argument, a model built here is complete without any
   * further injection.
   */
  public static BindPetModel newInstance(
      IRepositoryManager repositoryManager, Gson gson, Application application) {
    return new BindPetModel(repositoryManager, gson, application);
  }
}
