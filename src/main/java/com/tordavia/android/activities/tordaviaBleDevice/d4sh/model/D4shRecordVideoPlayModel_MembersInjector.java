/*
 * Fills the two injected fields of a D4shRecordVideoPlayModel. injectMembers reads one value from
 * each provider and calls the matching static setter; the model's factory uses the same setters
 * after construction.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class D4shRecordVideoPlayModel_MembersInjector implements MembersInjector<D4shRecordVideoPlayModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public D4shRecordVideoPlayModel_MembersInjector(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<D4shRecordVideoPlayModel> create(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new D4shRecordVideoPlayModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(D4shRecordVideoPlayModel instance) {
    // Every call overwrites both fields, so injecting again after onDestroy restores the values
    // the model had set to null.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.d4sh.model.D4shRecordVideoPlayModel.mGson")
  public static void injectMGson(D4shRecordVideoPlayModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  /**
   * Direct assignment into the public field with no checks, so a null argument leaves the field
   * null.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.d4sh.model.D4shRecordVideoPlayModel.mApplication")
  public static void injectMApplication(D4shRecordVideoPlayModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
