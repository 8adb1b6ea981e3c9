/*
 * Fills the two injected fields, Gson and Application, of an existing T6LightSettingModel.
 * injectMembers reads one value from each provider and passes it to the matching static setter.
 * The model's factory also calls these setters right after construction, so the two paths set the
 * same fields in the same order.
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
public final class T6LightSettingModel_MembersInjector implements MembersInjector<T6LightSettingModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public T6LightSettingModel_MembersInjector(
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<T6LightSettingModel> create(
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new T6LightSettingModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(T6LightSettingModel instance) {
    // Reads new values from the providers on each call and sets Gson before Application.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  // Names the exact field this setter writes, so it must stay in step with the model's field name.
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t6.model.T6LightSettingModel.mGson")
  public static void injectMGson(T6LightSettingModel instance, Gson mGson) {
    // Direct assignment into the public field; null is stored as passed.
    instance.mGson = mGson;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t6.model.T6LightSettingModel.mApplication")
  public static void injectMApplication(T6LightSettingModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
