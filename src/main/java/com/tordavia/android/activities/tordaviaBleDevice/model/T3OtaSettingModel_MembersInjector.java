/*
 * Writes the two public injected fields of an existing T3OtaSettingModel from providers.
 * injectMembers sets both fields, and T3OtaSettingModel_Factory calls the static setters
 * individually.
 */
package com.tordavia.android.activities.tordaviaBleDevice.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class T3OtaSettingModel_MembersInjector
    implements MembersInjector<T3OtaSettingModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public T3OtaSettingModel_MembersInjector(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<T3OtaSettingModel> create(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new T3OtaSettingModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  /**
   * Takes one value from each provider and assigns mGson first, then mApplication; calling it
   * again replaces both.
   */
  @Override
  public void injectMembers(T3OtaSettingModel instance) {
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * Direct write to the public field named in the annotation string.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.model.T3OtaSettingModel.mGson")
  public static void injectMGson(T3OtaSettingModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  /**
   * Same as injectMGson, but for the Application field.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.model.T3OtaSettingModel.mApplication")
  public static void injectMApplication(T3OtaSettingModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
