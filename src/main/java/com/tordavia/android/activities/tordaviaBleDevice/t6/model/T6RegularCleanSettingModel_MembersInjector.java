/*
 * Dagger members injector for T6RegularCleanSettingModel that sets mGson and mApplication on a
 * model that already exists. It keeps the two providers passed at construction. injectMembers
 * reads one value from each, Gson before Application, and hands them to the static setters. The
 * model's factory calls the same setters after construction, so both routes perform identical
 * field writes.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class T6RegularCleanSettingModel_MembersInjector implements MembersInjector<T6RegularCleanSettingModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public T6RegularCleanSettingModel_MembersInjector(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<T6RegularCleanSettingModel> create(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new T6RegularCleanSettingModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(T6RegularCleanSettingModel instance) {
    // Each call goes back to the providers, so injecting the same model again overwrites both
    // fields with newly provided values.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * Records the declaring class and the name of the field that this static setter writes.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t6.model.T6RegularCleanSettingModel.mGson")
  public static void injectMGson(T6RegularCleanSettingModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t6.model.T6RegularCleanSettingModel.mApplication")
  public static void injectMApplication(T6RegularCleanSettingModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
