/*
 * Injects mGson and mApplication into a K2SettingShareModel. injectMembers draws one value from
 * each stored provider and hands it to the matching static setter. The factory bypasses the
 * providers held here and calls those setters itself with values from its own providers.
 */
package com.tordavia.android.activities.tordaviaBleDevice.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class K2SettingShareModel_MembersInjector implements MembersInjector<K2SettingShareModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public K2SettingShareModel_MembersInjector(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<K2SettingShareModel> create(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new K2SettingShareModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  /**
   * Gson is set first, then Application. Calling this again replaces both fields with the
   * providers' current values.
   */
  @Override
  public void injectMembers(K2SettingShareModel instance) {
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.model.K2SettingShareModel.mGson")
  public static void injectMGson(K2SettingShareModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.model.K2SettingShareModel.mApplication")
  public static void injectMApplication(K2SettingShareModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
