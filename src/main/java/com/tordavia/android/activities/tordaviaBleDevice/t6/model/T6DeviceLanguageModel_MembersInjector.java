/*
 * Sets the two injected fields of a T6DeviceLanguageModel: injectMembers reads one value from each
 * provider and hands it to the matching static setter. The factory calls those static setters
 * directly, so both routes assign the same fields in the same order, Gson first.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class T6DeviceLanguageModel_MembersInjector implements MembersInjector<T6DeviceLanguageModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public T6DeviceLanguageModel_MembersInjector(
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<T6DeviceLanguageModel> create(
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new T6DeviceLanguageModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  /**
   * Overwrites whatever the fields held, so calling it on a model after onDestroy fills them
   * again.
   */
  @Override
  public void injectMembers(T6DeviceLanguageModel instance) {
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * Plain public-field assignment with no null check on either argument.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t6.model.T6DeviceLanguageModel.mGson")
  public static void injectMGson(T6DeviceLanguageModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t6.model.T6DeviceLanguageModel.mApplication")
  public static void injectMApplication(T6DeviceLanguageModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
