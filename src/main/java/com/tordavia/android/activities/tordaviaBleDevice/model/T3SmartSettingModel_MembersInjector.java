/*
 * Writes the two @Inject fields of an existing T3SmartSettingModel. injectMembers reads one value
 * from each provider and assigns it through the static setters. T3SmartSettingModel_Factory calls
 * those setters directly after it constructs a model, so both injection paths end in the same
 * state.
 */
package com.tordavia.android.activities.tordaviaBleDevice.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class T3SmartSettingModel_MembersInjector implements MembersInjector<T3SmartSettingModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public T3SmartSettingModel_MembersInjector(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<T3SmartSettingModel> create(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new T3SmartSettingModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(T3SmartSettingModel instance) {
    // The order is Gson first, then Application; the setters do not check their arguments, so a
    // null from either provider is stored as null.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.model.T3SmartSettingModel.mGson")
  public static void injectMGson(T3SmartSettingModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  // The annotation names the exact field this setter assigns, T3SmartSettingModel.mApplication.
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.model.T3SmartSettingModel.mApplication")
  public static void injectMApplication(T3SmartSettingModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
