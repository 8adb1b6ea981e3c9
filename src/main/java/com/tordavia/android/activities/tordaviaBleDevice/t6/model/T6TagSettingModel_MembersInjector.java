/*
 * Fills the two injected fields of a T6TagSettingModel. injectMembers() takes one value from each
 * provider and hands it to the matching static setter. T6TagSettingModel_Factory calls those same
 * setters right after construction, so either route leaves mGson and mApplication set the same
 * way. Values are assigned as given, with no null check.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class T6TagSettingModel_MembersInjector implements MembersInjector<T6TagSettingModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public T6TagSettingModel_MembersInjector(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<T6TagSettingModel> create(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new T6TagSettingModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(T6TagSettingModel instance) {
    // A value is fetched from each provider on every injectMembers() call, so whether two injected
    // models share the same Gson or Application depends on the provider.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t6.model.T6TagSettingModel.mGson")
  public static void injectMGson(T6TagSettingModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t6.model.T6TagSettingModel.mApplication")
  public static void injectMApplication(T6TagSettingModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
