/*
 * Fills the Gson and Application fields of a K2WorkTimeModel that already exists. injectMembers
 * reads one value from each provider and passes it to the matching static setter.
 * K2WorkTimeModel_Factory calls the same setters directly after construction, so both paths assign
 * the fields the same way.
 */
package com.tordavia.android.activities.tordaviaBleDevice.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class K2WorkTimeModel_MembersInjector implements MembersInjector<K2WorkTimeModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public K2WorkTimeModel_MembersInjector(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<K2WorkTimeModel> create(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new K2WorkTimeModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  /**
   * The two writes touch separate fields, so Gson going first has no effect on the result.
   */
  @Override
  public void injectMembers(K2WorkTimeModel instance) {
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * The annotation names the target field. The body is a plain assignment with no check, so
   * passing null clears the field.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.model.K2WorkTimeModel.mGson")
  public static void injectMGson(K2WorkTimeModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.model.K2WorkTimeModel.mApplication")
  public static void injectMApplication(K2WorkTimeModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
