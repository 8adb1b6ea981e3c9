/*
 * Fills mGson and mApplication on an existing T4SmartSettingModel. injectMembers reads the Gson
 * provider and then the Application provider, handing each value to a static setter. The factory
 * calls those same setters directly after construction.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class T4SmartSettingModel_MembersInjector
    implements MembersInjector<T4SmartSettingModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public T4SmartSettingModel_MembersInjector(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<T4SmartSettingModel> create(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new T4SmartSettingModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  /**
   * Every call resolves both providers again and overwrites the fields, even after onDestroy has
   * nulled them.
   */
  @Override
  public void injectMembers(T4SmartSettingModel instance) {
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t4.model.T4SmartSettingModel.mGson")
  public static void injectMGson(T4SmartSettingModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  /**
   * The annotation ties this setter to the exact field name. The assignment needs mApplication
   * visible from this package.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t4.model.T4SmartSettingModel.mApplication")
  public static void injectMApplication(T4SmartSettingModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
