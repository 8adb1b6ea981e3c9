/*
 * Fills in the mGson and mApplication fields of a CTW3LightSettingModel that is already
 * constructed. injectMembers() takes one value from each stored provider and passes it to the
 * static setters. The factory calls those same setters right after construction.
 */
package com.tordavia.android.activities.tordaviaBleDevice.ctw3.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class CTW3LightSettingModel_MembersInjector implements MembersInjector<CTW3LightSettingModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public CTW3LightSettingModel_MembersInjector(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<CTW3LightSettingModel> create(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new CTW3LightSettingModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(CTW3LightSettingModel instance) {
    // Gson is written before Application, and neither value is checked for null.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * The annotation records the full path of the field this setter targets, and the setter assigns
   * that public field directly.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.ctw3.model.CTW3LightSettingModel.mGson")
  public static void injectMGson(CTW3LightSettingModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.ctw3.model.CTW3LightSettingModel.mApplication")
  public static void injectMApplication(CTW3LightSettingModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
