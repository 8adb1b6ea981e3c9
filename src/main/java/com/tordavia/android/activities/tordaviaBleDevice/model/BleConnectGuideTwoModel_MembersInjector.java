/*
 * Injects Gson and Application into an existing BleConnectGuideTwoModel. injectMembers pulls one
 * value from each provider per call and passes it to a static setter that assigns the public field
 * directly. The same static setters are what the factory uses after it constructs a model.
 */
package com.tordavia.android.activities.tordaviaBleDevice.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class BleConnectGuideTwoModel_MembersInjector
    implements MembersInjector<BleConnectGuideTwoModel> {
  /**
   * Holds the provider itself, so the Gson is obtained anew at each injection.
   */
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public BleConnectGuideTwoModel_MembersInjector(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<BleConnectGuideTwoModel> create(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new BleConnectGuideTwoModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  /**
   * Assignment order is Gson, then Application; values are stored without a null check.
   */
  @Override
  public void injectMembers(BleConnectGuideTwoModel instance) {
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * The annotation string identifies the target field of this setter.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.model.BleConnectGuideTwoModel.mGson")
  public static void injectMGson(BleConnectGuideTwoModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.model.BleConnectGuideTwoModel.mApplication")
  public static void injectMApplication(
      BleConnectGuideTwoModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
