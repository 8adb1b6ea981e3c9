/*
 * Injects mGson and mApplication into a K2TimingSettingModel. injectMembers takes one value from
 * each stored provider and passes it to the matching static setter. K2TimingSettingModel_Factory
 * calls those setters directly with values from its own providers rather than using this object.
 */
package com.tordavia.android.activities.tordaviaBleDevice.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class K2TimingSettingModel_MembersInjector implements MembersInjector<K2TimingSettingModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public K2TimingSettingModel_MembersInjector(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<K2TimingSettingModel> create(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new K2TimingSettingModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(K2TimingSettingModel instance) {
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.model.K2TimingSettingModel.mGson")
  public static void injectMGson(K2TimingSettingModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.model.K2TimingSettingModel.mApplication")
  public static void injectMApplication(K2TimingSettingModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
