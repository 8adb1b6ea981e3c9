/*
 * Sets the mGson and mApplication fields of a D4shOtaModel that has already been built, using two
 * providers stored at construction. injectMembers delegates to two static setters, the same ones
 * D4shOtaModel_Factory calls directly after constructing a model.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class D4shOtaModel_MembersInjector implements MembersInjector<D4shOtaModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public D4shOtaModel_MembersInjector(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<D4shOtaModel> create(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new D4shOtaModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  /**
   * Each call reads both providers afresh and overwrites whatever the fields held.
   */
  @Override
  public void injectMembers(D4shOtaModel instance) {
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * The annotation records which field this setter targets. The value, null included, is written
   * without checks.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.d4sh.model.D4shOtaModel.mGson")
  public static void injectMGson(D4shOtaModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.d4sh.model.D4shOtaModel.mApplication")
  public static void injectMApplication(D4shOtaModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
