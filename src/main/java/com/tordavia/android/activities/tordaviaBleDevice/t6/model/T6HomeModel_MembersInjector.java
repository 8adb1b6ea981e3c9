/*
 * Sets the Gson and Application fields of an existing T6HomeModel. injectMembers reads each
 * provider once per call and forwards the values to the static setters. T6HomeModel_Factory also
 * uses those setters right after construction, which keeps both injection paths identical.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class T6HomeModel_MembersInjector implements MembersInjector<T6HomeModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public T6HomeModel_MembersInjector(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<T6HomeModel> create(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new T6HomeModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(T6HomeModel instance) {
    // Gson is set before Application. Neither setter depends on the other, so the order does not
    // affect the result.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * Writes straight into the public mGson field that the annotation names, so renaming or hiding
   * that field in T6HomeModel breaks this assignment.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t6.model.T6HomeModel.mGson")
  public static void injectMGson(T6HomeModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t6.model.T6HomeModel.mApplication")
  public static void injectMApplication(T6HomeModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
