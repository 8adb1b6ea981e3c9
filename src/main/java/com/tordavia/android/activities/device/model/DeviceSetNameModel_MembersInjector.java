/*
 * Sets the mGson and mApplication fields of an already built DeviceSetNameModel from two
 * providers, so those fields are filled after construction rather than through a constructor. The
 * constructor and create only store the providers. injectMembers takes one value from each
 * provider and passes it to the static setters, which a factory can also call directly with values
 * it already holds.
 */
package com.tordavia.android.activities.device.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class DeviceSetNameModel_MembersInjector implements MembersInjector<DeviceSetNameModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public DeviceSetNameModel_MembersInjector(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<DeviceSetNameModel> create(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new DeviceSetNameModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(DeviceSetNameModel instance) {
    // Gson is set before Application, and each injectMembers call asks both providers again, so
    // repeated injection into one model can store different objects when the bindings are
    // unscoped.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  @InjectedFieldSignature("com.tordavia.android.activities.device.model.DeviceSetNameModel.mGson")
  public static void injectMGson(DeviceSetNameModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.device.model.DeviceSetNameModel.mApplication")
  public static void injectMApplication(DeviceSetNameModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
