/*
 * Creates FamilySelectDeviceModel instances for Dagger. get() calls the constructor with the
 * repository manager, then passes the new model to FamilySelectDeviceModel_MembersInjector's
 * static setters for Gson and Application. All three providers are queried on every call, and each
 * call returns a separate instance rather than a cached one.
 */
package com.tordavia.android.activities.family.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FamilySelectDeviceModel_Factory implements Factory<FamilySelectDeviceModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public FamilySelectDeviceModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public FamilySelectDeviceModel get() {
    // Fields are injected only after the constructor returns, so nothing in the constructor can
    // use mGson or mApplication.
    FamilySelectDeviceModel instance = newInstance(repositoryManagerProvider.get());
    FamilySelectDeviceModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    FamilySelectDeviceModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static FamilySelectDeviceModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new FamilySelectDeviceModel_Factory(
        repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Construction here skips field injection entirely; anyone calling it directly gets a model
   * whose Gson and Application stay null unless set afterwards.
   */
  public static FamilySelectDeviceModel newInstance(IRepositoryManager repositoryManager) {
    return new FamilySelectDeviceModel(repositoryManager);
  }
}
