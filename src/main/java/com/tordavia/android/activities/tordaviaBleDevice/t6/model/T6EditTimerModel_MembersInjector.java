/*
 * Sets mGson and mApplication on a T6EditTimerModel from the two stored providers: injectMembers
 * reads each provider once and passes the values to the static setters, which
 * T6EditTimerModel_Factory also calls right after building the model.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class T6EditTimerModel_MembersInjector implements MembersInjector<T6EditTimerModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public T6EditTimerModel_MembersInjector(
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  /**
   * Wraps the providers without reading them.
   */
  public static MembersInjector<T6EditTimerModel> create(
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new T6EditTimerModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  /**
   * Each call re-reads the providers and overwrites both fields, Gson first.
   */
  @Override
  public void injectMembers(T6EditTimerModel instance) {
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t6.model.T6EditTimerModel.mGson")
  public static void injectMGson(T6EditTimerModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  /**
   * Writes the public field directly, with no check on either argument.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t6.model.T6EditTimerModel.mApplication")
  public static void injectMApplication(T6EditTimerModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
