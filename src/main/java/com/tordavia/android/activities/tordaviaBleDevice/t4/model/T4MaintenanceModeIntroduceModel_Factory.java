/*
 * Supplies T4MaintenanceModeIntroduceModel objects for dependency injection. On every get() call
 * it reads the three providers held here and passes their values to the model's three-argument
 * constructor, so each call yields a new instance with all dependencies set at construction.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class T4MaintenanceModeIntroduceModel_Factory implements Factory<T4MaintenanceModeIntroduceModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> gsonProvider;

  public final Provider<Application> applicationProvider;

  public T4MaintenanceModeIntroduceModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public T4MaintenanceModeIntroduceModel get() {
    // Each provider is asked once per call, in constructor argument order; whatever a provider
    // returns, including null, goes into the constructor unchanged.
    return newInstance(repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
  }

  /**
   * Static entry point that wiring code uses to get a factory; it does nothing beyond calling the
   * constructor with the same three providers.
   */
  public static T4MaintenanceModeIntroduceModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new T4MaintenanceModeIntroduceModel_Factory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  /**
   * Builds a model from values already in hand, bypassing the providers; get() delegates here
   * after resolving them.
   */
  public static T4MaintenanceModeIntroduceModel newInstance(IRepositoryManager repositoryManager,
      Gson gson, Application application) {
    return new T4MaintenanceModeIntroduceModel(repositoryManager, gson, application);
  }
}
