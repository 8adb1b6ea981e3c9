/*
 * Fills the Gson and Application fields of a ThemeSettingModel that already exists, taking one
 * value from each of its two providers. ThemeSettingModel_Factory skips injectMembers and calls
 * the two static setters directly after construction.
 */
package com.tordavia.android.activities.family.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class ThemeSettingModel_MembersInjector implements MembersInjector<ThemeSettingModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public ThemeSettingModel_MembersInjector(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<ThemeSettingModel> create(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new ThemeSettingModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(ThemeSettingModel instance) {
    // Gson is set before Application. Both values are requested at each call, so repeated
    // injection asks each provider again.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  @InjectedFieldSignature("com.tordavia.android.activities.family.model.ThemeSettingModel.mGson")
  public static void injectMGson(ThemeSettingModel instance, Gson mGson) {
    // This assigns the field directly, so the field must stay accessible from this package.
    instance.mGson = mGson;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.family.model.ThemeSettingModel.mApplication")
  public static void injectMApplication(
      ThemeSettingModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
