/*
 * Builds DeviceScanHelpModel objects in two steps. It constructs with the repository manager, then
 * fills the Gson and Application fields through the members-injector's static setters. Each get()
 * resolves all three providers and returns a new, fully injected model.
 */
package com.tordavia.android.activities.device.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeviceScanHelpModel_Factory implements Factory<DeviceScanHelpModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public DeviceScanHelpModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public DeviceScanHelpModel get() {
    // Construction must come first, because the field setters need an existing instance. Until the
    // next two lines run, both fields are null.
    DeviceScanHelpModel instance = newInstance(repositoryManagerProvider.get());
    // Uses the static setter directly instead of creating a MembersInjector, so no extra object is
    // made per get().
    DeviceScanHelpModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    DeviceScanHelpModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static DeviceScanHelpModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new DeviceScanHelpModel_Factory(
        repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Builds the model with the repository manager only. Fields set this way stay null unless the
   * caller injects them.
   */
  public static DeviceScanHelpModel newInstance(IRepositoryManager repositoryManager) {
    return new DeviceScanHelpModel(repositoryManager);
  }
}
