/*
 * Sets the Gson and Application fields on an existing T6WarnsListModel. injectMembers reads each
 * of its two providers and passes the values to injectMGson and injectMApplication, which write
 * straight into the public fields. T6WarnsListModel_Factory uses the same static setters after it
 * constructs a model, so a change to a field's name or type must be made in both places.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class T6WarnsListModel_MembersInjector implements MembersInjector<T6WarnsListModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public T6WarnsListModel_MembersInjector(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<T6WarnsListModel> create(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new T6WarnsListModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(T6WarnsListModel instance) {
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * Overwrites any earlier value, including one cleared by the model's onDestroy.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t6.model.T6WarnsListModel.mGson")
  public static void injectMGson(T6WarnsListModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t6.model.T6WarnsListModel.mApplication")
  public static void injectMApplication(T6WarnsListModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
