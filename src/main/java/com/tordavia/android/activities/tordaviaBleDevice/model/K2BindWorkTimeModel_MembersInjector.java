/*
 * Fills the mGson and mApplication fields of an existing K2BindWorkTimeModel from two providers.
 * injectMembers sets both at once. The static setters set one field at a time, and
 * K2BindWorkTimeModel_Factory calls them right after construction.
 */
package com.tordavia.android.activities.tordaviaBleDevice.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class K2BindWorkTimeModel_MembersInjector implements MembersInjector<K2BindWorkTimeModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public K2BindWorkTimeModel_MembersInjector(
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<K2BindWorkTimeModel> create(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new K2BindWorkTimeModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(K2BindWorkTimeModel instance) {
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.model.K2BindWorkTimeModel.mGson")
  public static void injectMGson(K2BindWorkTimeModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.model.K2BindWorkTimeModel.mApplication")
  public static void injectMApplication(K2BindWorkTimeModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
