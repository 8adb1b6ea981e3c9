/*
 * Fills the Gson and Application fields of a RegularCleanSettingModel that already exists. The
 * provider-based injectMembers path and the static setters end in the same plain field
 * assignments. The factory skips the provider path and calls the setters directly with values it
 * has already fetched.
 */
package com.tordavia.android.activities.tordaviaBleDevice.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class RegularCleanSettingModel_MembersInjector implements MembersInjector<RegularCleanSettingModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public RegularCleanSettingModel_MembersInjector(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<RegularCleanSettingModel> create(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new RegularCleanSettingModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(RegularCleanSettingModel instance) {
    // Each injectMembers call asks both providers once, Gson first and then Application.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.model.RegularCleanSettingModel.mGson")
  public static void injectMGson(RegularCleanSettingModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.model.RegularCleanSettingModel.mApplication")
  public static void injectMApplication(RegularCleanSettingModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
