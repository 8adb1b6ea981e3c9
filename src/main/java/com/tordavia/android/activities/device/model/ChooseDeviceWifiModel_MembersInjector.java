/*
 * Writes the Gson and Application fields of a ChooseDeviceWifiModel after it has been constructed.
 * injectMembers takes one value from each stored provider and hands it to a static setter.
 * ChooseDeviceWifiModel_Factory calls those setters directly, so both ways of injecting end in the
 * same two field assignments.
 */
package com.tordavia.android.activities.device.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class ChooseDeviceWifiModel_MembersInjector
    implements MembersInjector<ChooseDeviceWifiModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public ChooseDeviceWifiModel_MembersInjector(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<ChooseDeviceWifiModel> create(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new ChooseDeviceWifiModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(ChooseDeviceWifiModel instance) {
    // The two writes do not depend on each other, so their order does not change the resulting
    // state.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * Direct assignment, so mGson has to stay visible to this package.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.device.model.ChooseDeviceWifiModel.mGson")
  public static void injectMGson(ChooseDeviceWifiModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  /**
   * Same direct assignment for mApplication, with the same visibility requirement.
   */
  @InjectedFieldSignature(
      "com.tordavia.android.activities.device.model.ChooseDeviceWifiModel.mApplication")
  public static void injectMApplication(ChooseDeviceWifiModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
