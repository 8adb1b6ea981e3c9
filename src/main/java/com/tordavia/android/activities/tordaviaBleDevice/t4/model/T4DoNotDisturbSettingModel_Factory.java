/*
 * Dagger factory that builds T4DoNotDisturbSettingModel from three providers: a repository
 * manager, Gson and Application. create wraps the providers once, and get resolves them and calls
 * newInstance. newInstance is the only place the constructor runs, so code that already holds
 * concrete values can skip the providers.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class T4DoNotDisturbSettingModel_Factory implements Factory<T4DoNotDisturbSettingModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> gsonProvider;

  public final Provider<Application> applicationProvider;

  public T4DoNotDisturbSettingModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public T4DoNotDisturbSettingModel get() {
    // Every get resolves all three providers and constructs a fresh model; sharing one instance
    // per activity has to come from whatever wraps this factory.
    return newInstance(repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
  }

  public static T4DoNotDisturbSettingModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new T4DoNotDisturbSettingModel_Factory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  public static T4DoNotDisturbSettingModel newInstance(IRepositoryManager repositoryManager, Gson gson,
      Application application) {
    return new T4DoNotDisturbSettingModel(repositoryManager, gson, application);
  }
}
