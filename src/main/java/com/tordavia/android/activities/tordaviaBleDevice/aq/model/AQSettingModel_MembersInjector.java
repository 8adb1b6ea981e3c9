/*
 * Writes Gson and Application values into the public fields of an AQSettingModel that already
 * exists. injectMembers pulls both values from the held providers. The static setters take values
 * directly, which lets AQSettingModel_Factory pass in values it has already fetched.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aq.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class AQSettingModel_MembersInjector implements MembersInjector<AQSettingModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public AQSettingModel_MembersInjector(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<AQSettingModel> create(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new AQSettingModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  /**
   * Sets mGson first and mApplication second, each from a new provider get() call. The instance
   * must already be constructed; a null instance fails on the first field write.
   */
  @Override
  public void injectMembers(AQSettingModel instance) {
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * The annotation names the field this setter writes, by its fully qualified path.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.aq.model.AQSettingModel.mGson")
  public static void injectMGson(AQSettingModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.aq.model.AQSettingModel.mApplication")
  public static void injectMApplication(AQSettingModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
