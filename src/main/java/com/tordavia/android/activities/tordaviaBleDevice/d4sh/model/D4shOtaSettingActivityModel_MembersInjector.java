/*
 * Fills mGson and mApplication on an existing D4shOtaSettingActivityModel from two providers
 * stored at construction. injectMembers reads both providers and hands the values to two static
 * setters. D4shOtaSettingActivityModel_Factory also calls those setters right after it builds a
 * model.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class D4shOtaSettingActivityModel_MembersInjector implements MembersInjector<D4shOtaSettingActivityModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public D4shOtaSettingActivityModel_MembersInjector(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<D4shOtaSettingActivityModel> create(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new D4shOtaSettingActivityModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  /**
   * Every call reads both providers again and overwrites the current field values.
   */
  @Override
  public void injectMembers(D4shOtaSettingActivityModel instance) {
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.d4sh.model.D4shOtaSettingActivityModel.mGson")
  public static void injectMGson(D4shOtaSettingActivityModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  /**
   * Writes the field directly with no null check, so the model holds whatever the provider
   * returned.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.d4sh.model.D4shOtaSettingActivityModel.mApplication")
  public static void injectMApplication(D4shOtaSettingActivityModel instance,
      Application mApplication) {
    instance.mApplication = mApplication;
  }
}
