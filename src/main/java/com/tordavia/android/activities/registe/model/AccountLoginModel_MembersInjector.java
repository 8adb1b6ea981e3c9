/*
 * Fills the two injected fields of an AccountLoginModel that already exists, from providers stored
 * at construction. It does this either through injectMembers or through the static setters, which
 * the factory calls directly with its own values. Values are written as given, with no null check,
 * and they replace whatever the fields held.
 */
package com.tordavia.android.activities.registe.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class AccountLoginModel_MembersInjector implements MembersInjector<AccountLoginModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public AccountLoginModel_MembersInjector(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<AccountLoginModel> create(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new AccountLoginModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(AccountLoginModel instance) {
    // Asks each provider once per call and sets Gson before Application.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  @InjectedFieldSignature("com.tordavia.android.activities.registe.model.AccountLoginModel.mGson")
  public static void injectMGson(AccountLoginModel instance, Gson mGson) {
    // This assignment from outside the model only compiles because mGson is not private, so making
    // it private breaks this setter.
    instance.mGson = mGson;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.registe.model.AccountLoginModel.mApplication")
  public static void injectMApplication(AccountLoginModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
