/*
 * Dagger factory producing T4EditTimerModel. create stores a repository-manager provider, a Gson
 * provider and an Application provider. get pulls one value from each and passes them to
 * newInstance, the only place the constructor is invoked.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class T4EditTimerModel_Factory implements Factory<T4EditTimerModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> gsonProvider;

  public final Provider<Application> applicationProvider;

  public T4EditTimerModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public T4EditTimerModel get() {
    // A new model comes out of each get call, because nothing here caches the result.
    return newInstance(repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
  }

  public static T4EditTimerModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new T4EditTimerModel_Factory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  /**
   * Static entry point that lets generated components construct the model from ready values
   * without wrapping them in providers.
   */
  public static T4EditTimerModel newInstance(IRepositoryManager repositoryManager, Gson gson,
      Application application) {
    return new T4EditTimerModel(repositoryManager, gson, application);
  }
}
