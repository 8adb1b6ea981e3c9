/*
 * Fills the Gson and Application fields of an OtherSettingModel that already exists. injectMembers
 * takes one value from each provider and hands it to the static setters, which assign the public
 * fields directly. The factory calls those same static setters right after it constructs a model,
 * so both paths set the fields in the same way.
 */
package com.tordavia.android.activities.home.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class OtherSettingModel_MembersInjector implements MembersInjector<OtherSettingModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public OtherSettingModel_MembersInjector(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<OtherSettingModel> create(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new OtherSettingModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(OtherSettingModel instance) {
    // Gson is set before Application, and every call reads both providers again, so injecting the
    // same model twice overwrites both fields with whatever the providers return at that moment.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * The annotation records the fully qualified field that this method writes.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.home.model.OtherSettingModel.mGson")
  public static void injectMGson(OtherSettingModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  @InjectedFieldSignature(
      "com.tordavia.android.activities.home.model.OtherSettingModel.mApplication")
  public static void injectMApplication(OtherSettingModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
