/*
 * Builds AddRemindModel instances from three providers. On every call, get pulls a repository
 * manager, Gson and Application from them and hands them to newInstance, which calls the injected
 * constructor. create only wraps the providers, so nothing is resolved until get runs.
 */
package com.tordavia.android.activities.tordaviaBleDevice.w5.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AddRemindModel_Factory implements Factory<AddRemindModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> gsonProvider;

  public final Provider<Application> applicationProvider;

  public AddRemindModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public AddRemindModel get() {
    // Each call yields a new model because the factory keeps no instance, so any reuse must be
    // arranged by whoever holds the factory.
    return newInstance(
        repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
  }

  public static AddRemindModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new AddRemindModel_Factory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  public static AddRemindModel newInstance(
      IRepositoryManager repositoryManager, Gson gson, Application application) {
    return new AddRemindModel(repositoryManager, gson, application);
  }
}
