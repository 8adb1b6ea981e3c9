/*
 * Writes the Gson and Application fields of an Aq1sHomeModel that has already been built.
 * injectMembers reads both providers and delegates to the static setters. The factory calls those
 * same setters directly, so both paths assign the fields identically.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aq1s.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class Aq1sHomeModel_MembersInjector implements MembersInjector<Aq1sHomeModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public Aq1sHomeModel_MembersInjector(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<Aq1sHomeModel> create(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new Aq1sHomeModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  /**
   * Each call reads each provider once. A provider that returns a new object every time therefore
   * gives each model its own.
   */
  @Override
  public void injectMembers(Aq1sHomeModel instance) {
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * The annotation string names the exact field this setter writes. It must be changed if the
   * field is renamed or moved.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.aq1s.model.Aq1sHomeModel.mGson")
  public static void injectMGson(Aq1sHomeModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.aq1s.model.Aq1sHomeModel.mApplication")
  public static void injectMApplication(Aq1sHomeModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
