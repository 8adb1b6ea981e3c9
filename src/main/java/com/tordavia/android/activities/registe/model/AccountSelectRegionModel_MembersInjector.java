/*
 * Assigns the Gson and Application fields of an existing AccountSelectRegionModel. injectMembers
 * pulls both values from providers held since construction, while the static setters take explicit
 * values and are what AccountSelectRegionModel_Factory calls. A second injection overwrites both
 * fields, and null values are stored without any check.
 */
package com.tordavia.android.activities.registe.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class AccountSelectRegionModel_MembersInjector implements MembersInjector<AccountSelectRegionModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public AccountSelectRegionModel_MembersInjector(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<AccountSelectRegionModel> create(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new AccountSelectRegionModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(AccountSelectRegionModel instance) {
    // Each call reads each provider exactly once, with the Gson field written before the
    // Application field.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  @InjectedFieldSignature("com.tordavia.android.activities.registe.model.AccountSelectRegionModel.mGson")
  public static void injectMGson(AccountSelectRegionModel instance, Gson mGson) {
    // Works only while mGson stays non-private on the model, because the field is written
    // directly.
    instance.mGson = mGson;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.registe.model.AccountSelectRegionModel.mApplication")
  public static void injectMApplication(AccountSelectRegionModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
