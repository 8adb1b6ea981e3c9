/*
 * Creates BleDeviceScanAndConnectModel instances for dependency injection. It holds providers for
 * the repository manager, Gson and Application. On each get() it builds a new model from the
 * repository manager, then writes the other two values into the model's public fields through
 * BleDeviceScanAndConnectModel_MembersInjector. create assembles the factory from providers, and
 * newInstance builds a model with the constructor argument only.
 */
package com.tordavia.android.activities.device.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BleDeviceScanAndConnectModel_Factory
    implements Factory<BleDeviceScanAndConnectModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public BleDeviceScanAndConnectModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public BleDeviceScanAndConnectModel get() {
    // Construction has to come before injection because the setters write into this instance. Both
    // fields are null until the next two calls.
    BleDeviceScanAndConnectModel instance = newInstance(repositoryManagerProvider.get());
    BleDeviceScanAndConnectModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    // Application is set after Gson. The setters are independent, so the order has no effect.
    BleDeviceScanAndConnectModel_MembersInjector.injectMApplication(
        instance, mApplicationProvider.get());
    return instance;
  }

  public static BleDeviceScanAndConnectModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new BleDeviceScanAndConnectModel_Factory(
        repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Returns a model whose mGson and mApplication are still null, because no setter runs here.
   */
  public static BleDeviceScanAndConnectModel newInstance(IRepositoryManager repositoryManager) {
    return new BleDeviceScanAndConnectModel(repositoryManager);
  }
}
