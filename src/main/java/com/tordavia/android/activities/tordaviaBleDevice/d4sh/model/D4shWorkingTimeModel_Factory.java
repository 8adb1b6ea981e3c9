/*
 * Supplies D4shWorkingTimeModel objects. Each get() builds a new model from the repository manager
 * provider and then sets its Gson and Application fields through
 * D4shWorkingTimeModel_MembersInjector. The repository manager passed in here is the one the
 * model's request methods later call obtainRetrofitService on.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class D4shWorkingTimeModel_Factory implements Factory<D4shWorkingTimeModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public D4shWorkingTimeModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public D4shWorkingTimeModel get() {
    // Construction comes before field injection, so mGson and mApplication are null between the
    // two steps.
    D4shWorkingTimeModel instance = newInstance(repositoryManagerProvider.get());
    D4shWorkingTimeModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    D4shWorkingTimeModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  /**
   * Stores the providers without calling them, so no dependency is resolved until get() runs.
   */
  public static D4shWorkingTimeModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new D4shWorkingTimeModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  public static D4shWorkingTimeModel newInstance(IRepositoryManager repositoryManager) {
    return new D4shWorkingTimeModel(repositoryManager);
  }
}
