/*
 * Fills the two field-injected dependencies of BleDeviceBindProgressModel. injectMembers reads
 * each provider once and hands the value to a static setter. The same static setters are called by
 * the model's factory right after construction. This class is used for an instance that already
 * exists.
 */
package com.tordavia.android.activities.tordaviaBleDevice.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class BleDeviceBindProgressModel_MembersInjector implements MembersInjector<BleDeviceBindProgressModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public BleDeviceBindProgressModel_MembersInjector(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<BleDeviceBindProgressModel> create(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new BleDeviceBindProgressModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  /**
   * Sets Gson before Application; the two assignments are independent, so the order has no effect
   * on the result.
   */
  @Override
  public void injectMembers(BleDeviceBindProgressModel instance) {
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * The annotation names the model field this setter writes, which is the public mGson field.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.model.BleDeviceBindProgressModel.mGson")
  public static void injectMGson(BleDeviceBindProgressModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.model.BleDeviceBindProgressModel.mApplication")
  public static void injectMApplication(
      BleDeviceBindProgressModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
