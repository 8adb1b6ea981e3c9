/*
 * Injects Gson and Application into an existing main settings model. injectMembers pulls both
 * values from its providers, while the static setters accept values directly so the factory can
 * use them right after construction.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d3.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class D3SettingModel_MembersInjector implements MembersInjector<D3SettingModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public D3SettingModel_MembersInjector(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<D3SettingModel> create(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new D3SettingModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  /**
   * Gson is set before Application, but neither assignment reads the other, so the order has no
   * effect. Any value, null included, is stored as given.
   */
  @Override
  public void injectMembers(D3SettingModel instance) {
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.d3.model.D3SettingModel.mGson")
  public static void injectMGson(D3SettingModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.d3.model.D3SettingModel.mApplication")
  public static void injectMApplication(D3SettingModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
