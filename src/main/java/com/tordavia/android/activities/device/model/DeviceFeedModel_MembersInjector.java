/*
 * Assigns the Gson and Application fields of an existing DeviceFeedModel. injectMembers takes one
 * value from each provider and writes Gson first, then Application. The static methods let
 * DeviceFeedModel_Factory set each field with a value it has already fetched.
 */
package com.tordavia.android.activities.device.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class DeviceFeedModel_MembersInjector implements MembersInjector<DeviceFeedModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public DeviceFeedModel_MembersInjector(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<DeviceFeedModel> create(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new DeviceFeedModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  /**
   * Every call reads the providers again, so calling it twice can swap in different objects if the
   * providers are unscoped.
   */
  @Override
  public void injectMembers(DeviceFeedModel instance) {
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * The annotation names the exact class and field this method writes, as a fully qualified class
   * name plus field name.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.device.model.DeviceFeedModel.mGson")
  public static void injectMGson(DeviceFeedModel instance, Gson mGson) {
    // A direct write, which requires the field to stay non-private and reachable from this
    // package.
    instance.mGson = mGson;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.device.model.DeviceFeedModel.mApplication")
  public static void injectMApplication(DeviceFeedModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
