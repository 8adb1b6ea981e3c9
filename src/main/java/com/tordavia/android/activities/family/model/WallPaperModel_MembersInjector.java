/*
 * Fills the Gson and Application fields of a WallPaperModel after construction. injectMembers
 * takes one value from each held provider and forwards it to the matching static setter, which
 * WallPaperModel_Factory also calls directly.
 */
package com.tordavia.android.activities.family.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class WallPaperModel_MembersInjector implements MembersInjector<WallPaperModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public WallPaperModel_MembersInjector(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<WallPaperModel> create(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new WallPaperModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(WallPaperModel instance) {
    // The Gson field is set first and Application second, and each provider is asked for a value
    // on every call.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  @InjectedFieldSignature("com.tordavia.android.activities.family.model.WallPaperModel.mGson")
  public static void injectMGson(WallPaperModel instance, Gson mGson) {
    // Assigns the field without any check, so a null from the provider is stored as null.
    instance.mGson = mGson;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.family.model.WallPaperModel.mApplication")
  public static void injectMApplication(
      WallPaperModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
