/*
 * Builds BleDeviceBindStartModel from three providers. get constructs the model with the
 * repository manager, then sets mGson and mApplication through the static setters of
 * BleDeviceBindStartModel_MembersInjector. Each get call reads every provider and yields a new
 * instance.
 */
package com.tordavia.android.activities.tordaviaBleDevice.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BleDeviceBindStartModel_Factory implements Factory<BleDeviceBindStartModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public BleDeviceBindStartModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  /**
   * The constructor runs before either field is set, so it must not rely on them.
   */
  @Override
  public BleDeviceBindStartModel get() {
    BleDeviceBindStartModel instance = newInstance(repositoryManagerProvider.get());
    BleDeviceBindStartModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    BleDeviceBindStartModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  /**
   * Only stores the providers; values are pulled from them inside get.
   */
  public static BleDeviceBindStartModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new BleDeviceBindStartModel_Factory(
        repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Leaves mGson and mApplication null, because no field injection happens here.
   */
  public static BleDeviceBindStartModel newInstance(IRepositoryManager repositoryManager) {
    return new BleDeviceBindStartModel(repositoryManager);
  }
}
