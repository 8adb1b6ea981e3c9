/*
 * Sets the two injected fields, mGson and mApplication, on a DeviceNameSettingModel that already
 * exists. injectMembers takes one value from each provider and passes it to the matching static
 * setter; those setters can also be called directly with values the caller already holds.
 */
package com.tordavia.android.activities.tordaviaBleDevice.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class DeviceNameSettingModel_MembersInjector
    implements MembersInjector<DeviceNameSettingModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public DeviceNameSettingModel_MembersInjector(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<DeviceNameSettingModel> create(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new DeviceNameSettingModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(DeviceNameSettingModel instance) {
    // Each call asks both providers again, so the model gets whatever instances they return at
    // that moment; mGson is set before mApplication.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.model.DeviceNameSettingModel.mGson")
  public static void injectMGson(DeviceNameSettingModel instance, Gson mGson) {
    // This is a plain field write, so the target field must stay non-private for this class to
    // compile.
    instance.mGson = mGson;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.model.DeviceNameSettingModel.mApplication")
  public static void injectMApplication(
      DeviceNameSettingModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
