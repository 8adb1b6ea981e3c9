/*
 * Fills the Gson and Application fields of an already built K2NotificationSettingModel.
 * injectMembers reads one value from each held provider and hands it to the static setters. The
 * factory also calls those setters straight after construction, so both paths write the fields the
 * same way.
 */
package com.tordavia.android.activities.tordaviaBleDevice.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class K2NotificationSettingModel_MembersInjector implements MembersInjector<K2NotificationSettingModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public K2NotificationSettingModel_MembersInjector(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<K2NotificationSettingModel> create(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new K2NotificationSettingModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  /**
   * Gson is set before Application. Each provider is asked once per call, so a second call may
   * replace both fields with new values.
   */
  @Override
  public void injectMembers(K2NotificationSettingModel instance) {
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * The annotation names the field this setter writes. A null argument is stored without any
   * check.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.model.K2NotificationSettingModel.mGson")
  public static void injectMGson(K2NotificationSettingModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.model.K2NotificationSettingModel.mApplication")
  public static void injectMApplication(K2NotificationSettingModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
