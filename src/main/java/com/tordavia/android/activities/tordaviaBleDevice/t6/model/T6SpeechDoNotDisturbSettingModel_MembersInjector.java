/*
 * Sets the Gson and Application fields of an existing T6SpeechDoNotDisturbSettingModel.
 * injectMembers() fetches one value from each provider and hands it to the matching static setter.
 * The model's factory calls those same setters right after construction, so both paths leave the
 * fields set the same way. Each setter assigns without a check, so whatever a provider returns,
 * null included, ends up in the field.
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
public final class T6SpeechDoNotDisturbSettingModel_MembersInjector implements MembersInjector<T6SpeechDoNotDisturbSettingModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public T6SpeechDoNotDisturbSettingModel_MembersInjector(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<T6SpeechDoNotDisturbSettingModel> create(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new T6SpeechDoNotDisturbSettingModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(T6SpeechDoNotDisturbSettingModel instance) {
    // Gson is set before Application, but neither setter reads the other field, so this order
    // carries no dependency.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t6.model.T6SpeechDoNotDisturbSettingModel.mGson")
  public static void injectMGson(T6SpeechDoNotDisturbSettingModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t6.model.T6SpeechDoNotDisturbSettingModel.mApplication")
  public static void injectMApplication(T6SpeechDoNotDisturbSettingModel instance,
      Application mApplication) {
    instance.mApplication = mApplication;
  }
}
