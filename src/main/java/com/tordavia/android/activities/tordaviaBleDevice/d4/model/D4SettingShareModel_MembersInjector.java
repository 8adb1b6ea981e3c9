/*
 * Writes the injected Gson and Application into an existing D4SettingShareModel. injectMembers
 * takes one value from each provider and passes it to the matching static setter.
 * D4SettingShareModel_Factory uses the same setters right after construction, so both routes set
 * the fields identically.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class D4SettingShareModel_MembersInjector implements MembersInjector<D4SettingShareModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public D4SettingShareModel_MembersInjector(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<D4SettingShareModel> create(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new D4SettingShareModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(D4SettingShareModel instance) {
    // Neither setter depends on the other, so their order has no effect.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * The annotation names the exact field the setter assigns; the assignment needs that field to
   * stay visible to this package.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.d4.model.D4SettingShareModel.mGson")
  public static void injectMGson(D4SettingShareModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.d4.model.D4SettingShareModel.mApplication")
  public static void injectMApplication(D4SettingShareModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
