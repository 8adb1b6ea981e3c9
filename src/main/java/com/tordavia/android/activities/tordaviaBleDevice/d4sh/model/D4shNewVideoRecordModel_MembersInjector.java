/*
 * Fills the two injected fields of an already built D4shNewVideoRecordModel, mGson and
 * mApplication, from providers held since construction. injectMembers reads both providers on each
 * call and writes through the two static setters. The matching factory also calls those setters
 * directly after it constructs a model.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class D4shNewVideoRecordModel_MembersInjector implements MembersInjector<D4shNewVideoRecordModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public D4shNewVideoRecordModel_MembersInjector(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<D4shNewVideoRecordModel> create(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new D4shNewVideoRecordModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(D4shNewVideoRecordModel instance) {
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * The annotation names the target field. The setter writes that field directly, so a null
   * argument is stored as is and overwrites any earlier value.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.d4sh.model.D4shNewVideoRecordModel.mGson")
  public static void injectMGson(D4shNewVideoRecordModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.d4sh.model.D4shNewVideoRecordModel.mApplication")
  public static void injectMApplication(D4shNewVideoRecordModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
