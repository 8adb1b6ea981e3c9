/*
 * Produces a new BleDeviceBindCompleteModel on every get(). The model is constructed with the
 * repository manager from its provider, and then mGson and mApplication are written through
 * BleDeviceBindCompleteModel_MembersInjector's static setters. All three providers are queried
 * again on each call, so two calls return two independent models with separately fetched
 * dependencies.
 */
package com.tordavia.android.activities.tordaviaBleDevice.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BleDeviceBindCompleteModel_Factory implements Factory<BleDeviceBindCompleteModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public BleDeviceBindCompleteModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public BleDeviceBindCompleteModel get() {
    // Construction comes first because the field setters write into the finished instance; the
    // constructor therefore runs with both fields null.
    BleDeviceBindCompleteModel instance = newInstance(repositoryManagerProvider.get());
    BleDeviceBindCompleteModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    BleDeviceBindCompleteModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static BleDeviceBindCompleteModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new BleDeviceBindCompleteModel_Factory(
        repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /** Proxies {@link BleDeviceBindCompleteModel#BleDeviceBindCompleteModel(IRepositoryManager)}. */
  public static BleDeviceBindCompleteModel newInstance(IRepositoryManager repositoryManager) {
    // Runs only the constructor; the returned model lacks Gson and Application until they are
    // injected separately.
    return new BleDeviceBindCompleteModel(repositoryManager);
  }
}
