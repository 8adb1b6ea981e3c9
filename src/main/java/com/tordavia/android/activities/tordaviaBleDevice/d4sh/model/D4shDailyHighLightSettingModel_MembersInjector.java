/*
 * Writes mGson and mApplication into an existing D4shDailyHighLightSettingModel. The factory calls
 * the static setters directly after construction, while injectMembers serves an instance made
 * elsewhere. Both paths end in the same plain field assignments.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class D4shDailyHighLightSettingModel_MembersInjector implements MembersInjector<D4shDailyHighLightSettingModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public D4shDailyHighLightSettingModel_MembersInjector(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<D4shDailyHighLightSettingModel> create(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new D4shDailyHighLightSettingModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  /**
   * Pulls one value from each Provider per call and overwrites any values set earlier.
   */
  @Override
  public void injectMembers(D4shDailyHighLightSettingModel instance) {
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * The string names the model field this method assigns and must stay in step with that field's
   * name.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.d4sh.model.D4shDailyHighLightSettingModel.mGson")
  public static void injectMGson(D4shDailyHighLightSettingModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.d4sh.model.D4shDailyHighLightSettingModel.mApplication")
  public static void injectMApplication(D4shDailyHighLightSettingModel instance,
      Application mApplication) {
    instance.mApplication = mApplication;
  }
}
