/*
 * Builds UnderweightNotCleanModel objects for Dagger in one step. get reads the repository
 * manager, Gson and Application providers and hands all three to the constructor through
 * newInstance. Because the model takes everything through its constructor, no field setters
 * follow. Each get call returns a separate instance.
 */
package com.tordavia.android.activities.tordaviaBleDevice.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class UnderweightNotCleanModel_Factory implements Factory<UnderweightNotCleanModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> gsonProvider;

  public final Provider<Application> applicationProvider;

  public UnderweightNotCleanModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public UnderweightNotCleanModel get() {
    return newInstance(repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
  }

  public static UnderweightNotCleanModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new UnderweightNotCleanModel_Factory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  // Takes plain values rather than providers, so it can construct the model directly; the argument
  // order has to match the constructor.
  public static UnderweightNotCleanModel newInstance(IRepositoryManager repositoryManager, Gson gson,
      Application application) {
    return new UnderweightNotCleanModel(repositoryManager, gson, application);
  }
}
