/*
 * Fills the Gson and Application fields of a K2SettingModel that has already been built.
 * injectMembers takes one value from each provider and passes it to the static setters. The
 * factory calls those setters directly right after construction.
 */
package com.tordavia.android.activities.tordaviaBleDevice.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class K2SettingModel_MembersInjector implements MembersInjector<K2SettingModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public K2SettingModel_MembersInjector(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<K2SettingModel> create(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new K2SettingModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  /**
   * Gson goes in first, then Application. A repeated call reads the providers again and may
   * replace both values.
   */
  @Override
  public void injectMembers(K2SettingModel instance) {
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.model.K2SettingModel.mGson")
  public static void injectMGson(K2SettingModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  /**
   * The annotation names the field that this setter assigns. A null value is written without any
   * check.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.model.K2SettingModel.mApplication")
  public static void injectMApplication(K2SettingModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
