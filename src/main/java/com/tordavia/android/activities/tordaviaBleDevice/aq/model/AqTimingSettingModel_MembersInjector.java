/*
 * Sets the two injected fields of an AqTimingSettingModel, mGson and mApplication, from Dagger
 * providers. create wraps the two providers in an injector. injectMembers takes one value from
 * each provider on every call and passes it to the matching static setter. The setters can also be
 * called on their own to fill a single field.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aq.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class AqTimingSettingModel_MembersInjector implements MembersInjector<AqTimingSettingModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public AqTimingSettingModel_MembersInjector(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<AqTimingSettingModel> create(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new AqTimingSettingModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(AqTimingSettingModel instance) {
    // A value is taken from each provider on every injection, so whether models share one Gson
    // depends on how the provider is scoped.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * The annotation names the exact field this setter fills, which lets Dagger match the setter to
   * AqTimingSettingModel.mGson.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.aq.model.AqTimingSettingModel.mGson")
  public static void injectMGson(AqTimingSettingModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.aq.model.AqTimingSettingModel.mApplication")
  public static void injectMApplication(AqTimingSettingModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
