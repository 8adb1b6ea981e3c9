/*
 * Writes the two injected fields of an existing D4shVideoRecordListModel. injectMembers asks each
 * stored provider for one value and hands it to the matching static setter. The static setters are
 * public so D4shVideoRecordListModel_Factory can call them directly after construction without
 * going through injectMembers.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class D4shVideoRecordListModel_MembersInjector implements MembersInjector<D4shVideoRecordListModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public D4shVideoRecordListModel_MembersInjector(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<D4shVideoRecordListModel> create(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new D4shVideoRecordListModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(D4shVideoRecordListModel instance) {
    // A value is drawn from each provider on every call, so injecting the same instance twice
    // replaces both fields with whatever the providers return the second time.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.d4sh.model.D4shVideoRecordListModel.mGson")
  public static void injectMGson(D4shVideoRecordListModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  // Plain assignment to the named field; no check is made on the value, so a null Application is
  // kept as is.
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.d4sh.model.D4shVideoRecordListModel.mApplication")
  public static void injectMApplication(D4shVideoRecordListModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
