/*
 * Assigns Gson and Application into DeviceSetInfoModel's public fields. injectMembers pulls both
 * values from providers and writes them. The static methods write one given value each, which is
 * how the factory injects after construction.
 */
package com.tordavia.android.activities.device.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class DeviceSetInfoModel_MembersInjector implements MembersInjector<DeviceSetInfoModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public DeviceSetInfoModel_MembersInjector(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<DeviceSetInfoModel> create(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new DeviceSetInfoModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(DeviceSetInfoModel instance) {
    // Each call reads the providers again. Injecting twice overwrites the first values with
    // whatever the providers return then.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  @InjectedFieldSignature("com.tordavia.android.activities.device.model.DeviceSetInfoModel.mGson")
  public static void injectMGson(DeviceSetInfoModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.device.model.DeviceSetInfoModel.mApplication")
  public static void injectMApplication(DeviceSetInfoModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
