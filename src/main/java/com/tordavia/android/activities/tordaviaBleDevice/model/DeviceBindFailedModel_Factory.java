/*
 * Creates DeviceBindFailedModel for Dagger by constructing it with the repository manager and then
 * filling its Gson and Application fields through DeviceBindFailedModel_MembersInjector's static
 * setters. The providers are kept from construction and read on every get, so each get yields a
 * new, fully injected model.
 */
package com.tordavia.android.activities.tordaviaBleDevice.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeviceBindFailedModel_Factory implements Factory<DeviceBindFailedModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public DeviceBindFailedModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public DeviceBindFailedModel get() {
    // The setters need a built instance, so the model is constructed first; skipping the two
    // setter calls would leave mGson and mApplication null.
    DeviceBindFailedModel instance = newInstance(repositoryManagerProvider.get());
    DeviceBindFailedModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    DeviceBindFailedModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static DeviceBindFailedModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new DeviceBindFailedModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Only runs the constructor and injects no fields.
   */
  public static DeviceBindFailedModel newInstance(IRepositoryManager repositoryManager) {
    return new DeviceBindFailedModel(repositoryManager);
  }
}
