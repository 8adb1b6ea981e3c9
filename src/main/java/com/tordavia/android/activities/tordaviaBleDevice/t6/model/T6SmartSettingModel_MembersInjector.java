/*
 * Injects Gson and Application into an existing T6SmartSettingModel. injectMembers reads both
 * providers and passes the values to the static setters. T6SmartSettingModel_Factory also uses
 * those setters right after construction. Each setter is a direct assignment to a public field, so
 * nulls are stored without complaint.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class T6SmartSettingModel_MembersInjector implements MembersInjector<T6SmartSettingModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public T6SmartSettingModel_MembersInjector(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<T6SmartSettingModel> create(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new T6SmartSettingModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(T6SmartSettingModel instance) {
    // The providers are read on every call, so a second injection can swap in different Gson or
    // Application objects when the providers are unscoped.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  // The annotation's fully qualified path has to match T6SmartSettingModel.mGson, so update it if
  // the field is renamed or moved.
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t6.model.T6SmartSettingModel.mGson")
  public static void injectMGson(T6SmartSettingModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t6.model.T6SmartSettingModel.mApplication")
  public static void injectMApplication(T6SmartSettingModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
