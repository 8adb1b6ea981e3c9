/*
 * Sets the Gson and Application fields of an existing D4SettingOtaModel. injectMembers pulls one
 * value from each provider and hands it to the matching static setter. D4SettingOtaModel_Factory
 * calls these setters directly after construction instead of going through injectMembers.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class D4SettingOtaModel_MembersInjector implements MembersInjector<D4SettingOtaModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public D4SettingOtaModel_MembersInjector(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<D4SettingOtaModel> create(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new D4SettingOtaModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(D4SettingOtaModel instance) {
    // The two writes are independent, so swapping them changes nothing.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * The annotation identifies the target field; because the setter assigns it directly, the field
   * has to stay visible to this package.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.d4.model.D4SettingOtaModel.mGson")
  public static void injectMGson(D4SettingOtaModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.d4.model.D4SettingOtaModel.mApplication")
  public static void injectMApplication(D4SettingOtaModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
