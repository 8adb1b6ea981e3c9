/*
 * Writes Gson and Application into a ShareManagementModel that has already been constructed.
 * injectMembers takes one value from each provider and forwards it to the static setters. The
 * factory invokes the same setters directly after construction, so both paths assign the public
 * fields identically.
 */
package com.tordavia.android.activities.home.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class ShareManagementModel_MembersInjector
    implements MembersInjector<ShareManagementModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public ShareManagementModel_MembersInjector(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<ShareManagementModel> create(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new ShareManagementModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(ShareManagementModel instance) {
    // Gson is assigned before Application, and calling this again replaces both fields with
    // whatever the providers return then.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * The annotation records which field this setter assigns.
   */
  @InjectedFieldSignature(
      "com.tordavia.android.activities.home.model.ShareManagementModel.mGson")
  public static void injectMGson(ShareManagementModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  @InjectedFieldSignature(
      "com.tordavia.android.activities.home.model.ShareManagementModel.mApplication")
  public static void injectMApplication(ShareManagementModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
