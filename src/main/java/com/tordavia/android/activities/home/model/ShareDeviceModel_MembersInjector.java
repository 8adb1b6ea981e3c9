/*
 * Assigns the Gson and Application fields of a ShareDeviceModel that already exists. injectMembers
 * reads one value from each provider and passes it to the static setters. The factory also calls
 * those setters straight after construction, so both routes write the public fields in the same
 * way.
 */
package com.tordavia.android.activities.home.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class ShareDeviceModel_MembersInjector implements MembersInjector<ShareDeviceModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public ShareDeviceModel_MembersInjector(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<ShareDeviceModel> create(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new ShareDeviceModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(ShareDeviceModel instance) {
    // Gson is written before Application, and repeated calls overwrite both with new provider
    // results.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * The annotation identifies the target field by its fully qualified name.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.home.model.ShareDeviceModel.mGson")
  public static void injectMGson(ShareDeviceModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.home.model.ShareDeviceModel.mApplication")
  public static void injectMApplication(ShareDeviceModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
