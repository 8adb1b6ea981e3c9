/*
 * Creates DeviceNameSettingModel by constructing it with the repository manager and then setting
 * its Gson and Application fields through DeviceNameSettingModel_MembersInjector's static setters.
 * The providers are stored once and read again on every get. Each call therefore produces a
 * separate model whose fields come from whatever those providers return at that moment.
 */
package com.tordavia.android.activities.tordaviaBleDevice.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeviceNameSettingModel_Factory implements Factory<DeviceNameSettingModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public DeviceNameSettingModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public DeviceNameSettingModel get() {
    // The object must be built before its fields can be assigned; leaving out the two setter calls
    // would leave mGson and mApplication null.
    DeviceNameSettingModel instance = newInstance(repositoryManagerProvider.get());
    DeviceNameSettingModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    DeviceNameSettingModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static DeviceNameSettingModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new DeviceNameSettingModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Constructs the model without injecting any fields.
   */
  public static DeviceNameSettingModel newInstance(IRepositoryManager repositoryManager) {
    return new DeviceNameSettingModel(repositoryManager);
  }
}
