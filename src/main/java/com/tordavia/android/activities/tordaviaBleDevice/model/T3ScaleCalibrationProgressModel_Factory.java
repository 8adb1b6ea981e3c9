/*
 * Supplies T3ScaleCalibrationProgressModel instances. get() takes one value from each of the three
 * providers and calls the model's constructor through newInstance. The model receives all its
 * dependencies as constructor arguments, so no field setters are called afterwards.
 */
package com.tordavia.android.activities.tordaviaBleDevice.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class T3ScaleCalibrationProgressModel_Factory
    implements Factory<T3ScaleCalibrationProgressModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> gsonProvider;

  public final Provider<Application> applicationProvider;

  public T3ScaleCalibrationProgressModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public T3ScaleCalibrationProgressModel get() {
    // The repository manager is read first, then Gson, then Application, matching the
    // constructor's parameter order. Every call yields a separate model instance.
    return newInstance(
        repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
  }

  public static T3ScaleCalibrationProgressModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new T3ScaleCalibrationProgressModel_Factory(
        repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  /**
   * Builds the model directly from resolved values, skipping providers entirely. This suits
   * callers that already hold the three dependencies.
   */
  public static T3ScaleCalibrationProgressModel newInstance(
      IRepositoryManager repositoryManager, Gson gson, Application application) {
    return new T3ScaleCalibrationProgressModel(repositoryManager, gson, application);
  }
}
