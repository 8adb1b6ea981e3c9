/*
 * Sets the two @Inject fields on a T3SettingShareModel that already exists. injectMembers takes
 * one value from each provider and writes it through the static setters.
 * T3SettingShareModel_Factory calls those same setters right after construction, so both ways of
 * building a model end with the same field values.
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
public final class T3SettingShareModel_MembersInjector implements MembersInjector<T3SettingShareModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public T3SettingShareModel_MembersInjector(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<T3SettingShareModel> create(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new T3SettingShareModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(T3SettingShareModel instance) {
    // Gson is injected before Application; the setters store whatever the provider returns without
    // checks, so a null value is kept as null.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  // The annotation records the fully qualified field this setter writes, binding it to
  // T3SettingShareModel.mGson.
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.model.T3SettingShareModel.mGson")
  public static void injectMGson(T3SettingShareModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.model.T3SettingShareModel.mApplication")
  public static void injectMApplication(T3SettingShareModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
