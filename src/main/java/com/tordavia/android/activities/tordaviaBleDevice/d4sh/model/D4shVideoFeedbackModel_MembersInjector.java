/*
 * Writes a Gson and an Application into an existing D4shVideoFeedbackModel. injectMembers reads
 * one value from each held provider and passes it to the static setters. The factory calls those
 * setters itself after construction, so both paths fill the same fields the same way.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class D4shVideoFeedbackModel_MembersInjector implements MembersInjector<D4shVideoFeedbackModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;


  public D4shVideoFeedbackModel_MembersInjector(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  /**
   * Creates a new injector on every call, holding the two providers unchanged.
   */
  public static MembersInjector<D4shVideoFeedbackModel> create(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
      return new D4shVideoFeedbackModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(D4shVideoFeedbackModel instance) {
    // Order is Gson, then Application. Each setter overwrites any earlier value and stores null if
    // the provider gives null.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.d4sh.model.D4shVideoFeedbackModel.mGson")
  public static void injectMGson(D4shVideoFeedbackModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.d4sh.model.D4shVideoFeedbackModel.mApplication")
  public static void injectMApplication(D4shVideoFeedbackModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
