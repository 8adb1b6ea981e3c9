/*
 * Fills the Gson and Application fields of an existing T3SettingLightRangeModel. injectMembers
 * draws one value from each provider and passes it to the static setters. The factory also calls
 * those setters right after construction, so the fields are written the same way on both paths.
 */
package com.tordavia.android.activities.tordaviaBleDevice.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class T3SettingLightRangeModel_MembersInjector
    implements MembersInjector<T3SettingLightRangeModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public T3SettingLightRangeModel_MembersInjector(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<T3SettingLightRangeModel> create(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new T3SettingLightRangeModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(T3SettingLightRangeModel instance) {
    // The fields are written in this order, each with a fresh provider value stored as is.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * The annotation records which field the setter targets. The direct assignment relies on the
   * field being public and in this package.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.model.T3SettingLightRangeModel.mGson")
  public static void injectMGson(T3SettingLightRangeModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.model.T3SettingLightRangeModel.mApplication")
  public static void injectMApplication(
      T3SettingLightRangeModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
