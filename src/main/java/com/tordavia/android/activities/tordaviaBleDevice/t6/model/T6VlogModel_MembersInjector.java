/*
 * Fills the two injected fields of T6VlogModel, a Gson and an Application, on an instance that
 * already exists. A caller builds the injector through create with one provider per field, then
 * calls injectMembers, which reads each provider and hands the value to the matching static
 * setter. The static setters can also be called on their own, as a factory does right after
 * running a constructor.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class T6VlogModel_MembersInjector implements MembersInjector<T6VlogModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public T6VlogModel_MembersInjector(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<T6VlogModel> create(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new T6VlogModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(T6VlogModel instance) {
    // Gson is set before Application, but neither setter reads the other field, so this order does
    // not change the result.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t6.model.T6VlogModel.mGson")
  public static void injectMGson(T6VlogModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t6.model.T6VlogModel.mApplication")
  public static void injectMApplication(T6VlogModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
