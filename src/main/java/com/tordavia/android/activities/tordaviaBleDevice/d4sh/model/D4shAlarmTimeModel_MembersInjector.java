/*
 * Sets the injectable fields on a D4shAlarmTimeModel that has already been built. injectMembers
 * fetches one value per provider and passes it on to the matching static setter.
 * D4shAlarmTimeModel_Factory uses those same setters.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class D4shAlarmTimeModel_MembersInjector implements MembersInjector<D4shAlarmTimeModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public D4shAlarmTimeModel_MembersInjector(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<D4shAlarmTimeModel> create(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new D4shAlarmTimeModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(D4shAlarmTimeModel instance) {
    // Gson is assigned before Application, and a null from either provider is stored as it is.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * This string ties the setter to the model's mGson field by its full name, so it must follow any
   * rename of that field.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.d4sh.model.D4shAlarmTimeModel.mGson")
  public static void injectMGson(D4shAlarmTimeModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.d4sh.model.D4shAlarmTimeModel.mApplication")
  public static void injectMApplication(D4shAlarmTimeModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
