/*
 * Sets the two injected fields of an existing SetFamilyNameModel, its Gson and its Application.
 * injectMembers takes one value from each stored Provider and passes it to the matching static
 * setter. Code that builds the instance itself can call those setters directly.
 */
package com.tordavia.android.activities.family.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class SetFamilyNameModel_MembersInjector implements MembersInjector<SetFamilyNameModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public SetFamilyNameModel_MembersInjector(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<SetFamilyNameModel> create(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new SetFamilyNameModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(SetFamilyNameModel instance) {
    // Each call fetches a new value from each provider, so injecting the same instance twice calls
    // both providers twice.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  @InjectedFieldSignature("com.tordavia.android.activities.family.model.SetFamilyNameModel.mGson")
  public static void injectMGson(SetFamilyNameModel instance, Gson mGson) {
    // This writes the field directly, so SetFamilyNameModel.mGson must stay visible to this
    // package for the code to compile.
    instance.mGson = mGson;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.family.model.SetFamilyNameModel.mApplication")
  public static void injectMApplication(
      SetFamilyNameModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
