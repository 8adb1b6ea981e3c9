/*
 * Writes Gson and Application into a T6FullScreenListModel that has already been built.
 * injectMembers takes one value from each stored provider per call and passes it to the matching
 * static setter. The factory skips injectMembers and calls the setters directly, so both paths
 * assign the fields in the same way, Gson before Application.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class T6FullScreenListModel_MembersInjector implements MembersInjector<T6FullScreenListModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public T6FullScreenListModel_MembersInjector(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<T6FullScreenListModel> create(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new T6FullScreenListModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(T6FullScreenListModel instance) {
    // A repeated call replaces both fields with the providers' current values.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t6.model.T6FullScreenListModel.mGson")
  public static void injectMGson(T6FullScreenListModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t6.model.T6FullScreenListModel.mApplication")
  public static void injectMApplication(T6FullScreenListModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
