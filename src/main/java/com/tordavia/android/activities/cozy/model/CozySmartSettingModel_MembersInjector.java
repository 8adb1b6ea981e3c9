/*
 * Fills the two field-injected members of CozySmartSettingModel. injectMembers reads both
 * providers and assigns Gson first, then Application. The static inject methods let the factory
 * set each field on an already built instance without creating an injector object.
 */
package com.tordavia.android.activities.cozy.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CozySmartSettingModel_MembersInjector implements MembersInjector<CozySmartSettingModel> {
  // Asked again on each injectMembers call, so each target gets whatever the provider yields at
  // that moment.
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public CozySmartSettingModel_MembersInjector(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<CozySmartSettingModel> create(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new CozySmartSettingModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(CozySmartSettingModel instance) {
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  @InjectedFieldSignature("com.tordavia.android.activities.cozy.model.CozySmartSettingModel.mGson")
  public static void injectMGson(CozySmartSettingModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.cozy.model.CozySmartSettingModel.mApplication")
  public static void injectMApplication(CozySmartSettingModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
