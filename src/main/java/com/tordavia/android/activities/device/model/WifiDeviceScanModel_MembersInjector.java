/*
 * Sets the two @Inject fields of WifiDeviceScanModel on an instance that has already been built.
 * injectMembers pulls one value from each provider and writes it through the static helpers, which
 * the factory also calls directly. The helpers assign the fields from another class, so the fields
 * must stay non-private and keep the names that the @InjectedFieldSignature strings record.
 */
package com.tordavia.android.activities.device.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class WifiDeviceScanModel_MembersInjector implements MembersInjector<WifiDeviceScanModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public WifiDeviceScanModel_MembersInjector(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<WifiDeviceScanModel> create(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new WifiDeviceScanModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(WifiDeviceScanModel instance) {
    // Gson is set before Application. Neither value is checked, so a provider that returns null
    // leaves that field null.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  @InjectedFieldSignature("com.tordavia.android.activities.device.model.WifiDeviceScanModel.mGson")
  public static void injectMGson(WifiDeviceScanModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.device.model.WifiDeviceScanModel.mApplication")
  public static void injectMApplication(
      WifiDeviceScanModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
