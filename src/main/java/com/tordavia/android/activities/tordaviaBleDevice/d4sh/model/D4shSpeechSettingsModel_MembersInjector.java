/*
 * Injects the two public fields of an already built D4shSpeechSettingsModel. injectMembers obtains
 * one value per provider and passes each to a static setter that assigns the field directly. The
 * factory calls these same setters after construction, so both routes fill the fields identically.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class D4shSpeechSettingsModel_MembersInjector implements MembersInjector<D4shSpeechSettingsModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public D4shSpeechSettingsModel_MembersInjector(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<D4shSpeechSettingsModel> create(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new D4shSpeechSettingsModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(D4shSpeechSettingsModel instance) {
    // Providers are asked again on every call, so injecting one instance twice may swap both
    // fields for new values.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * The annotation identifies the fully qualified field that this setter writes.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.d4sh.model.D4shSpeechSettingsModel.mGson")
  public static void injectMGson(D4shSpeechSettingsModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.d4sh.model.D4shSpeechSettingsModel.mApplication")
  public static void injectMApplication(D4shSpeechSettingsModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
