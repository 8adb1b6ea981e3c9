/*
 * Sets the two field-injected dependencies of BleDeviceBindSetWifiModel. injectMembers takes one
 * value from each provider and assigns it through a static setter. The model's factory reuses the
 * same setters right after construction, so both paths write the fields identically.
 */
package com.tordavia.android.activities.tordaviaBleDevice.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class BleDeviceBindSetWifiModel_MembersInjector implements MembersInjector<BleDeviceBindSetWifiModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public BleDeviceBindSetWifiModel_MembersInjector(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<BleDeviceBindSetWifiModel> create(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new BleDeviceBindSetWifiModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  /**
   * Reads each provider on every call, so repeated injection can swap in new Gson or Application
   * objects.
   */
  @Override
  public void injectMembers(BleDeviceBindSetWifiModel instance) {
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * The annotation names the model field this setter writes, which is the public mGson field.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.model.BleDeviceBindSetWifiModel.mGson")
  public static void injectMGson(BleDeviceBindSetWifiModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.model.BleDeviceBindSetWifiModel.mApplication")
  public static void injectMApplication(
      BleDeviceBindSetWifiModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
