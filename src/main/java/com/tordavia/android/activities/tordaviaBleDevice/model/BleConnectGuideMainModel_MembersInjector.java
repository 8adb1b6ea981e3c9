/*
 * Sets mGson and mApplication on a BleConnectGuideMainModel after its constructor has run. The
 * instance method injectMembers resolves one value from each provider and assigns it. The static
 * injectMGson and injectMApplication assign a supplied value, so the model factory can fill the
 * fields without creating an injector.
 */
package com.tordavia.android.activities.tordaviaBleDevice.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class BleConnectGuideMainModel_MembersInjector implements MembersInjector<BleConnectGuideMainModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public BleConnectGuideMainModel_MembersInjector(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<BleConnectGuideMainModel> create(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new BleConnectGuideMainModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(BleConnectGuideMainModel instance) {
    // The providers are read on every call, so repeated injection overwrites both fields with the
    // latest provided values.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * The annotation names the field written here.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.model.BleConnectGuideMainModel.mGson")
  public static void injectMGson(BleConnectGuideMainModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.model.BleConnectGuideMainModel.mApplication")
  public static void injectMApplication(BleConnectGuideMainModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
