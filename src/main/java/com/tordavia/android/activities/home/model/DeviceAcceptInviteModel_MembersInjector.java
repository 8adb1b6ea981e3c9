/*
 * Fills DeviceAcceptInviteModel's mGson and mApplication fields on an existing instance.
 * injectMembers reads each provider once and delegates to the static setters, which
 * DeviceAcceptInviteModel_Factory also calls directly with values it has already obtained. The
 * setters write the fields plainly, so calling injectMembers again replaces both with fresh
 * provider values.
 */
package com.tordavia.android.activities.home.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class DeviceAcceptInviteModel_MembersInjector implements
        MembersInjector<DeviceAcceptInviteModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public DeviceAcceptInviteModel_MembersInjector(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<DeviceAcceptInviteModel> create(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new DeviceAcceptInviteModel_MembersInjector(
            mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(DeviceAcceptInviteModel instance) {
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  @InjectedFieldSignature("com.tordavia.android.activities.home.model.DeviceAcceptInviteModel.mGson")
  public static void injectMGson(DeviceAcceptInviteModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  /**
   * The field is assigned directly from this class, which needs it to be non-private;
   * DeviceAcceptInviteModel declares mApplication public.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.home.model.DeviceAcceptInviteModel.mApplication")
  public static void injectMApplication(DeviceAcceptInviteModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
