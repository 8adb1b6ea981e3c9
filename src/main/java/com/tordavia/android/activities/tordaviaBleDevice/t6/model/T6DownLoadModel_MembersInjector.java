/*
 * Assigns the Gson and Application fields of a T6DownLoadModel from two stored providers.
 * injectMembers reads each provider once and calls the static setters, the same setters
 * T6DownLoadModel_Factory uses right after construction.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class T6DownLoadModel_MembersInjector implements MembersInjector<T6DownLoadModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public T6DownLoadModel_MembersInjector(
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<T6DownLoadModel> create(
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new T6DownLoadModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  /**
   * Reads the providers anew on each call and replaces both fields with whatever they return then.
   */
  @Override
  public void injectMembers(T6DownLoadModel instance) {
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t6.model.T6DownLoadModel.mGson")
  public static void injectMGson(T6DownLoadModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  /**
   * Direct write to the public field; no check is made on the model or the value.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t6.model.T6DownLoadModel.mApplication")
  public static void injectMApplication(T6DownLoadModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
