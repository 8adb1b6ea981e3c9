/*
 * Writes Gson and Application into the public fields of an already-built T4SettingShareModel.
 * injectMembers pulls one value from each provider, Gson first, and passes it to a static setter.
 * The factory reuses those setters after construction, so both paths update the fields in the same
 * way.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class T4SettingShareModel_MembersInjector
    implements MembersInjector<T4SettingShareModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public T4SettingShareModel_MembersInjector(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<T4SettingShareModel> create(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new T4SettingShareModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  /**
   * Resolves both providers on every call and overwrites the current field values.
   */
  @Override
  public void injectMembers(T4SettingShareModel instance) {
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t4.model.T4SettingShareModel.mGson")
  public static void injectMGson(T4SettingShareModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  /**
   * Direct assignment with no null check. A null Application from the provider leaves the field
   * null.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t4.model.T4SettingShareModel.mApplication")
  public static void injectMApplication(T4SettingShareModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
