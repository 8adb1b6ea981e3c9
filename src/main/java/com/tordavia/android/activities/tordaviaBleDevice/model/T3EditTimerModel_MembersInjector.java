/*
 * Assigns Gson and Application to the public fields of an existing T3EditTimerModel. injectMembers
 * takes one value from each stored provider and passes it to a static setter. The factory uses
 * those setters directly after construction. Each setter performs a single field write with no
 * null check.
 */
package com.tordavia.android.activities.tordaviaBleDevice.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class T3EditTimerModel_MembersInjector implements MembersInjector<T3EditTimerModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public T3EditTimerModel_MembersInjector(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  /**
   * Stores the providers only; values are drawn later, once per injectMembers call.
   */
  public static MembersInjector<T3EditTimerModel> create(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new T3EditTimerModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(T3EditTimerModel instance) {
    // Gson is set first, then Application; if a provider's get() throws, injection stops with
    // mApplication still unset.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * Records the exact field this setter targets.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.model.T3EditTimerModel.mGson")
  public static void injectMGson(T3EditTimerModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.model.T3EditTimerModel.mApplication")
  public static void injectMApplication(T3EditTimerModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
