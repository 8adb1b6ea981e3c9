/*
 * Builds BleDeviceBindScanModel from three providers. get constructs the model with the repository
 * manager, then sets mGson and mApplication through the static setters of
 * BleDeviceBindScanModel_MembersInjector. Each get call reads every provider and returns a new
 * instance.
 */
package com.tordavia.android.activities.tordaviaBleDevice.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BleDeviceBindScanModel_Factory implements Factory<BleDeviceBindScanModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public BleDeviceBindScanModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  /**
   * Construction comes before field setting, so the model's constructor cannot see the Gson or
   * Application values.
   */
  @Override
  public BleDeviceBindScanModel get() {
    BleDeviceBindScanModel instance = newInstance(repositoryManagerProvider.get());
    BleDeviceBindScanModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    BleDeviceBindScanModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  /**
   * Stores the providers without reading them; values are fetched only inside get.
   */
  public static BleDeviceBindScanModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new BleDeviceBindScanModel_Factory(
        repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Skips field injection, so the returned model has null mGson and mApplication.
   */
  public static BleDeviceBindScanModel newInstance(IRepositoryManager repositoryManager) {
    return new BleDeviceBindScanModel(repositoryManager);
  }
}
