/*
 * Builds AddLiquidRecordModel instances from three providers. On each get() it reads a repository
 * manager, a Gson and an Application from them and passes all three to the model's constructor.
 * create wraps the providers in a factory, while newInstance builds a model straight from values
 * that are already resolved.
 */
package com.tordavia.android.activities.tordaviaBleDevice.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AddLiquidRecordModel_Factory implements Factory<AddLiquidRecordModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> gsonProvider;

  public final Provider<Application> applicationProvider;

  public AddLiquidRecordModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public AddLiquidRecordModel get() {
    // The providers are read when get() is called, not when the factory is built, so each get()
    // returns a new model. The arguments follow the constructor's order: repository manager, Gson,
    // Application.
    return newInstance(repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
  }

  public static AddLiquidRecordModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new AddLiquidRecordModel_Factory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  public static AddLiquidRecordModel newInstance(IRepositoryManager repositoryManager, Gson gson,
      Application application) {
    return new AddLiquidRecordModel(repositoryManager, gson, application);
  }
}
