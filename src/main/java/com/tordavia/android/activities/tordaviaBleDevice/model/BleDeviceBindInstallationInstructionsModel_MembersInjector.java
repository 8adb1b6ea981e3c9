/*
 * Sets the Gson and Application fields on an existing BleDeviceBindInstallationInstructionsModel.
 * The instance method reads from the two stored providers. The static setters write given values
 * directly, and the factory uses them so field injection happens in the same call that constructs
 * the model.
 */
package com.tordavia.android.activities.tordaviaBleDevice.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class BleDeviceBindInstallationInstructionsModel_MembersInjector implements MembersInjector<BleDeviceBindInstallationInstructionsModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public BleDeviceBindInstallationInstructionsModel_MembersInjector(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<BleDeviceBindInstallationInstructionsModel> create(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new BleDeviceBindInstallationInstructionsModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(BleDeviceBindInstallationInstructionsModel instance) {
    // The order is fixed: Gson first, then Application. Each call draws a new value from each
    // provider, and a null result is written without any check.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * Direct assignment to the public field named in the annotation. That field must stay accessible
   * and non-final for this to compile.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.model.BleDeviceBindInstallationInstructionsModel.mGson")
  public static void injectMGson(BleDeviceBindInstallationInstructionsModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.model.BleDeviceBindInstallationInstructionsModel.mApplication")
  public static void injectMApplication(BleDeviceBindInstallationInstructionsModel instance,
      Application mApplication) {
    instance.mApplication = mApplication;
  }
}
