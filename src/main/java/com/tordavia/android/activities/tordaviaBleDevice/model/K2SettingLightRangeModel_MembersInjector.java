/*
 * Sets the Gson and Application fields on a K2SettingLightRangeModel after it has been
 * constructed. injectMembers reads each provider once and passes the values to the static setters.
 * The factory calls those setters directly, so both routes assign the fields the same way.
 */
package com.tordavia.android.activities.tordaviaBleDevice.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class K2SettingLightRangeModel_MembersInjector implements MembersInjector<K2SettingLightRangeModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public K2SettingLightRangeModel_MembersInjector(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<K2SettingLightRangeModel> create(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new K2SettingLightRangeModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  /**
   * Gson is assigned before Application. Calling it again reads the providers again and may
   * overwrite both fields.
   */
  @Override
  public void injectMembers(K2SettingLightRangeModel instance) {
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * The annotation names the field written here. The argument is stored as is, even when null.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.model.K2SettingLightRangeModel.mGson")
  public static void injectMGson(K2SettingLightRangeModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.model.K2SettingLightRangeModel.mApplication")
  public static void injectMApplication(K2SettingLightRangeModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
