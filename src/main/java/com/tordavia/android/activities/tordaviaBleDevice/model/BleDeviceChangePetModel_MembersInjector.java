/*
 * Sets the injectable Gson and Application fields of a BleDeviceChangePetModel that already
 * exists. This happens either via injectMembers, which pulls values from the stored providers, or
 * via the static setters that the model's factory calls directly.
 */
package com.tordavia.android.activities.tordaviaBleDevice.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class BleDeviceChangePetModel_MembersInjector implements MembersInjector<BleDeviceChangePetModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public BleDeviceChangePetModel_MembersInjector(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  /**
   * Same effect as the constructor, offered as a static entry point for wiring code.
   */
  public static MembersInjector<BleDeviceChangePetModel> create(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new BleDeviceChangePetModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  /**
   * Sets Gson, then Application; each call reads the providers again and overwrites both fields.
   */
  @Override
  public void injectMembers(BleDeviceChangePetModel instance) {
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.model.BleDeviceChangePetModel.mGson")
  public static void injectMGson(BleDeviceChangePetModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  /**
   * Direct public-field write with no null check, usable without an injector instance.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.model.BleDeviceChangePetModel.mApplication")
  public static void injectMApplication(BleDeviceChangePetModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
