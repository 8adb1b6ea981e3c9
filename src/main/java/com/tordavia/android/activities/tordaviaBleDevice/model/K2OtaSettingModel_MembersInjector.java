/*
 * Writes Gson and Application into the public fields of a K2OtaSettingModel that has already been
 * constructed. injectMembers draws one value from each provider and delegates to the static
 * setters. The factory calls those same setters directly when it builds a model.
 */
package com.tordavia.android.activities.tordaviaBleDevice.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class K2OtaSettingModel_MembersInjector implements MembersInjector<K2OtaSettingModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public K2OtaSettingModel_MembersInjector(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<K2OtaSettingModel> create(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new K2OtaSettingModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  /**
   * Gson is injected before Application. The providers are read on every call, so repeating it can
   * swap in new values.
   */
  @Override
  public void injectMembers(K2OtaSettingModel instance) {
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * The annotation records the target field for the setter. The value, null included, is assigned
   * without checks.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.model.K2OtaSettingModel.mGson")
  public static void injectMGson(K2OtaSettingModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.model.K2OtaSettingModel.mApplication")
  public static void injectMApplication(K2OtaSettingModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
