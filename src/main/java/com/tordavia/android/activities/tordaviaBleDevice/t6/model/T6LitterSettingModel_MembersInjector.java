/*
 * Sets the Gson and Application fields on an existing T6LitterSettingModel. injectMembers reads
 * one value from each stored provider and hands it to a static setter. The model's factory calls
 * the same setters after construction, so changes to a field's name or type have to be reflected
 * in both places.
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
public final class T6LitterSettingModel_MembersInjector implements MembersInjector<T6LitterSettingModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public T6LitterSettingModel_MembersInjector(
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<T6LitterSettingModel> create(
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new T6LitterSettingModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(T6LitterSettingModel instance) {
    // Each call reads the providers afresh; Gson is assigned before Application.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  // Records the exact field written here, so it must match the model's field name.
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t6.model.T6LitterSettingModel.mGson")
  public static void injectMGson(T6LitterSettingModel instance, Gson mGson) {
    // Writes straight into the public field; a null argument is kept as null.
    instance.mGson = mGson;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t6.model.T6LitterSettingModel.mApplication")
  public static void injectMApplication(T6LitterSettingModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
