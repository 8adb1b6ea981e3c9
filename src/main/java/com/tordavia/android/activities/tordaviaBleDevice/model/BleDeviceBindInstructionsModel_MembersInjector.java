/*
 * Assigns the two @Inject fields of an already built BleDeviceBindInstructionsModel. injectMembers
 * fetches values from the stored providers. The static per-field setters accept values directly
 * and are also called by the factory right after construction.
 */
package com.tordavia.android.activities.tordaviaBleDevice.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class BleDeviceBindInstructionsModel_MembersInjector implements MembersInjector<BleDeviceBindInstructionsModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public BleDeviceBindInstructionsModel_MembersInjector(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<BleDeviceBindInstructionsModel> create(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new BleDeviceBindInstructionsModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(BleDeviceBindInstructionsModel instance) {
    // Gson is injected before Application, and each provider is called exactly once per
    // injectMembers call. No null check is made on the returned values.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * Writes the public field directly, so that field must remain public and non-final.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.model.BleDeviceBindInstructionsModel.mGson")
  public static void injectMGson(BleDeviceBindInstructionsModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.model.BleDeviceBindInstructionsModel.mApplication")
  public static void injectMApplication(BleDeviceBindInstructionsModel instance,
      Application mApplication) {
    instance.mApplication = mApplication;
  }
}
