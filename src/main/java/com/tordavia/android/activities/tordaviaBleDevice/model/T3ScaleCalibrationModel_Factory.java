/*
 * Supplies T3ScaleCalibrationModel instances. get() reads the repository manager, Gson and
 * Application providers and passes the values straight to the model's constructor through
 * newInstance. Since everything arrives through the constructor, no members-injection step is
 * needed after construction.
 */
package com.tordavia.android.activities.tordaviaBleDevice.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class T3ScaleCalibrationModel_Factory implements Factory<T3ScaleCalibrationModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> gsonProvider;

  public final Provider<Application> applicationProvider;

  public T3ScaleCalibrationModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public T3ScaleCalibrationModel get() {
    // Each call to get() builds a new model from fresh provider values, because this factory keeps
    // no instance.
    return newInstance(
        repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
  }

  public static T3ScaleCalibrationModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new T3ScaleCalibrationModel_Factory(
        repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  /**
   * Static constructor shortcut for callers that already hold resolved values rather than
   * providers.
   */
  public static T3ScaleCalibrationModel newInstance(
      IRepositoryManager repositoryManager, Gson gson, Application application) {
    return new T3ScaleCalibrationModel(repositoryManager, gson, application);
  }
}
