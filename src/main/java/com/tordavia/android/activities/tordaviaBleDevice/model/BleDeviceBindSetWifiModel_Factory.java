/*
 * Builds BleDeviceBindSetWifiModel from three providers. get constructs the model with the
 * repository manager, then sets mGson and mApplication through the static setters of
 * BleDeviceBindSetWifiModel_MembersInjector. Each get call reads all three providers and creates a
 * new model.
 */
package com.tordavia.android.activities.tordaviaBleDevice.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BleDeviceBindSetWifiModel_Factory implements Factory<BleDeviceBindSetWifiModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public BleDeviceBindSetWifiModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  /**
   * Fields are set only after the constructor finishes, so the constructor cannot use them.
   */
  @Override
  public BleDeviceBindSetWifiModel get() {
    BleDeviceBindSetWifiModel instance = newInstance(repositoryManagerProvider.get());
    BleDeviceBindSetWifiModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    BleDeviceBindSetWifiModel_MembersInjector.injectMApplication(
        instance, mApplicationProvider.get());
    return instance;
  }

  /**
   * Keeps the providers for later; none is read until get runs.
   */
  public static BleDeviceBindSetWifiModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new BleDeviceBindSetWifiModel_Factory(
        repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Builds the model with its repository manager only; mGson and mApplication stay null until
   * injected.
   */
  public static BleDeviceBindSetWifiModel newInstance(IRepositoryManager repositoryManager) {
    return new BleDeviceBindSetWifiModel(repositoryManager);
  }
}
