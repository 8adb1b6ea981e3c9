/*
 * Sets the public mGson and mApplication fields of a K2SettingRepeatModel, either through
 * injectMembers using the stored providers or through the static setters that the model's factory
 * calls after construction. The providers are fixed at construction and are read only when
 * injectMembers runs.
 */
package com.tordavia.android.activities.tordaviaBleDevice.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class K2SettingRepeatModel_MembersInjector implements MembersInjector<K2SettingRepeatModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public K2SettingRepeatModel_MembersInjector(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<K2SettingRepeatModel> create(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new K2SettingRepeatModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  /**
   * Asks the Gson provider first, then the Application provider, and makes no null check, so a
   * null from either provider is stored as is.
   */
  @Override
  public void injectMembers(K2SettingRepeatModel instance) {
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.model.K2SettingRepeatModel.mGson")
  public static void injectMGson(K2SettingRepeatModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.model.K2SettingRepeatModel.mApplication")
  public static void injectMApplication(K2SettingRepeatModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
