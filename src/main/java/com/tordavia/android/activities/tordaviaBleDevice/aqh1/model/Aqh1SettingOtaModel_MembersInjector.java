package com.tordavia.android.activities.tordaviaBleDevice.aqh1.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

/**
 * Fills the two injected fields of an existing Aqh1SettingOtaModel. injectMembers takes one value
 * from each provider and assigns it directly. The static setters can be called on their own, and
 * the factory does so without building an injector.
 */
public final class Aqh1SettingOtaModel_MembersInjector
    implements MembersInjector<Aqh1SettingOtaModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public Aqh1SettingOtaModel_MembersInjector(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<Aqh1SettingOtaModel> create(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new Aqh1SettingOtaModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(Aqh1SettingOtaModel instance) {
    // Gson is set first and Application second, and neither depends on the other. Calling this
    // again on the same instance overwrites both fields with new provider values.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * The annotation records which model field this setter writes to.
   */
  @InjectedFieldSignature(
      "com.tordavia.android.activities.tordaviaBleDevice.aqh1.model.Aqh1SettingOtaModel.mGson")
  public static void injectMGson(Aqh1SettingOtaModel instance, Gson mGson) {
    // This is a plain assignment. A null argument leaves the field null, with no check.
    instance.mGson = mGson;
  }

  @InjectedFieldSignature(
      "com.tordavia.android.activities.tordaviaBleDevice.aqh1.model.Aqh1SettingOtaModel.mApplication")
  public static void injectMApplication(Aqh1SettingOtaModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
