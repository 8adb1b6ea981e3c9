/*
 * Injects Gson and Application into an existing NormalLoginModel. The values come either from the
 * two providers captured at construction, through injectMembers, or from arguments passed to the
 * static setters that the factory calls. Each injection replaces the previous values, and no null
 * check is made.
 */
package com.tordavia.android.activities.registe.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class NormalLoginModel_MembersInjector implements MembersInjector<NormalLoginModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public NormalLoginModel_MembersInjector(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<NormalLoginModel> create(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new NormalLoginModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(NormalLoginModel instance) {
    // Reads each provider once, setting Gson first and Application second.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  @InjectedFieldSignature("com.tordavia.android.activities.registe.model.NormalLoginModel.mGson")
  public static void injectMGson(NormalLoginModel instance, Gson mGson) {
    // Writes the public field directly, so this breaks if mGson is made private.
    instance.mGson = mGson;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.registe.model.NormalLoginModel.mApplication")
  public static void injectMApplication(NormalLoginModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
