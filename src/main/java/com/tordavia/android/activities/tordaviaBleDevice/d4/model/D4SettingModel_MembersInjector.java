/*
 * Writes the injected Gson and Application fields into an existing D4SettingModel. injectMembers
 * gets both values from its providers and passes them to the static setters.
 * D4SettingModel_Factory calls the same setters right after construction, so both paths set the
 * fields the same way.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class D4SettingModel_MembersInjector implements MembersInjector<D4SettingModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public D4SettingModel_MembersInjector(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<D4SettingModel> create(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new D4SettingModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(D4SettingModel instance) {
    // Neither setter reads the other field, so the order does not matter.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * The annotation records which field this setter targets; the direct assignment requires the
   * field to stay visible to this package.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.d4.model.D4SettingModel.mGson")
  public static void injectMGson(D4SettingModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.d4.model.D4SettingModel.mApplication")
  public static void injectMApplication(D4SettingModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
