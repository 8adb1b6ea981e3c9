/*
 * Writes the Gson and Application fields of an existing BleDeviceBindNetWorkModel. injectMembers
 * gets values from its two stored providers. The static setters write given values directly, and
 * the factory calls them in the same order after constructing the model.
 */
package com.tordavia.android.activities.tordaviaBleDevice.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class BleDeviceBindNetWorkModel_MembersInjector implements MembersInjector<BleDeviceBindNetWorkModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public BleDeviceBindNetWorkModel_MembersInjector(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<BleDeviceBindNetWorkModel> create(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new BleDeviceBindNetWorkModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(BleDeviceBindNetWorkModel instance) {
    // Gson is set first, then Application. Each provider is queried once per call, and whatever it
    // returns is stored without checking.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * A direct write to the field named in the annotation, which must stay public and non-final.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.model.BleDeviceBindNetWorkModel.mGson")
  public static void injectMGson(BleDeviceBindNetWorkModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.model.BleDeviceBindNetWorkModel.mApplication")
  public static void injectMApplication(BleDeviceBindNetWorkModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
