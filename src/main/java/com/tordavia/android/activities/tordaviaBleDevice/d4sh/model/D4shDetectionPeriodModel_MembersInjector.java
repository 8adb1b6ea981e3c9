/*
 * Injects Gson and Application into the fields of a D4shDetectionPeriodModel. The Providers are
 * held in fields and read only when injectMembers runs, and each get result is then assigned by
 * the matching static setter.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class D4shDetectionPeriodModel_MembersInjector implements MembersInjector<D4shDetectionPeriodModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public D4shDetectionPeriodModel_MembersInjector(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<D4shDetectionPeriodModel> create(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new D4shDetectionPeriodModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  /**
   * Runs Gson before Application. Neither setter reads the other field, so the order has no effect
   * on the result.
   */
  @Override
  public void injectMembers(D4shDetectionPeriodModel instance) {
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.d4sh.model.D4shDetectionPeriodModel.mGson")
  public static void injectMGson(D4shDetectionPeriodModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  /**
   * Assigns the field directly, which works because mApplication is public on the model.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.d4sh.model.D4shDetectionPeriodModel.mApplication")
  public static void injectMApplication(D4shDetectionPeriodModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
