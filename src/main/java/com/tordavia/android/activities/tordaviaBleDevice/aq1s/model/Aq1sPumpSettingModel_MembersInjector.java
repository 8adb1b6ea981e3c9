/*
 * Fills the Gson and Application fields of an existing Aq1sPumpSettingModel. injectMembers reads
 * both providers and calls the static setters, which the factory also calls directly.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aq1s.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class Aq1sPumpSettingModel_MembersInjector implements MembersInjector<Aq1sPumpSettingModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public Aq1sPumpSettingModel_MembersInjector(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<Aq1sPumpSettingModel> create(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new Aq1sPumpSettingModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  /**
   * Gson is set before Application, and both providers are read again on each call.
   */
  @Override
  public void injectMembers(Aq1sPumpSettingModel instance) {
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * The string identifies the field this setter writes by package, class and name. It needs
   * updating if the field moves or is renamed.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.aq1s.model.Aq1sPumpSettingModel.mGson")
  public static void injectMGson(Aq1sPumpSettingModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.aq1s.model.Aq1sPumpSettingModel.mApplication")
  public static void injectMApplication(Aq1sPumpSettingModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
