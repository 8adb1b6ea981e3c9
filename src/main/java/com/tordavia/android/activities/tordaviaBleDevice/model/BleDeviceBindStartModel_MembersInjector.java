/*
 * Sets the two injected fields of an existing BleDeviceBindStartModel. injectMembers reads each
 * provider once and assigns through static setters. The start model's factory calls the same
 * setters directly after constructing an instance, so both paths fill the fields the same way.
 */
package com.tordavia.android.activities.tordaviaBleDevice.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class BleDeviceBindStartModel_MembersInjector implements MembersInjector<BleDeviceBindStartModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public BleDeviceBindStartModel_MembersInjector(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<BleDeviceBindStartModel> create(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new BleDeviceBindStartModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  /**
   * Each call reads both providers again, so injecting twice may replace the earlier values.
   */
  @Override
  public void injectMembers(BleDeviceBindStartModel instance) {
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * The annotation names the model field this setter writes, which is the public mGson field.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.model.BleDeviceBindStartModel.mGson")
  public static void injectMGson(BleDeviceBindStartModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.model.BleDeviceBindStartModel.mApplication")
  public static void injectMApplication(BleDeviceBindStartModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
