/*
 * Fills the two injectable fields on an existing OTA settings model. injectMembers reads both
 * providers and hands the values to the static per-field setters. The factory also calls those
 * setters directly after construction, and the annotation on each records the field it targets.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d3.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class D3OtaSettingModel_MembersInjector implements MembersInjector<D3OtaSettingModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public D3OtaSettingModel_MembersInjector(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<D3OtaSettingModel> create(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new D3OtaSettingModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  /**
   * Nothing guards against a second call, so injecting twice overwrites both fields with the
   * providers' current values. The model's onDestroy sets the same two fields back to null.
   */
  @Override
  public void injectMembers(D3OtaSettingModel instance) {
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.d3.model.D3OtaSettingModel.mGson")
  public static void injectMGson(D3OtaSettingModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.d3.model.D3OtaSettingModel.mApplication")
  public static void injectMApplication(D3OtaSettingModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
