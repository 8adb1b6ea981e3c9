/*
 * Fills the two injected fields of an existing D4SettingLightRangeModel. injectMembers takes a
 * Gson and an Application from its providers and writes them through the two static setters. The
 * factory calls the same setters after construction, so both paths leave the object in the same
 * state.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class D4SettingLightRangeModel_MembersInjector implements MembersInjector<D4SettingLightRangeModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public D4SettingLightRangeModel_MembersInjector(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<D4SettingLightRangeModel> create(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new D4SettingLightRangeModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(D4SettingLightRangeModel instance) {
    // The two setters do not depend on each other, so their order has no effect on the result.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * The annotation names the exact field written below; the setter assigns the field directly, so
   * the field must stay visible to this package.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.d4.model.D4SettingLightRangeModel.mGson")
  public static void injectMGson(D4SettingLightRangeModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.d4.model.D4SettingLightRangeModel.mApplication")
  public static void injectMApplication(D4SettingLightRangeModel instance,
      Application mApplication) {
    instance.mApplication = mApplication;
  }
}
