/*
 * Fills the mGson and mApplication fields of an already constructed BleConnectGuideModel from two
 * providers. injectMembers asks each provider for a value at call time and passes it to the
 * matching static setter. Those setters write the field directly, and other code can call them on
 * their own with values it already holds.
 */
package com.tordavia.android.activities.tordaviaBleDevice.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class BleConnectGuideModel_MembersInjector implements MembersInjector<BleConnectGuideModel> {
  /**
   * The provider is kept rather than a Gson, so each injectMembers call stores whatever the
   * provider returns at that moment.
   */
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public BleConnectGuideModel_MembersInjector(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<BleConnectGuideModel> create(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new BleConnectGuideModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  /**
   * Sets Gson before Application; neither value is null-checked, so a provider that yields null
   * leaves that field null.
   */
  @Override
  public void injectMembers(BleConnectGuideModel instance) {
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * The annotation string names the field that this setter writes.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.model.BleConnectGuideModel.mGson")
  public static void injectMGson(BleConnectGuideModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.model.BleConnectGuideModel.mApplication")
  public static void injectMApplication(BleConnectGuideModel instance,
      Application mApplication) {
    instance.mApplication = mApplication;
  }
}
