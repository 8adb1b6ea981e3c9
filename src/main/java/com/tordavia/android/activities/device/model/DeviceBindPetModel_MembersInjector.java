/*
 * Assigns the Gson and Application fields of a DeviceBindPetModel that already exists.
 * injectMembers pulls one value from each provider and writes Gson first, then Application. The
 * static inject methods let DeviceBindPetModel_Factory write a single field with a value it
 * already holds, without creating an injector.
 */
package com.tordavia.android.activities.device.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class DeviceBindPetModel_MembersInjector implements MembersInjector<DeviceBindPetModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public DeviceBindPetModel_MembersInjector(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<DeviceBindPetModel> create(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new DeviceBindPetModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  /**
   * Every call reads the providers again, so injecting the same object twice can replace its
   * fields with different objects when the providers are not scoped.
   */
  @Override
  public void injectMembers(DeviceBindPetModel instance) {
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * The annotation records the fully qualified class and field that this method writes, as the
   * class name followed by the field name.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.device.model.DeviceBindPetModel.mGson")
  public static void injectMGson(DeviceBindPetModel instance, Gson mGson) {
    // A plain assignment, so the field must stay non-private and visible from this package, or
    // this line stops compiling.
    instance.mGson = mGson;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.device.model.DeviceBindPetModel.mApplication")
  public static void injectMApplication(DeviceBindPetModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
