/*
 * Dagger members injector for T6PackageRecordModel that writes the injected mGson and mApplication
 * fields on an already constructed model, using the providers captured at construction.
 * injectMembers reads the Gson provider before the Application provider.
 * T6PackageRecordModel_Factory calls the same static setters after building the model, so both
 * paths set the same two fields the same way.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class T6PackageRecordModel_MembersInjector implements MembersInjector<T6PackageRecordModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public T6PackageRecordModel_MembersInjector(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<T6PackageRecordModel> create(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new T6PackageRecordModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(T6PackageRecordModel instance) {
    // A value is taken from each provider on every call, so injecting twice overwrites both fields
    // with whatever the providers return the second time.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * The annotation's string records the declaring class and name of the field this setter writes.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t6.model.T6PackageRecordModel.mGson")
  public static void injectMGson(T6PackageRecordModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t6.model.T6PackageRecordModel.mApplication")
  public static void injectMApplication(T6PackageRecordModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
