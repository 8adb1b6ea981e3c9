/*
 * Fills the two injected fields, mGson and mApplication, of an existing K2SettingOtaModel from a
 * pair of Dagger providers. The constructor or create stores the providers once. injectMembers
 * then asks each provider for a value and passes it to a static setter. Code that already holds
 * the values can call the static setters directly, without going through the providers.
 */
package com.tordavia.android.activities.tordaviaBleDevice.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class K2SettingOtaModel_MembersInjector implements MembersInjector<K2SettingOtaModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public K2SettingOtaModel_MembersInjector(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<K2SettingOtaModel> create(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new K2SettingOtaModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  /**
   * Gson is assigned before Application. Each call asks both providers again, so a second call
   * overwrites both fields with whatever the providers return then.
   */
  @Override
  public void injectMembers(K2SettingOtaModel instance) {
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.model.K2SettingOtaModel.mGson")
  public static void injectMGson(K2SettingOtaModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.model.K2SettingOtaModel.mApplication")
  public static void injectMApplication(K2SettingOtaModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
