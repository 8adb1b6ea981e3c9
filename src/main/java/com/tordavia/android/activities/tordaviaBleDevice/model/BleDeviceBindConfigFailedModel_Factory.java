/*
 * Makes a fresh BleDeviceBindConfigFailedModel on every get(). It constructs the model from the
 * repository manager provider, then calls BleDeviceBindConfigFailedModel_MembersInjector's static
 * setters to fill mGson and mApplication. The providers are fetched from anew on each call, so
 * every returned model is a separate object with its own set of fetched dependencies.
 */
package com.tordavia.android.activities.tordaviaBleDevice.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BleDeviceBindConfigFailedModel_Factory implements Factory<BleDeviceBindConfigFailedModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public BleDeviceBindConfigFailedModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public BleDeviceBindConfigFailedModel get() {
    // The model must exist before its fields can be assigned, so the constructor never observes
    // mGson or mApplication.
    BleDeviceBindConfigFailedModel instance = newInstance(repositoryManagerProvider.get());
    BleDeviceBindConfigFailedModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    // Application is injected second; if the provider returns null, the field remains null.
    BleDeviceBindConfigFailedModel_MembersInjector.injectMApplication(
        instance, mApplicationProvider.get());
    return instance;
  }

  public static BleDeviceBindConfigFailedModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new BleDeviceBindConfigFailedModel_Factory(
        repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /** Proxies {@link BleDeviceBindConfigFailedModel#BleDeviceBindConfigFailedModel(IRepositoryManager)}. */
  public static BleDeviceBindConfigFailedModel newInstance(IRepositoryManager repositoryManager) {
    // Skips field injection entirely; a model obtained only through this call keeps null Gson and
    // Application.
    return new BleDeviceBindConfigFailedModel(repositoryManager);
  }
}
