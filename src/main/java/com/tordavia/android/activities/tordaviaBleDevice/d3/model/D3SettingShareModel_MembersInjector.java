/*
 * Fills mGson and mApplication on an existing D3SettingShareModel. injectMembers takes one value
 * from each provider and passes it to the matching static helper, and the model's factory calls
 * those helpers directly, so both routes set the fields identically.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d3.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class D3SettingShareModel_MembersInjector implements MembersInjector<D3SettingShareModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public D3SettingShareModel_MembersInjector(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<D3SettingShareModel> create(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new D3SettingShareModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(D3SettingShareModel instance) {
    // A fresh provider call per injection, so separate models share a Gson only if its binding is
    // scoped.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.d3.model.D3SettingShareModel.mGson")
  public static void injectMGson(D3SettingShareModel instance, Gson mGson) {
    // Direct field write, which requires the model's mGson to remain non-private and reachable
    // from this package.
    instance.mGson = mGson;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.d3.model.D3SettingShareModel.mApplication")
  public static void injectMApplication(D3SettingShareModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
