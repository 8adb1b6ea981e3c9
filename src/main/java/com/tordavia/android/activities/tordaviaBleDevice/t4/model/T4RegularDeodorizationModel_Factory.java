/*
 * Creates T4RegularDeodorizationModel instances for dependency injection using constructor
 * injection alone. get() resolves each of the three providers once and hands the values to the
 * model's constructor, producing a new, complete instance on every call with no later field
 * assignment.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class T4RegularDeodorizationModel_Factory implements Factory<T4RegularDeodorizationModel> {
  /**
   * Held as a provider so each get() call resolves it anew.
   */
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> gsonProvider;

  public final Provider<Application> applicationProvider;

  public T4RegularDeodorizationModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public T4RegularDeodorizationModel get() {
    // Arguments are resolved in constructor order: repository manager, then Gson, then
    // Application.
    return newInstance(repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
  }

  /**
   * Static factory method that only forwards to the constructor.
   */
  public static T4RegularDeodorizationModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new T4RegularDeodorizationModel_Factory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  /**
   * Builds the model from ready values; get() delegates here.
   */
  public static T4RegularDeodorizationModel newInstance(IRepositoryManager repositoryManager,
      Gson gson, Application application) {
    return new T4RegularDeodorizationModel(repositoryManager, gson, application);
  }
}
