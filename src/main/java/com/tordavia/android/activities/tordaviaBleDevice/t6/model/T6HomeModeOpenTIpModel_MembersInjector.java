/*
 * Assigns Gson and Application to a T6HomeModeOpenTIpModel after construction. injectMembers reads
 * one value from each provider per call and hands it to the matching static setter, Gson before
 * Application. The factory calls those same setters directly, so a change to either field must be
 * made in the model, in the setter and in its annotation string together.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class T6HomeModeOpenTIpModel_MembersInjector implements MembersInjector<T6HomeModeOpenTIpModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public T6HomeModeOpenTIpModel_MembersInjector(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<T6HomeModeOpenTIpModel> create(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new T6HomeModeOpenTIpModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(T6HomeModeOpenTIpModel instance) {
    injectMGson(instance, mGsonProvider.get());
    // A second injectMembers on the same model overwrites both fields with fresh provider values.
    injectMApplication(instance, mApplicationProvider.get());
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t6.model.T6HomeModeOpenTIpModel.mGson")
  public static void injectMGson(T6HomeModeOpenTIpModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t6.model.T6HomeModeOpenTIpModel.mApplication")
  public static void injectMApplication(T6HomeModeOpenTIpModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
