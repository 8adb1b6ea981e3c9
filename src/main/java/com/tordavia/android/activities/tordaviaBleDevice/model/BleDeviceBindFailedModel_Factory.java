/*
 * Returns a newly built BleDeviceBindFailedModel from every get(). It constructs the model with
 * the repository manager from its provider and then fills mGson and mApplication through
 * BleDeviceBindFailedModel_MembersInjector's static setters. Each call queries all three providers
 * again, so successive calls produce distinct models with independently fetched dependencies.
 */
package com.tordavia.android.activities.tordaviaBleDevice.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BleDeviceBindFailedModel_Factory implements Factory<BleDeviceBindFailedModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public BleDeviceBindFailedModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public BleDeviceBindFailedModel get() {
    // Fields can only be set on an existing object, so the constructor runs with mGson and
    // mApplication still null.
    BleDeviceBindFailedModel instance = newInstance(repositoryManagerProvider.get());
    BleDeviceBindFailedModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    BleDeviceBindFailedModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static BleDeviceBindFailedModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new BleDeviceBindFailedModel_Factory(
        repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /** Proxies {@link BleDeviceBindFailedModel#BleDeviceBindFailedModel(IRepositoryManager)}. */
  public static BleDeviceBindFailedModel newInstance(IRepositoryManager repositoryManager) {
    // Only invokes the constructor; Gson and Application stay null unless injected afterwards.
    return new BleDeviceBindFailedModel(repositoryManager);
  }
}
