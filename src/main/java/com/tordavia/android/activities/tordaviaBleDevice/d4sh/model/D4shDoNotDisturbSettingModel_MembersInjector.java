/*
 * Sets mGson and mApplication on a D4shDoNotDisturbSettingModel that already exists. injectMembers
 * reads one value from each stored Provider and passes it to the matching static setter. The
 * factory reuses those setters right after construction, so both paths assign the fields the same
 * way.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class D4shDoNotDisturbSettingModel_MembersInjector implements MembersInjector<D4shDoNotDisturbSettingModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  /**
   * Keeps the Providers without calling them.
   */
  public D4shDoNotDisturbSettingModel_MembersInjector(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<D4shDoNotDisturbSettingModel> create(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new D4shDoNotDisturbSettingModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  /**
   * Overwrites both fields on every call, Gson first and then Application.
   */
  @Override
  public void injectMembers(D4shDoNotDisturbSettingModel instance) {
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.d4sh.model.D4shDoNotDisturbSettingModel.mGson")
  public static void injectMGson(D4shDoNotDisturbSettingModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  /**
   * The annotation records the full name of the field written below.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.d4sh.model.D4shDoNotDisturbSettingModel.mApplication")
  public static void injectMApplication(D4shDoNotDisturbSettingModel instance,
      Application mApplication) {
    instance.mApplication = mApplication;
  }
}
