/*
 * Creates AddWaterRecordModel objects for injection. get reads the repository manager, Gson and
 * Application providers in constructor order and passes the values to newInstance, which invokes
 * the constructor. create merely stores the providers and defers every lookup until get.
 */
package com.tordavia.android.activities.tordaviaBleDevice.w5.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AddWaterRecordModel_Factory implements Factory<AddWaterRecordModel> {
  /**
   * Held for the factory's lifetime and read only inside get.
   */
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> gsonProvider;

  public final Provider<Application> applicationProvider;

  public AddWaterRecordModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public AddWaterRecordModel get() {
    // The providers are queried on each get, so every call produces a distinct model built from
    // whatever the providers return at that moment.
    return newInstance(
        repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
  }

  public static AddWaterRecordModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new AddWaterRecordModel_Factory(
        repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  public static AddWaterRecordModel newInstance(
      IRepositoryManager repositoryManager, Gson gson, Application application) {
    return new AddWaterRecordModel(repositoryManager, gson, application);
  }
}
