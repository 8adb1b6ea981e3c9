/*
 * Builds ReplaceRecordModel with a single constructor call, since all three dependencies are
 * constructor parameters. get reads the repository manager, Gson and Application providers in that
 * order and passes their values to newInstance. No field-injection step follows, so the returned
 * object is complete.
 */
package com.tordavia.android.activities.tordaviaBleDevice.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReplaceRecordModel_Factory implements Factory<ReplaceRecordModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> gsonProvider;

  public final Provider<Application> applicationProvider;

  public ReplaceRecordModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public ReplaceRecordModel get() {
    // The providers are read again on every get, and every call returns a new model object.
    return newInstance(repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
  }

  public static ReplaceRecordModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    // Only wraps the providers. Nothing is built until get is called.
    return new ReplaceRecordModel_Factory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  public static ReplaceRecordModel newInstance(
      IRepositoryManager repositoryManager, Gson gson, Application application) {
    return new ReplaceRecordModel(repositoryManager, gson, application);
  }
}
