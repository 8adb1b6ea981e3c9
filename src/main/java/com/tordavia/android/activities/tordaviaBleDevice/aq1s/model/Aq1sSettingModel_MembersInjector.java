/*
 * Fills the Gson and Application fields of an Aq1sSettingModel that has already been built.
 * injectMembers reads one value from each stored provider and hands it to the matching static
 * setter. Aq1sSettingModel_Factory also calls these setters directly, right after it builds the
 * instance, so setting the fields never goes through the model's constructor.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aq1s.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class Aq1sSettingModel_MembersInjector implements MembersInjector<Aq1sSettingModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public Aq1sSettingModel_MembersInjector(
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<Aq1sSettingModel> create(
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new Aq1sSettingModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(Aq1sSettingModel instance) {
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * Writes straight to the field from another class, so mGson in Aq1sSettingModel cannot be
   * private. The annotation names that exact field.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.aq1s.model.Aq1sSettingModel.mGson")
  public static void injectMGson(Aq1sSettingModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.aq1s.model.Aq1sSettingModel.mApplication")
  public static void injectMApplication(Aq1sSettingModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
