/*
 * Fills in the two field dependencies of an existing D4shSurplusAlarmModel: a Gson and an
 * Application. injectMembers reads one value from each held provider and passes it to the static
 * setters. The factory also calls those setters right after construction, so both paths assign the
 * same fields in the same order.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class D4shSurplusAlarmModel_MembersInjector implements MembersInjector<D4shSurplusAlarmModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;


  public D4shSurplusAlarmModel_MembersInjector(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  /**
   * Returns a new injector on every call, holding the two providers as given.
   */
  public static MembersInjector<D4shSurplusAlarmModel> create(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
      return new D4shSurplusAlarmModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(D4shSurplusAlarmModel instance) {
    // Gson is set before Application. Neither setter checks for null, so a provider that returns
    // null leaves that field null.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.d4sh.model.D4shSurplusAlarmModel.mGson")
  public static void injectMGson(D4shSurplusAlarmModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.d4sh.model.D4shSurplusAlarmModel.mApplication")
  public static void injectMApplication(D4shSurplusAlarmModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
