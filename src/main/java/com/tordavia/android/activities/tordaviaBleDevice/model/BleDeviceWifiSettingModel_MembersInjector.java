/*
 * Writes Gson and Application into an existing BleDeviceWifiSettingModel's public fields.
 * injectMembers takes the values from providers held by this injector. The static setters take
 * them as arguments, and the model's factory uses them after construction.
 */
package com.tordavia.android.activities.tordaviaBleDevice.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class BleDeviceWifiSettingModel_MembersInjector implements MembersInjector<BleDeviceWifiSettingModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public BleDeviceWifiSettingModel_MembersInjector(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<BleDeviceWifiSettingModel> create(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new BleDeviceWifiSettingModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  /**
   * Gson is resolved and set before Application; repeating the call replaces both fields with
   * fresh provider values.
   */
  @Override
  public void injectMembers(BleDeviceWifiSettingModel instance) {
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * The annotation records the exact model field this method writes.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.model.BleDeviceWifiSettingModel.mGson")
  public static void injectMGson(BleDeviceWifiSettingModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  /**
   * No null check; passing null simply clears the field.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.model.BleDeviceWifiSettingModel.mApplication")
  public static void injectMApplication(BleDeviceWifiSettingModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
