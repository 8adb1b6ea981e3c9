/*
 * Sets the two public injected fields of an existing D4shSettingShareModel. injectMembers takes
 * one value from each provider and hands it to a static setter that assigns the field directly.
 * The factory uses these same setters after construction, so both construction and later injection
 * fill the fields the same way.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class D4shSettingShareModel_MembersInjector implements MembersInjector<D4shSettingShareModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public D4shSettingShareModel_MembersInjector(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<D4shSettingShareModel> create(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new D4shSettingShareModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(D4shSettingShareModel instance) {
    // Every call reads the providers afresh, so repeated injection can overwrite both fields.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * The annotation names the exact field, by fully qualified class and field name, that this
   * setter assigns.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.d4sh.model.D4shSettingShareModel.mGson")
  public static void injectMGson(D4shSettingShareModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.d4sh.model.D4shSettingShareModel.mApplication")
  public static void injectMApplication(D4shSettingShareModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
