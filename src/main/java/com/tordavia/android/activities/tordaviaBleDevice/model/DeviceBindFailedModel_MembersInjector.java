/*
 * Fills mGson and mApplication on a DeviceBindFailedModel that has already been built. An instance
 * keeps one Provider per field and uses both in injectMembers. The static setters can be called
 * directly, and DeviceBindFailedModel_Factory calls them right after constructing a model.
 */
package com.tordavia.android.activities.tordaviaBleDevice.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class DeviceBindFailedModel_MembersInjector implements MembersInjector<DeviceBindFailedModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public DeviceBindFailedModel_MembersInjector(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<DeviceBindFailedModel> create(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new DeviceBindFailedModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(DeviceBindFailedModel instance) {
    // Each call reads both providers again, so injecting twice may assign new objects, depending
    // on how the providers are scoped.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.model.DeviceBindFailedModel.mGson")
  public static void injectMGson(DeviceBindFailedModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.model.DeviceBindFailedModel.mApplication")
  public static void injectMApplication(DeviceBindFailedModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
