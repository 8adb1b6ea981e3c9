/*
 * Fills mGson and mApplication on a SignUpModel that already exists. It uses either its two stored
 * providers, via injectMembers, or values handed to the static setters that SignUpModel_Factory
 * calls. Existing values are overwritten, and null is stored if given.
 */
package com.tordavia.android.activities.registe.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class SignUpModel_MembersInjector implements MembersInjector<SignUpModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public SignUpModel_MembersInjector(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<SignUpModel> create(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new SignUpModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(SignUpModel instance) {
    // One provider read each, with Gson set ahead of Application.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  @InjectedFieldSignature("com.tordavia.android.activities.registe.model.SignUpModel.mGson")
  public static void injectMGson(SignUpModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.registe.model.SignUpModel.mApplication")
  public static void injectMApplication(SignUpModel instance, Application mApplication) {
    // Relies on mApplication being accessible from outside the model, so a private field would
    // break this line.
    instance.mApplication = mApplication;
  }
}
