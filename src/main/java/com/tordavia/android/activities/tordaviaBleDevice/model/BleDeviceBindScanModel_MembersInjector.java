/*
 * Sets the two injected fields of an existing BleDeviceBindScanModel. injectMembers reads each
 * provider once and assigns through static setters. The scan model's factory also calls those
 * setters directly after constructing an instance, so both paths write the fields the same way.
 */
package com.tordavia.android.activities.tordaviaBleDevice.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class BleDeviceBindScanModel_MembersInjector implements MembersInjector<BleDeviceBindScanModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public BleDeviceBindScanModel_MembersInjector(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<BleDeviceBindScanModel> create(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new BleDeviceBindScanModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  /**
   * Each call reads both providers again, so injecting twice can replace the field values if the
   * providers return new objects.
   */
  @Override
  public void injectMembers(BleDeviceBindScanModel instance) {
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * The annotation names the model field this setter writes, which is the public mGson field.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.model.BleDeviceBindScanModel.mGson")
  public static void injectMGson(BleDeviceBindScanModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.model.BleDeviceBindScanModel.mApplication")
  public static void injectMApplication(BleDeviceBindScanModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
