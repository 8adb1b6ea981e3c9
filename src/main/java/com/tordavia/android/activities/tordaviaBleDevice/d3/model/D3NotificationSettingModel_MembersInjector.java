/*
 * Sets the two public injectable fields of an already built notification settings model. It either
 * reads the providers it holds via injectMembers, or takes values directly through the static
 * helpers that the factory calls. The @InjectedFieldSignature on each helper names the exact field
 * it writes.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d3.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class D3NotificationSettingModel_MembersInjector implements MembersInjector<D3NotificationSettingModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public D3NotificationSettingModel_MembersInjector(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<D3NotificationSettingModel> create(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new D3NotificationSettingModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  /**
   * Pulls a value from each provider on every call, Gson first, then Application. The two
   * assignments are independent, and whatever a provider returns, including null, is stored
   * without a check.
   */
  @Override
  public void injectMembers(D3NotificationSettingModel instance) {
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.d3.model.D3NotificationSettingModel.mGson")
  public static void injectMGson(D3NotificationSettingModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.d3.model.D3NotificationSettingModel.mApplication")
  public static void injectMApplication(D3NotificationSettingModel instance,
      Application mApplication) {
    instance.mApplication = mApplication;
  }
}
