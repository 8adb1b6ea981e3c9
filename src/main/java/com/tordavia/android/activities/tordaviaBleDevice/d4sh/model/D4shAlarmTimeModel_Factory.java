/*
 * Builds D4shAlarmTimeModel objects for Dagger. It asks the repository manager provider for a
 * value and constructs the model with newInstance. It then sets mGson and mApplication via
 * D4shAlarmTimeModel_MembersInjector. Every get produces a new model, and this class holds only
 * the three providers.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class D4shAlarmTimeModel_Factory implements Factory<D4shAlarmTimeModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public D4shAlarmTimeModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public D4shAlarmTimeModel get() {
    // At construction time both injected fields are still null; they are filled by the two lines
    // after this one.
    D4shAlarmTimeModel instance = newInstance(repositoryManagerProvider.get());
    D4shAlarmTimeModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    D4shAlarmTimeModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static D4shAlarmTimeModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new D4shAlarmTimeModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Calling newInstance on its own bypasses field injection and leaves mGson and mApplication
   * null.
   */
  public static D4shAlarmTimeModel newInstance(IRepositoryManager repositoryManager) {
    return new D4shAlarmTimeModel(repositoryManager);
  }
}
