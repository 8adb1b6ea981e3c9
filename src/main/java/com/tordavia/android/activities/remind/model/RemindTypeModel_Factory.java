/*
 * Dagger factory for RemindTypeModel: it keeps providers for the repository manager, Gson and
 * Application, and get() resolves one value from each and passes them to newInstance. The static
 * create() and newInstance() let generated wiring build the factory, or a model directly, without
 * needing an instance first.
 */
package com.tordavia.android.activities.remind.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RemindTypeModel_Factory implements Factory<RemindTypeModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> gsonProvider;

  public final Provider<Application> applicationProvider;

  public RemindTypeModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public RemindTypeModel get() {
    // Each call reads the three providers in argument order and constructs a new model; no
    // instance is kept by this factory.
    return newInstance(repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
  }

  public static RemindTypeModel_Factory create(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    return new RemindTypeModel_Factory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  public static RemindTypeModel newInstance(IRepositoryManager repositoryManager, Gson gson,
      Application application) {
    return new RemindTypeModel(repositoryManager, gson, application);
  }
}
