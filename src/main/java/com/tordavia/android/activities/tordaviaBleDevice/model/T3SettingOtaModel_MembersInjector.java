/*
 * Fills the two @Inject fields of an existing T3SettingOtaModel. injectMembers reads one value
 * from each provider and writes it through the static setters. The factory also calls these
 * setters directly when it builds a new model, so both paths assign the fields the same way.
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
public final class T3SettingOtaModel_MembersInjector implements MembersInjector<T3SettingOtaModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public T3SettingOtaModel_MembersInjector(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<T3SettingOtaModel> create(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new T3SettingOtaModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(T3SettingOtaModel instance) {
    // Gson is set before Application; neither setter checks its argument, so a provider that
    // returns null leaves that field null.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  // The annotation names the fully qualified field that this setter writes, tying it to
  // T3SettingOtaModel.mGson.
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.model.T3SettingOtaModel.mGson")
  public static void injectMGson(T3SettingOtaModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.model.T3SettingOtaModel.mApplication")
  public static void injectMApplication(T3SettingOtaModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
