/*
 * Fills the two injected fields, mGson and mApplication, of a D4shOtaWithBleModel that has already
 * been constructed. injectMembers reads each provider once and passes the value to the static
 * setters. The factory also calls those setters directly, so both paths assign the same fields in
 * the same way.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class D4shOtaWithBleModel_MembersInjector implements MembersInjector<D4shOtaWithBleModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public D4shOtaWithBleModel_MembersInjector(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<D4shOtaWithBleModel> create(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new D4shOtaWithBleModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(D4shOtaWithBleModel instance) {
    // Gson is set before Application. The two assignments are independent, so their order follows
    // no rule, but each provider's get() is called once per injectMembers call.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.d4sh.model.D4shOtaWithBleModel.mGson")
  public static void injectMGson(D4shOtaWithBleModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.d4sh.model.D4shOtaWithBleModel.mApplication")
  public static void injectMApplication(D4shOtaWithBleModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
