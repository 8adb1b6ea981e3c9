/*
 * Sets the Gson and Application fields on an existing BleDeviceBindCompleteModel. injectMembers
 * takes one value from each provider at call time and hands it to a static setter that assigns the
 * public field. The factory uses those same setters directly, so both paths write the fields
 * identically.
 */
package com.tordavia.android.activities.tordaviaBleDevice.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class BleDeviceBindCompleteModel_MembersInjector
    implements MembersInjector<BleDeviceBindCompleteModel> {
  /**
   * The provider is queried on every injection instead of caching a Gson.
   */
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public BleDeviceBindCompleteModel_MembersInjector(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<BleDeviceBindCompleteModel> create(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new BleDeviceBindCompleteModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  /**
   * Gson is set before Application; a null returned by either provider is stored without a check.
   */
  @Override
  public void injectMembers(BleDeviceBindCompleteModel instance) {
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * The annotation string names the field that this setter assigns.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.model.BleDeviceBindCompleteModel.mGson")
  public static void injectMGson(
      BleDeviceBindCompleteModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.model.BleDeviceBindCompleteModel.mApplication")
  public static void injectMApplication(
      BleDeviceBindCompleteModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
