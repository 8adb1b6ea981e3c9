/*
 * Injects Gson and Application into an existing BleDeviceBindConfigFailedModel. Each injectMembers
 * call pulls a value from both providers and passes it to a static setter that assigns the public
 * field directly. The factory invokes the same setters right after construction, so there is one
 * place where each field gets written.
 */
package com.tordavia.android.activities.tordaviaBleDevice.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class BleDeviceBindConfigFailedModel_MembersInjector
    implements MembersInjector<BleDeviceBindConfigFailedModel> {
  /**
   * Stored as a provider, so injection always reflects the provider's current result.
   */
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public BleDeviceBindConfigFailedModel_MembersInjector(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<BleDeviceBindConfigFailedModel> create(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new BleDeviceBindConfigFailedModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  /**
   * Order is Gson, then Application; values are stored without any null check.
   */
  @Override
  public void injectMembers(BleDeviceBindConfigFailedModel instance) {
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * The annotation string identifies the field written by this setter.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.model.BleDeviceBindConfigFailedModel.mGson")
  public static void injectMGson(
      BleDeviceBindConfigFailedModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.model.BleDeviceBindConfigFailedModel.mApplication")
  public static void injectMApplication(
      BleDeviceBindConfigFailedModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
