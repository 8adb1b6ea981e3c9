/*
 * Injects Gson and Application into an already constructed T6InitHomeModeModel. injectMembers
 * takes one value from each stored provider per call and delegates to two static setters. The
 * model's factory calls those same setters after construction, so both paths write the fields in
 * one place.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class T6InitHomeModeModel_MembersInjector implements MembersInjector<T6InitHomeModeModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public T6InitHomeModeModel_MembersInjector(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<T6InitHomeModeModel> create(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new T6InitHomeModeModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(T6InitHomeModeModel instance) {
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * This is a direct write to the model's public mGson field, which the annotation identifies; the
   * model clears the field again in onDestroy.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t6.model.T6InitHomeModeModel.mGson")
  public static void injectMGson(T6InitHomeModeModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  /**
   * Follows the same pattern for mApplication. A later injection call simply overwrites the
   * previous value.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t6.model.T6InitHomeModeModel.mApplication")
  public static void injectMApplication(T6InitHomeModeModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
