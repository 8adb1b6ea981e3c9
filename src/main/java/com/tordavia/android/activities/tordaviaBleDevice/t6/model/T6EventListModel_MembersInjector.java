/*
 * Fills the mGson and mApplication fields of a T6EventListModel that already exists. injectMembers
 * asks each provider for one value per call and passes it to the matching static setter, Gson
 * first and then Application. The static setters also work on their own, so a factory can call
 * them right after the constructor without going through injectMembers.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class T6EventListModel_MembersInjector implements MembersInjector<T6EventListModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public T6EventListModel_MembersInjector(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<T6EventListModel> create(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new T6EventListModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(T6EventListModel instance) {
    // Each call reads the providers again, so a second injectMembers on the same instance
    // overwrites both fields with whatever the providers return at that moment.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t6.model.T6EventListModel.mGson")
  public static void injectMGson(T6EventListModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t6.model.T6EventListModel.mApplication")
  public static void injectMApplication(T6EventListModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
