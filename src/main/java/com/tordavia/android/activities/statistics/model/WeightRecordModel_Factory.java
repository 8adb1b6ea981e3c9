/*
 * Constructs WeightRecordModel instances for Dagger. It stores providers for the model's three
 * constructor dependencies and resolves them only when get() is called.
 */
package com.tordavia.android.activities.statistics.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WeightRecordModel_Factory implements Factory<WeightRecordModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> gsonProvider;

  public final Provider<Application> applicationProvider;

  public WeightRecordModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public WeightRecordModel get() {
    // The three provider values are fetched afresh on each call, in the order the model
    // constructor declares them, and a new model is returned each time.
    return newInstance(repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
  }

  public static WeightRecordModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    // Equivalent to calling the constructor. It is static so callers can obtain a factory from
    // providers without using new.
    return new WeightRecordModel_Factory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  public static WeightRecordModel newInstance(IRepositoryManager repositoryManager, Gson gson,
      Application application) {
    return new WeightRecordModel(repositoryManager, gson, application);
  }
}
