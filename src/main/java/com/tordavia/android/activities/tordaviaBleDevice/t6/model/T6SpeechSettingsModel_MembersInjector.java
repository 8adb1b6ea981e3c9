/*
 * Writes Gson and Application into an already built T6SpeechSettingsModel. injectMembers() pulls
 * one value from each stored provider and passes it to injectMGson() and injectMApplication().
 * Those two static methods are also what T6SpeechSettingsModel_Factory calls, so the constructor
 * path and the members-injection path end with the same fields set.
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
public final class T6SpeechSettingsModel_MembersInjector implements MembersInjector<T6SpeechSettingsModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public T6SpeechSettingsModel_MembersInjector(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<T6SpeechSettingsModel> create(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new T6SpeechSettingsModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(T6SpeechSettingsModel instance) {
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t6.model.T6SpeechSettingsModel.mGson")
  public static void injectMGson(T6SpeechSettingsModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t6.model.T6SpeechSettingsModel.mApplication")
  public static void injectMApplication(T6SpeechSettingsModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
