/*
 * Builds D4shSurplusAlarmModel objects for the dependency graph from three held providers. get()
 * takes the repository manager from its provider and passes it to the constructor. It then takes a
 * Gson and an Application and writes them into the new object's fields through the
 * members-injector's static setters.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class D4shSurplusAlarmModel_Factory implements Factory<D4shSurplusAlarmModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public D4shSurplusAlarmModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public D4shSurplusAlarmModel get() {
    // Each get() call makes a new model. The Gson and Application fields stay unset until the next
    // two lines run, so the model's constructor cannot rely on them.
    D4shSurplusAlarmModel instance = newInstance(repositoryManagerProvider.get());
    D4shSurplusAlarmModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    D4shSurplusAlarmModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  /**
   * Stores the three providers as given; none is read until get().
   */
  public static D4shSurplusAlarmModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new D4shSurplusAlarmModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Does not use the providers, so the returned model has no Gson or Application set.
   */
  public static D4shSurplusAlarmModel newInstance(IRepositoryManager repositoryManager) {
    return new D4shSurplusAlarmModel(repositoryManager);
  }
}
