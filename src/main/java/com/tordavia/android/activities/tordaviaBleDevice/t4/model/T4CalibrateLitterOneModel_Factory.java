/*
 * Supplies T4CalibrateLitterOneModel objects to Dagger. It holds providers for the repository
 * manager, Gson and Application, and get() resolves all three and passes them to newInstance. The
 * static create and newInstance methods let generated component code either build the factory or
 * construct the model directly without going through providers.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class T4CalibrateLitterOneModel_Factory implements Factory<T4CalibrateLitterOneModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> gsonProvider;

  public final Provider<Application> applicationProvider;

  public T4CalibrateLitterOneModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public T4CalibrateLitterOneModel get() {
    // A new model is built on every call; the factory itself caches nothing, and any sharing of
    // the three arguments comes from the providers' own scoping.
    return newInstance(repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
  }

  public static T4CalibrateLitterOneModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new T4CalibrateLitterOneModel_Factory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  public static T4CalibrateLitterOneModel newInstance(IRepositoryManager repositoryManager, Gson gson,
      Application application) {
    return new T4CalibrateLitterOneModel(repositoryManager, gson, application);
  }
}
