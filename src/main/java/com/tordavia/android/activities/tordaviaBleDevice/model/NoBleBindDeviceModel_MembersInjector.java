/*
 * Writes Gson and Application into an existing NoBleBindDeviceModel. injectMembers takes one value
 * from each provider and hands it to a static setter. The factory reuses those setters right after
 * construction, so both paths set the same two fields.
 */
package com.tordavia.android.activities.tordaviaBleDevice.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class NoBleBindDeviceModel_MembersInjector implements MembersInjector<NoBleBindDeviceModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public NoBleBindDeviceModel_MembersInjector(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<NoBleBindDeviceModel> create(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new NoBleBindDeviceModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  /**
   * Each call reads the providers again, so calling it a second time overwrites both fields with
   * whatever the providers now return.
   */
  @Override
  public void injectMembers(NoBleBindDeviceModel instance) {
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * Assigns the public field directly with no null check; a null Gson leaves the model without
   * one.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.model.NoBleBindDeviceModel.mGson")
  public static void injectMGson(NoBleBindDeviceModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.model.NoBleBindDeviceModel.mApplication")
  public static void injectMApplication(NoBleBindDeviceModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
