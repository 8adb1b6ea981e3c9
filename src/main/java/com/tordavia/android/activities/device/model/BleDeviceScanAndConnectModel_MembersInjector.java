/*
 * Fills the Gson and Application fields of a BleDeviceScanAndConnectModel that already exists.
 * injectMembers fetches one value from each provider and passes it to the static setters. The
 * factory for this model calls the same setters directly, so field injection follows a single path
 * whichever entry point is used.
 */
package com.tordavia.android.activities.device.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class BleDeviceScanAndConnectModel_MembersInjector
    implements MembersInjector<BleDeviceScanAndConnectModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public BleDeviceScanAndConnectModel_MembersInjector(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<BleDeviceScanAndConnectModel> create(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new BleDeviceScanAndConnectModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(BleDeviceScanAndConnectModel instance) {
    // Each call fetches new values from the providers, so what is injected depends on how those
    // providers are scoped.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * A direct field write, which compiles only while mGson stays accessible from this package.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.device.model.BleDeviceScanAndConnectModel.mGson")
  public static void injectMGson(BleDeviceScanAndConnectModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  /**
   * The same kind of direct write for mApplication, with the same accessibility requirement.
   */
  @InjectedFieldSignature(
      "com.tordavia.android.activities.device.model.BleDeviceScanAndConnectModel.mApplication")
  public static void injectMApplication(
      BleDeviceScanAndConnectModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
