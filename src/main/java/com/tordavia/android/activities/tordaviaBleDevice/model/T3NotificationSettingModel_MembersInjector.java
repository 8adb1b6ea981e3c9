/*
 * Assigns the two public injected fields of an existing T3NotificationSettingModel from providers.
 * injectMembers sets both at once, while T3NotificationSettingModel_Factory calls the static
 * setters one at a time.
 */
package com.tordavia.android.activities.tordaviaBleDevice.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class T3NotificationSettingModel_MembersInjector
    implements MembersInjector<T3NotificationSettingModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public T3NotificationSettingModel_MembersInjector(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<T3NotificationSettingModel> create(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new T3NotificationSettingModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  /**
   * Pulls one value from each provider and writes mGson, then mApplication; repeated calls
   * overwrite both.
   */
  @Override
  public void injectMembers(T3NotificationSettingModel instance) {
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * Writes the public field directly; the annotation string names the field this setter targets.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.model.T3NotificationSettingModel.mGson")
  public static void injectMGson(T3NotificationSettingModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  /**
   * Same pattern as injectMGson, but for the Application field.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.model.T3NotificationSettingModel.mApplication")
  public static void injectMApplication(T3NotificationSettingModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
