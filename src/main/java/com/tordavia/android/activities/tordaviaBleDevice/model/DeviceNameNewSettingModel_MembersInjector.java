/*
 * Fills mGson and mApplication on a DeviceNameNewSettingModel that is already constructed. An
 * instance holds one Provider per field and applies both in injectMembers. The static setters are
 * the same ones DeviceNameNewSettingModel_Factory calls after construction, so both paths end in
 * the same field assignments.
 */
package com.tordavia.android.activities.tordaviaBleDevice.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class DeviceNameNewSettingModel_MembersInjector implements MembersInjector<DeviceNameNewSettingModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public DeviceNameNewSettingModel_MembersInjector(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<DeviceNameNewSettingModel> create(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new DeviceNameNewSettingModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(DeviceNameNewSettingModel instance) {
    // Both providers are queried each time this runs; the Gson field is written first.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * The annotation names the exact field this setter targets, which is the model's public mGson.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.model.DeviceNameNewSettingModel.mGson")
  public static void injectMGson(DeviceNameNewSettingModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.model.DeviceNameNewSettingModel.mApplication")
  public static void injectMApplication(DeviceNameNewSettingModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
