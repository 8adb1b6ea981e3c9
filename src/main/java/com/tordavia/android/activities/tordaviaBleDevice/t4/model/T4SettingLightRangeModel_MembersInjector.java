/*
 * Writes Gson and Application into the mGson and mApplication fields of an already-built
 * T4SettingLightRangeModel. injectMembers reads each provider once per call, Gson first and then
 * Application. It hands each value to a static setter that assigns the field directly. The static
 * setters can also be called on their own, without an injector instance.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class T4SettingLightRangeModel_MembersInjector
    implements MembersInjector<T4SettingLightRangeModel> {
  /**
   * get() is called on this once per injectMembers call, so whether models share one Gson depends
   * on how the provider is scoped.
   */
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public T4SettingLightRangeModel_MembersInjector(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  /**
   * Static counterpart to the constructor, typed as the MembersInjector interface.
   */
  public static MembersInjector<T4SettingLightRangeModel> create(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new T4SettingLightRangeModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(T4SettingLightRangeModel instance) {
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * The annotation names the exact field this setter writes. The plain assignment only compiles
   * while mGson stays visible from this package.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t4.model.T4SettingLightRangeModel.mGson")
  public static void injectMGson(T4SettingLightRangeModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t4.model.T4SettingLightRangeModel.mApplication")
  public static void injectMApplication(T4SettingLightRangeModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
