/*
 * Writes Gson and Application into the public fields of a light range model. The instance form
 * pulls values from its two providers inside injectMembers. The static setters take the values
 * directly, so the factory can inject without building an injector object.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d3.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class D3SettingLightRangeModel_MembersInjector implements MembersInjector<D3SettingLightRangeModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public D3SettingLightRangeModel_MembersInjector(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<D3SettingLightRangeModel> create(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new D3SettingLightRangeModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  /**
   * Asks both providers again on each call, and whatever they return, including null, is assigned
   * without a check. Calling it again on the same model simply replaces both fields.
   */
  @Override
  public void injectMembers(D3SettingLightRangeModel instance) {
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.d3.model.D3SettingLightRangeModel.mGson")
  public static void injectMGson(D3SettingLightRangeModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.d3.model.D3SettingLightRangeModel.mApplication")
  public static void injectMApplication(D3SettingLightRangeModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
