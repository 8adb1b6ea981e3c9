/*
 * Writes the Gson and Application fields into an existing SpeechSettingsModel. injectMembers reads
 * the two stored providers and sets both fields. The static inject methods let other code, such as
 * the factory, set the same fields from values it already has. Each call overwrites whatever the
 * field held before.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d3.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class SpeechSettingsModel_MembersInjector implements MembersInjector<SpeechSettingsModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public SpeechSettingsModel_MembersInjector(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<SpeechSettingsModel> create(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new SpeechSettingsModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(SpeechSettingsModel instance) {
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * The annotation names the field this setter fills. Because the setter assigns the field
   * directly from this class, the field must stay visible to this package.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.d3.model.SpeechSettingsModel.mGson")
  public static void injectMGson(SpeechSettingsModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.d3.model.SpeechSettingsModel.mApplication")
  public static void injectMApplication(SpeechSettingsModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
