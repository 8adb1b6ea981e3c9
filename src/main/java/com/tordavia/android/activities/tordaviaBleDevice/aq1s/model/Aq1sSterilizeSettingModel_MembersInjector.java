/*
 * Fills the mGson and mApplication fields of an existing Aq1sSterilizeSettingModel. injectMembers
 * pulls one value from each provider held here and passes it to the matching static setter.
 * Aq1sSterilizeSettingModel_Factory calls those same setters directly after building the model, so
 * both routes set the fields in the same order: Gson first, then Application.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aq1s.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class Aq1sSterilizeSettingModel_MembersInjector implements MembersInjector<Aq1sSterilizeSettingModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public Aq1sSterilizeSettingModel_MembersInjector(
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<Aq1sSterilizeSettingModel> create(
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new Aq1sSterilizeSettingModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(Aq1sSterilizeSettingModel instance) {
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * Assigns the field directly, which requires mGson in Aq1sSterilizeSettingModel to be visible
   * within this package. The annotation records which field is being set.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.aq1s.model.Aq1sSterilizeSettingModel.mGson")
  public static void injectMGson(Aq1sSterilizeSettingModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.aq1s.model.Aq1sSterilizeSettingModel.mApplication")
  public static void injectMApplication(Aq1sSterilizeSettingModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
