/*
 * Fills the two injected fields of a VerificationCodeInputModel, a Gson and an Application, from
 * providers held since construction. injectMembers pulls one value from each provider, Gson first,
 * and hands it to the matching static setter. The setters are public and static, so other code can
 * set a single field without building this object.
 */
package com.tordavia.android.activities.registe.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class VerificationCodeInputModel_MembersInjector implements MembersInjector<VerificationCodeInputModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public VerificationCodeInputModel_MembersInjector(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<VerificationCodeInputModel> create(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new VerificationCodeInputModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(VerificationCodeInputModel instance) {
    // Each call asks the provider again, so whether several models share one Gson depends on how
    // that provider is scoped, not on this method.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  @InjectedFieldSignature("com.tordavia.android.activities.registe.model.VerificationCodeInputModel.mGson")
  public static void injectMGson(VerificationCodeInputModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.registe.model.VerificationCodeInputModel.mApplication")
  public static void injectMApplication(
      VerificationCodeInputModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
