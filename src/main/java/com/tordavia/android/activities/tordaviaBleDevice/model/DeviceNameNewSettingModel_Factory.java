/*
 * Builds DeviceNameNewSettingModel in two steps: construct it with the repository manager, then
 * set mGson and mApplication through the static setters of
 * DeviceNameNewSettingModel_MembersInjector. The three providers are fixed at construction and
 * read again on every get, so each get returns a new, fully injected model.
 */
package com.tordavia.android.activities.tordaviaBleDevice.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeviceNameNewSettingModel_Factory implements Factory<DeviceNameNewSettingModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public DeviceNameNewSettingModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public DeviceNameNewSettingModel get() {
    // The setters need the object to exist, so it is constructed first; Gson is then set before
    // Application.
    DeviceNameNewSettingModel instance = newInstance(repositoryManagerProvider.get());
    DeviceNameNewSettingModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    DeviceNameNewSettingModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static DeviceNameNewSettingModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new DeviceNameNewSettingModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Runs the constructor only, so the two fields stay null unless the setters are called next.
   */
  public static DeviceNameNewSettingModel newInstance(IRepositoryManager repositoryManager) {
    return new DeviceNameNewSettingModel(repositoryManager);
  }
}
