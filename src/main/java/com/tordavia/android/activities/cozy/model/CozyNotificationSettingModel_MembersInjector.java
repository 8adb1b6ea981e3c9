/*
 * Sets the two injected fields of CozyNotificationSettingModel. injectMembers reads both providers
 * and assigns Gson, then Application. The static injectMGson and injectMApplication do one
 * assignment each, and the factory calls them directly. create wraps two providers into an
 * injector.
 */
package com.tordavia.android.activities.cozy.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class CozyNotificationSettingModel_MembersInjector implements MembersInjector<CozyNotificationSettingModel> {
  /**
   * Read on every injectMembers call, so each injection can receive whatever the provider returns
   * at that time.
   */
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public CozyNotificationSettingModel_MembersInjector(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<CozyNotificationSettingModel> create(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new CozyNotificationSettingModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  /**
   * Overwrites both fields on each call. Calling it twice replaces the values set by the first
   * call.
   */
  @Override
  public void injectMembers(CozyNotificationSettingModel instance) {
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * The annotation records the fully qualified field this helper writes, which is
   * CozyNotificationSettingModel.mGson.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.cozy.model.CozyNotificationSettingModel.mGson")
  public static void injectMGson(CozyNotificationSettingModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  /**
   * Writes the field directly. This works because mApplication is public.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.cozy.model.CozyNotificationSettingModel.mApplication")
  public static void injectMApplication(CozyNotificationSettingModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
