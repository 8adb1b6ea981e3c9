/*
 * Dagger members injector for T6RecordVIdeoPlayModel that assigns the injected mGson and
 * mApplication fields on an existing model. The two providers are stored at construction.
 * injectMembers takes one value from each, in Gson-then-Application order, and passes them to the
 * static setters. The model's factory uses the same setters after building the model, so the two
 * injection paths agree.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class T6RecordVIdeoPlayModel_MembersInjector implements MembersInjector<T6RecordVIdeoPlayModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public T6RecordVIdeoPlayModel_MembersInjector(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<T6RecordVIdeoPlayModel> create(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new T6RecordVIdeoPlayModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(T6RecordVIdeoPlayModel instance) {
    // Values are fetched from the providers on every call, so a second injection replaces whatever
    // the fields held before.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * The annotation string identifies the declaring class and the field that this setter writes.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t6.model.T6RecordVIdeoPlayModel.mGson")
  public static void injectMGson(T6RecordVIdeoPlayModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t6.model.T6RecordVIdeoPlayModel.mApplication")
  public static void injectMApplication(T6RecordVIdeoPlayModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
