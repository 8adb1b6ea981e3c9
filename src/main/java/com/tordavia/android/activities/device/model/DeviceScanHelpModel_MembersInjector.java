/*
 * Sets DeviceScanHelpModel's public mGson and mApplication fields from two providers.
 * injectMembers resolves both providers and assigns them. The static inject methods let a factory
 * assign single values without an injector instance.
 */
package com.tordavia.android.activities.device.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class DeviceScanHelpModel_MembersInjector implements MembersInjector<DeviceScanHelpModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public DeviceScanHelpModel_MembersInjector(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<DeviceScanHelpModel> create(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new DeviceScanHelpModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(DeviceScanHelpModel instance) {
    // Gson is assigned before Application. Each call reads fresh values from the providers, so
    // repeated injection can replace earlier values.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  @InjectedFieldSignature("com.tordavia.android.activities.device.model.DeviceScanHelpModel.mGson")
  public static void injectMGson(DeviceScanHelpModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.device.model.DeviceScanHelpModel.mApplication")
  public static void injectMApplication(DeviceScanHelpModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
