/*
 * Writes Gson and Application into an existing T3SettingModel's public fields. injectMembers takes
 * one value from each provider and passes it to the static setters. The factory calls those same
 * setters right after construction.
 */
package com.tordavia.android.activities.tordaviaBleDevice.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class T3SettingModel_MembersInjector implements MembersInjector<T3SettingModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public T3SettingModel_MembersInjector(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<T3SettingModel> create(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new T3SettingModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(T3SettingModel instance) {
    // Gson goes in before Application. Provider values are stored without null checks.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * The annotation identifies the field being written, and the plain assignment depends on the
   * field being public in this package.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.model.T3SettingModel.mGson")
  public static void injectMGson(T3SettingModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.model.T3SettingModel.mApplication")
  public static void injectMApplication(T3SettingModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
