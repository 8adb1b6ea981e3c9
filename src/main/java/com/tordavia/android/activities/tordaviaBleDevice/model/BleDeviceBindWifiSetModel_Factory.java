/*
 * Builds BleDeviceBindWifiSetModel objects for Dagger in two steps. The constructor gets only the
 * repository manager. Gson and Application are then written into the model's public fields through
 * the members-injector's static setters. The three providers are stored at creation and queried
 * again on every get(), so each call returns a freshly constructed model.
 */
package com.tordavia.android.activities.tordaviaBleDevice.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BleDeviceBindWifiSetModel_Factory implements Factory<BleDeviceBindWifiSetModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public BleDeviceBindWifiSetModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public BleDeviceBindWifiSetModel get() {
    // Construction has to come before the two inject calls, since they write into this instance.
    BleDeviceBindWifiSetModel instance = newInstance(repositoryManagerProvider.get());
    BleDeviceBindWifiSetModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    BleDeviceBindWifiSetModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static BleDeviceBindWifiSetModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new BleDeviceBindWifiSetModel_Factory(
        repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Sets neither mGson nor mApplication; callers that need them must inject them as get() does.
   */
  public static BleDeviceBindWifiSetModel newInstance(IRepositoryManager repositoryManager) {
    return new BleDeviceBindWifiSetModel(repositoryManager);
  }
}
