/*
 * Writes Gson and Application values into the public fields of an already constructed
 * BleDeviceBindWifiSetModel. It can be used as a MembersInjector object that pulls both values
 * from its providers. It can also be used through its static setters, which the model's factory
 * calls directly after construction.
 */
package com.tordavia.android.activities.tordaviaBleDevice.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class BleDeviceBindWifiSetModel_MembersInjector implements MembersInjector<BleDeviceBindWifiSetModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public BleDeviceBindWifiSetModel_MembersInjector(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<BleDeviceBindWifiSetModel> create(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new BleDeviceBindWifiSetModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  /**
   * Resolves Gson first, then Application, and overwrites whatever the fields held; a second call
   * replaces the earlier values.
   */
  @Override
  public void injectMembers(BleDeviceBindWifiSetModel instance) {
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * Plain assignment with no null check; the annotation names the model field this setter fills.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.model.BleDeviceBindWifiSetModel.mGson")
  public static void injectMGson(BleDeviceBindWifiSetModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.model.BleDeviceBindWifiSetModel.mApplication")
  public static void injectMApplication(BleDeviceBindWifiSetModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
