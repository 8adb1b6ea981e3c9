/*
 * Fills the two injected fields of an existing T6SettingShareModel. injectMembers reads both
 * providers and calls the static setters. T6SettingShareModel_Factory calls the same setters after
 * constructing the model. Each setter is a plain assignment to a public field, so a null from a
 * provider is stored as null.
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
public final class T6SettingShareModel_MembersInjector implements MembersInjector<T6SettingShareModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public T6SettingShareModel_MembersInjector(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<T6SettingShareModel> create(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new T6SettingShareModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(T6SettingShareModel instance) {
    // Providers are queried on every call. Unscoped providers may hand a repeated injection new
    // Gson or Application objects.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  // The annotation carries the field's fully qualified name. It must match
  // T6SettingShareModel.mGson exactly, or the binding and the field drift apart.
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t6.model.T6SettingShareModel.mGson")
  public static void injectMGson(T6SettingShareModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t6.model.T6SettingShareModel.mApplication")
  public static void injectMApplication(T6SettingShareModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
