/*
 * Writes Gson and Application into a constructed D4shPrivacySettingModel. injectMembers reads each
 * stored provider once and passes the value to a static setter. The factory calls the same setters
 * after construction, so each field is assigned in a single place.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class D4shPrivacySettingModel_MembersInjector implements MembersInjector<D4shPrivacySettingModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public D4shPrivacySettingModel_MembersInjector(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  /**
   * Wraps the providers without reading them.
   */
  public static MembersInjector<D4shPrivacySettingModel> create(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new D4shPrivacySettingModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(D4shPrivacySettingModel instance) {
    // Both fields are set on every call, overwriting any values already there, including ones the
    // model's onDestroy cleared to null.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.d4sh.model.D4shPrivacySettingModel.mGson")
  public static void injectMGson(D4shPrivacySettingModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.d4sh.model.D4shPrivacySettingModel.mApplication")
  public static void injectMApplication(D4shPrivacySettingModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
