/*
 * Creates BleDeviceBindFailedSpecificModel instances for Dagger in two steps: constructor
 * injection with the repository manager, then assignment of the Gson and Application fields
 * through the members injector's static setters. The factory keeps only the three providers, and
 * each get() asks every one of them again, so whether instances are shared depends on the
 * providers passed to create.
 */
package com.tordavia.android.activities.tordaviaBleDevice.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BleDeviceBindFailedSpecificModel_Factory implements Factory<BleDeviceBindFailedSpecificModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public BleDeviceBindFailedSpecificModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public BleDeviceBindFailedSpecificModel get() {
    // The model is built first, so mGson and mApplication are still null while its constructor
    // runs. They are filled on the next two lines, Gson before Application.
    BleDeviceBindFailedSpecificModel instance = newInstance(repositoryManagerProvider.get());
    BleDeviceBindFailedSpecificModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    BleDeviceBindFailedSpecificModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static BleDeviceBindFailedSpecificModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new BleDeviceBindFailedSpecificModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Constructs the model without any field step, so a caller using this alone gets null mGson and
   * mApplication.
   */
  public static BleDeviceBindFailedSpecificModel newInstance(IRepositoryManager repositoryManager) {
    return new BleDeviceBindFailedSpecificModel(repositoryManager);
  }
}
