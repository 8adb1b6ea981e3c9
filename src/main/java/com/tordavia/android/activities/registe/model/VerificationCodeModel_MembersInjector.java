/*
 * Sets the Gson and Application fields of an already built VerificationCodeModel from two
 * providers. injectMembers draws one value per provider and passes it to the matching static
 * setter, which just assigns the public field. VerificationCodeModel_Factory calls the same
 * setters right after the constructor.
 */
package com.tordavia.android.activities.registe.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class VerificationCodeModel_MembersInjector implements MembersInjector<VerificationCodeModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public VerificationCodeModel_MembersInjector(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<VerificationCodeModel> create(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new VerificationCodeModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(VerificationCodeModel instance) {
    // A model injected twice takes whatever the providers return the second time, overwriting the
    // earlier Gson and Application.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  @InjectedFieldSignature("com.tordavia.android.activities.registe.model.VerificationCodeModel.mGson")
  public static void injectMGson(VerificationCodeModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.registe.model.VerificationCodeModel.mApplication")
  public static void injectMApplication(
      VerificationCodeModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
