/*
 * Writes the Gson and Application fields of an existing DeviceFeedPlanModel. injectMembers pulls
 * one value from each provider and assigns Gson before Application. The static inject methods let
 * DeviceFeedPlanModel_Factory assign one field at a time with a value it already holds.
 */
package com.tordavia.android.activities.device.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class DeviceFeedPlanModel_MembersInjector implements MembersInjector<DeviceFeedPlanModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public DeviceFeedPlanModel_MembersInjector(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<DeviceFeedPlanModel> create(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new DeviceFeedPlanModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  /**
   * The providers are read on every call, so injecting one model twice may replace its fields when
   * the providers are unscoped.
   */
  @Override
  public void injectMembers(DeviceFeedPlanModel instance) {
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * The annotation records which class and field this method writes, as a fully qualified class
   * name followed by the field name.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.device.model.DeviceFeedPlanModel.mGson")
  public static void injectMGson(DeviceFeedPlanModel instance, Gson mGson) {
    // A plain field write, so the field has to stay non-private and visible from this package.
    instance.mGson = mGson;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.device.model.DeviceFeedPlanModel.mApplication")
  public static void injectMApplication(DeviceFeedPlanModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
